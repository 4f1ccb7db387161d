package com.fennomex.camera.lite.edit.main;

import android.util.Log;

/** Stand-in for the editor's usage statistics: writes each event to the log. */
public final class EditRecorder {
    private static final EditRecorder INSTANCE = new EditRecorder();

    private EditRecorder() {
    }

    public static EditRecorder getInstance() {
        return INSTANCE;
    }

    public void onPosterSaved(String posterId) {
        Log.i("EditRecorder", "poster saved " + posterId);
    }
}
