/*
 * Forwards both listener callbacks, f and k, to abortUpload on the upload activity it was created
 * with.
 */
package com.fennomex.camera.lite.square.activity;

import org.uma.f.b;

class BaseUploadCallback implements b.Listener {


    final BaseUploadActivity activity;


    BaseUploadCallback(BaseUploadActivity activity) {
        this.activity = activity;
    }


    public void f() {
        this.activity.abortUpload();
    }


    public void k() {
        this.activity.abortUpload();
    }
}
