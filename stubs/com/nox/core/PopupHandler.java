package com.nox.core;

import android.content.Context;

import com.nox.data.NoxInfo;

import nox.popup.PopupActivity;

/** Stand-in for the update kit's popup presenter: shows the info in the popup screen. */
public class PopupHandler extends Presenter {

    public PopupHandler(Context context, String requestType) {
        super(context, requestType);
    }

    @Override
    public void present(NoxInfo info) {
        PopupActivity.show(context, info, requestType);
    }
}
