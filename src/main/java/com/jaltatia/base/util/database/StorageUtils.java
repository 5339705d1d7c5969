package com.jaltatia.base.util.database;

import android.content.Context;

import com.jaltatia.base.util.FileUtils;

import java.io.File;

public class StorageUtils {

    /** The app's storage directory, which the FileProvider shares for installing the update. */
    public static String getDirectory(Context context) {
        return FileUtils.getStorageDir(context);
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
