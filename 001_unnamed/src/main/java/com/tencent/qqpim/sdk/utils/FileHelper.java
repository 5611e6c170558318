package com.tencent.qqpim.sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import unnamed.FileLogger;

/**
 * File helpers of the sync SDK. Its files live under the app's own files directory.
 */
public class FileHelper {
    private static final String TAG = "FileHelper";

    /** The app's files directory, or external storage before the SDK has a context. */
    public static String getBaseDir() {
        Context context = BelnoNorUtils.APPLICATION_CONTEXT;
        if (context != null && context.getFilesDir() != null) {
            return context.getFilesDir().getPath();
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The directory under which the SDK keeps its own folders. */
    public static String getExternalPath() {
        return getBaseDir();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /** Creates the file's folders and the empty file when they are missing. */
    public static boolean prepareFile(File file) {
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            FileLogger.e(TAG, "prepareFile() " + e.toString());
            return false;
        }
    }

    /** A reader on the file, or null when it cannot be opened. */
    public static FileReader openFileReader(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            return new FileReader(file);
        } catch (FileNotFoundException e) {
            FileLogger.e(TAG, "openFileReader() " + e.toString());
            return null;
        }
    }

    public static BufferedReader openBufferedReader(File file) throws FileNotFoundException {
        return new BufferedReader(new FileReader(file));
    }
}
