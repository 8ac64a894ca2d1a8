package com.example.nj_office.utils.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Paths and files in the shared external storage, for the chat screen's downloads.
 */
public class Storage {

    private final Context context;

    public Storage(Context context) {
        this.context = context;
    }

    /** The public directory of the given type, e.g. Environment.DIRECTORY_DOWNLOADS. */
    public String getExternalStorageDirectory(String type) {
        return Environment.getExternalStoragePublicDirectory(type).getAbsolutePath();
    }

    /** Makes the directory and its parents; true when it exists afterwards. */
    public boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Makes the directory if needed and an empty file in it (an existing file is kept). */
    public File createNewFile(String directory, String name) {
        createDirectory(directory);
        File file = new File(directory, name);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
