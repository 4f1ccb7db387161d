package com.nox.core;

import android.content.Context;

import com.nox.data.NoxInfo;

/** Stand-in for the update kit's way of showing an info to the user, for one kind of request. */
public abstract class Presenter {

    protected final Context context;
    protected final String requestType;

    protected Presenter(Context context, String requestType) {
        this.context = context;
        this.requestType = requestType;
    }

    public abstract void present(NoxInfo info);
}
