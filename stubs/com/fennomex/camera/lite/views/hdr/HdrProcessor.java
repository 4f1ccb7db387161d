package com.fennomex.camera.lite.views.hdr;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/**
 * Stand-in for the GPU HDR processor: merging and tone mapping are not rebuilt, so the pictures
 * stay as they are.
 */
public class HdrProcessor {

    public enum TonemappingAlgorithm {
        TONEMAPALGORITHM_REINHARD
    }

    /** Told the order of the pictures before they are merged. */
    public interface SortCallback {
        void sortOrder(List<Integer> order);
    }

    public HdrProcessor(Context context) {
    }

    /** Leaves the list, and so its first picture, untouched. */
    public void processHdr(List<Bitmap> bitmaps, boolean releaseBitmaps, Bitmap output, boolean assumeSorted,
                           SortCallback sortCallback, float hdrAlpha, int n_tiles, TonemappingAlgorithm algorithm) {
    }

    public void release() {
    }
}
