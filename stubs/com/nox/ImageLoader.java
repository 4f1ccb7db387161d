package com.nox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/** Stand-in for the update kit's image loader: decodes a file or URL image and keeps it in memory. */
public class ImageLoader {

    public interface Listener {
        void onLoaded(Bitmap bitmap);

        void onFailed(String uri);
    }

    private final LruCache<String, Bitmap> cache = new LruCache<>(8);

    public void load(Context context, String uri, Listener listener) {
        Bitmap bitmap = TextUtils.isEmpty(uri) ? null : cache.get(uri);
        if (bitmap == null && !TextUtils.isEmpty(uri)) {
            bitmap = decode(uri);
            if (bitmap != null) cache.put(uri, bitmap);
        }
        if (listener == null) return;
        if (bitmap != null) {
            listener.onLoaded(bitmap);
        } else {
            listener.onFailed(uri);
        }
    }

    private static Bitmap decode(String uri) {
        try (InputStream in = uri.contains("://") ? new URL(uri).openStream() : new FileInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
