/*
 * File helpers for the app's storage directory, existence checks and writing bytes to a path.
 */
package com.jaltatia.base.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /** The app's own files directory on external storage, or internal storage where there is none. */
    public static String getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static boolean fileExists(String path) {
        // Uses isFile, so a directory at that path counts as missing; StorageUtils.isFileExists
        // uses exists() instead.
        return path != null && new File(path).isFile();
    }

    public static boolean saveBytesToFile(byte[] bytes, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Creates any missing parent directories first and returns false if that fails.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // FileOutputStream overwrites an existing file rather than appending, and any IOException
        // turns into false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
