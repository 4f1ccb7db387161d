/*
 * Starts the system's content picker for images and turns its answer into uri strings. The single
 * shared instance holds no state.
 */
package com.fennomex.camera.lite.materialugc.config;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Where the upload page gets its pictures: the system's picker of images. */
public final class UgcConfig {
    private static final UgcConfig CONFIG = new UgcConfig();

    private UgcConfig() {
    }

    public static UgcConfig getConfig() {
        return CONFIG;
    }

    /** Opens the picker for several images; the system's picker starts with none chosen. */
    public void startPicChooser(Activity activity, int requestCode, String from, List<String> selected, int maxCount) {
        // EXTRA_ALLOW_MULTIPLE asks for several images only when more than one may be chosen;
        // CATEGORY_OPENABLE limits the offer to content that can be opened as a stream.
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1), requestCode);
    }

    /** The pictures the system's picker answered with, as uri texts; null for none. */
    public ArrayList<String> getPickedPictures(Intent data) {
        ArrayList<String> pictures = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Several picks come back in ClipData, one uri per item, kept in the picker's order.
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            pictures.add(clip.getItemAt(i).getUri().toString());
        }
        Uri single = data.getData();
        // The single uri is used only when there is no ClipData, so a result carrying both does
        // not add it twice.
        if (clip == null && single != null) {
            pictures.add(single.toString());
        }
        return pictures.isEmpty() ? null : pictures;
    }
}
