/*
 * Resolves theme attributes to colours and loads and tints drawables. It also builds colour state
 * lists and alpha variants, parses hex colours, and converts dp to pixels using the display
 * density. A non-opaque state list halves the alpha: for example, 0xFF000000 becomes 0x7F000000.
 */
package com.fensanix.framework.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat

/** The colour a theme attribute points at. */
@ColorInt
fun @receiver:AttrRes Int.resolveColor(context: Context): Int {
    // `resolveRefs` is true, so a chain of attribute references is followed to its final value.
    val value = TypedValue()
    context.theme.resolveAttribute(this, value, true)
    // A non-zero `resourceId` means the attribute points at a colour resource; for a selector, its
    // default colour is returned. Otherwise the colour was written inline and sits in `data`. An
    // attribute missing from the theme leaves both at 0, so the result is 0 (transparent).
    return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
}

/** The colour a theme attribute points at (0 without a context). */
@JvmName("resolveColorOrZero")
@ColorInt
fun resolveColor(@AttrRes attr: Int, context: Context?): Int = context?.let { attr.resolveColor(it) } ?: 0

/** The raw value of a theme attribute (e.g. a colour given inline). */
fun @receiver:AttrRes Int.resolveInt(context: Context): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(this, value, true)
    // Returns `data` as it is. An attribute missing from the theme gives 0.
    return value.data
}

/** A drawable, tinted when a tint is given. */
fun getDrawable(context: Context, @DrawableRes res: Int, @ColorInt tint: Int? = null): Drawable? =
    ContextCompat.getDrawable(context, res)?.mutate()?.also { drawable ->
        tint?.let { DrawableCompat.setTint(drawable, it) }
    }

/** A drawable, tinted when a tint is given (the Context form). */
@JvmName("getDrawableOf")
fun Context.getDrawable(@DrawableRes res: Int, @ColorInt tint: Int?): Drawable? = getDrawable(this, res, tint)

/**
 * Always tints. This goes through `getDrawable`, which mutates the drawable first so the tint does
 * not change other users of the same resource.
 */
fun ImageView.setImageResource(@DrawableRes res: Int, @ColorInt tint: Int) {
    setImageDrawable(getDrawable(context, res, tint))
}

/** The colour as a ColorStateList; not opaque gives it at half strength (e.g. for a ripple). */
fun @receiver:ColorInt Int.asColorStateList(opaque: Boolean = true): ColorStateList =
    ColorStateList.valueOf(if (opaque) this else alpha(Color.alpha(this) / 2))

/** The colour with the given alpha (0-255). */
@ColorInt
fun @receiver:ColorInt Int.alpha(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha)

/** A colour written as hex ("#RRGGBB" or "RRGGBB"). */
@ColorInt
fun String.asColourInt(): Int = Color.parseColor(if (startsWith("#")) this else "#$this")

/**
 * Truncates toward zero: for example, 3 dp at density 2.625 is 7.875, which gives 7 px.
 */
fun Int.dip(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()

/**
 * Keeps the fraction, for drawing code that takes floats.
 */
fun Float.dip(context: Context): Float = this * context.resources.displayMetrics.density
