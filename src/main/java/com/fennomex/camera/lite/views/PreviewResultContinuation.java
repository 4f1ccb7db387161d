/*
 * A Bolts continuation that puts the bitmap of a finished task into the holder's thumbnail and
 * returns nothing.
 */
package com.fennomex.camera.lite.views;

import android.graphics.Bitmap;

import bolts.Continuation;
import bolts.Task;

/** Shows a rendered filter preview in its cell. */
class PreviewResultContinuation implements Continuation<Bitmap, Void> {
    private final FilterItemViewHolder holder;

    PreviewResultContinuation(FilterItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public Void then(Task<Bitmap> task) {
        // The holder is fixed at construction, so the bitmap always goes to that holder.
        holder.thumbnail.setImageBitmap(task.getResult());
        return null;
    }
}
