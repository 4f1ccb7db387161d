/*
 * Click listener with an empty handler, installed on the Lua view by LuaDialog in dismiss mode.
 */
package lua;

import android.view.View;

/**
 * Consumes clicks on the Lua view so they do not reach the dialog root, which closes the dialog.
 */
final class NoopClickListener implements View.OnClickListener {
    final LuaDialog activity;

    NoopClickListener(LuaDialog dialog) {
        this.activity = dialog;
    }

    @Override
    public final void onClick(View view) {
    }
}
