/*
 * Turns a Picasso-loaded bitmap into a circular one. It crops the centred square, then paints that
 * square through a shader into a circle of the same size, recycling each intermediate bitmap.
 */
package com.fensanix.module.twitterdisruptions;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Crops a loaded picture to a circle (the tweet and account avatars).
 */
public class CircleTransformation implements Transformation {

    @Override
    public Bitmap transform(final Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Centred square crop: a 300x200 source gives size 200 at offset (50, 0).
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // createBitmap can return source itself when the crop covers the whole image, so source is
        // recycled only if a copy was made.
        if (squared != source) {
            source.recycle();
        }

        Bitmap.Config config = squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap circle = Bitmap.createBitmap(size, size, config);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(circle).drawCircle(radius, radius, radius, paint);
        squared.recycle();
        return circle;
    }

    @Override
    public String key() {
        // Picasso tells transformed results apart in its cache by this key, which is the same for
        // every use.
        return "circle";
    }
}
