package com.fennomex.camera.lite;

import android.app.Application;
import android.content.Context;

import nox.popup.NoxActionReceiver;
import nox.popup.PackageAddedReceiver;

public class MainApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        NoxActionReceiver.register(this);
        PackageAddedReceiver.register(this);
    }
}
