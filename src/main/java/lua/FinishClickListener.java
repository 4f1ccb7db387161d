/*
 * Click listener that finishes the owning LuaDialog, closing that screen, on any click of the view
 * it is set on.
 */
package lua;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final LuaDialog activity;

    FinishClickListener(LuaDialog dialog) {
        this.activity = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
