/*
 * Starts the user centre by a class-name string, so this module holds no compile-time reference to
 * it. The package comes from the activity, the "from" extra carries "square", and a missing class
 * throws ActivityNotFoundException.
 */
package com.fennomex.camera.lite.square.activity;

import android.content.Intent;
import android.view.View;

/** Opens the user centre from the square's title bar. */
class MenuClickListener implements View.OnClickListener {
    static final String USER_CENTER = "com.fennomex.camera.lite.usercenter.UserCenterActivity";
    final SquareMainActivity activity;

    MenuClickListener(SquareMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent().setClassName(activity, USER_CENTER).putExtra("from", "square"));
    }
}
