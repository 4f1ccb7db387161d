/*
 * Manages the photo folder, which is the external app pictures folder or an internal fallback. It
 * creates unique time-named files there, lists them, replaces one file with another and encodes
 * bitmaps into new files. Every method resolves the folder again through getPhotoDir, so all of
 * them agree on one place.
 */
package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The folder the app's photos are written to, and the files in it. */
public final class ImageFileUtils {
    private ImageFileUtils() {
    }

    public static File getPhotoDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, and the photos then
        // go under the app's internal files folder.
        return dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
    }

    /** The paths of the photos in the photo folder, newest first. */
    public static List<String> getPhotoPaths(Context context) {
        File[] files = getPhotoDir(context).listFiles(File::isFile);
        List<String> paths = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, which yields an empty
        // list.
        if (files != null) {
            // Ties on modification time fall back to the name; reversing the whole comparator puts
            // the newest first and, among equal times, the later name first.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName).reversed());
            for (File file : files) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    /** Makes sure the photo folder exists. */
    public static void prepare(Context context) {
        getPhotoDir(context).mkdirs();
    }

    /** A new file path in the photo folder, named by the time, ending in suffix. */
    public static String createFilePath(Context context, String suffix) {
        prepare(context);
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(getPhotoDir(context), name + suffix);
        // Two files created in the same millisecond get _1, _2 and so on before the suffix, so a
        // second IMG_..._123.jpg becomes IMG_..._123_1.jpg.
        for (int i = 1; file.exists(); i++) {
            file = new File(getPhotoDir(context), name + "_" + i + suffix);
        }
        return file.getAbsolutePath();
    }

    /** Moves the file at src onto dst, replacing what was there. */
    public static boolean replaceFile(Context context, String src, String dst) {
        // dst is deleted first because renameTo need not overwrite an existing file; the result is
        // that of renameTo alone.
        File target = new File(dst);
        target.delete();
        return new File(src).renameTo(target);
    }

    /** Writes the bitmap as a JPEG to a new file in the photo folder and returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap) throws IOException {
        return saveBitmap(context, bitmap, Bitmap.CompressFormat.JPEG, ".jpg");
    }

    /** Writes the bitmap in the format to a new file, ending in suffix, in the photo folder. */
    public static String saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String suffix)
            throws IOException {
        String path = createFilePath(context, suffix);
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 95 matters for lossy formats such as JPEG. A false return from compress
            // becomes an IOException, and try-with-resources closes the stream either way.
            if (!bitmap.compress(format, 95, out)) {
                throw new IOException("could not encode " + path);
            }
        }
        return path;
    }
}
