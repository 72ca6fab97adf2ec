/*
 * Creates and deletes files in the app's cache directory, passing them around as file-scheme Uris.
 */
package com.fensanix.puffin.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    private FileUtils() {}

    public static Uri createTempFile(Context context, String filename) {
        File file = new File(context.getCacheDir(), filename);
        try {
            // createNewFile returns false when the file already exists; that case still returns
            // its Uri, so an existing file with the same name is reused with its content, and null
            // comes back only when creation fails or throws.
            if (!file.createNewFile()) {
                if (!file.exists()) {
                    return null;
                }
            }
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }

    public static void deleteFile(Uri fileUri) {
        if (fileUri == null) { return; }
        // Expects a file-scheme Uri such as one from createTempFile; a failed delete is only
        // logged.
        File file = new File(fileUri.getPath());
        if (file.exists()) {
            if (!file.delete()) {
                Log.w(TAG, "Image not deleted");
            }
        }
    }

}
