/*
 * Turns a tap on a strip thumbnail into adapter.selectItem, using the position that
 * ViewHolder.bind stored in the view's viewTag.
 */
package com.fennomex.camera.lite.poster.view;

import android.view.View;

import com.fennomex.camera.lite.R;

class ViewHolderClickListener implements View.OnClickListener {

    final PosterScrollView.PosterScrollAdapter.ViewHolder holder;
    ViewHolderClickListener(PosterScrollView.PosterScrollAdapter.ViewHolder holder){
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        holder.adapter.selectItem((Integer)v.getTag(R.id.viewTag));
    }
}
