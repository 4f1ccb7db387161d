package com.nox.core.cache;

import android.content.Context;

import com.nox.ImageLoader;
import com.nox.InfoHandler;
import com.nox.core.NoxCore;
import com.nox.data.NoxInfo;

/** Stand-in for the update kit's cache: loads an info's images into the image loader's memory. */
public class CacheHandler implements InfoHandler {

    private final Context context;

    public CacheHandler(Context context) {
        this.context = context;
    }

    @Override
    public void prepare(NoxInfo info) {
        if (info == null) return;
        ImageLoader loader = NoxCore.getInstance().getConfig().getImageLoader();
        for (String uri : new String[] {info.image_url, info.notification_image_url, info.icon}) {
            loader.load(context, uri, null);
        }
    }
}
