/*
 * Show action for popups that carry a deep link. It first tries to open the deep link through
 * NoxCore, and only if that fails does it run an UpdateAction with the same info and source. It
 * returns true whatever the outcome.
 */
package nox.popup;

import android.content.Context;

import com.nox.Callback;
import com.nox.core.NoxCore;
import com.nox.data.NoxInfo;

import internal.update.UpdateAction;

class FallbackCallback implements Callback<Context> {
    final NoxInfo info;
    final PopupActivity activity;
    final String source;

    FallbackCallback(PopupActivity activity, NoxInfo info, String source) {
        this.activity = activity;
        this.info = info;
        this.source = source;
    }

    @Override
    public boolean invoke(Context context) {
        return tryShow(context);
    }

    public boolean tryShow(Context context) {
        if (!NoxCore.getInstance().openDeepLink(context, info)) {
            new UpdateAction(info, false, source).invoke(context);
        }
        return true;
    }
}
