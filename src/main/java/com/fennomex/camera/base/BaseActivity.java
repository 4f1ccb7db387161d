/*
 * Base screen that inflates the layout named by getLayoutId during onCreate and offers empty
 * dismissal hooks that subclasses may override.
 */
package com.fennomex.camera.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: sets the layout that {@link #getLayoutId()} names, and hears when a
 * dialog fragment it shows is dismissed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The screen's layout, or 0 when the screen sets its own content. */
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is called from this onCreate, before a subclass's own onCreate body runs, so
        // an override must not depend on fields set there.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    public void onDialogDismissed() {
    }

    public void onProgressDialogDismissed() {
    }
}
