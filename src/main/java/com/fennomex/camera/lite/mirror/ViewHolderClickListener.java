/*
 * Turns a click on a thumbnail into a style selection: it reads the position that ViewHolder.bind
 * stored in the view's tag and passes it to the owning adapter.
 */
package com.fennomex.camera.lite.mirror;

import android.view.View;

import com.fennomex.camera.lite.R;

class ViewHolderClickListener implements View.OnClickListener {
    final MirrorScrollView.MirrorScrollAdapter.ViewHolder holder;

    ViewHolderClickListener(MirrorScrollView.MirrorScrollAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag(R.id.viewTag);
        holder.getOwnerAdapter().selectStyle(position);
    }
}
