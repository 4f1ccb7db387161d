/*
 * Base screen that sets its own content and colours the status bar; it takes a colour resource id
 * and resolves it to a colour before handing it to the window.
 */
package com.fennomex.camera.base;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/** Base of the screens that set their own content and colour the status bar. */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }
}
