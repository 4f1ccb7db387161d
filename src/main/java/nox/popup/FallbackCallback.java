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

    FallbackCallback(PopupActivity outerClass, NoxInfo tai, String source) {
        activity = outerClass;
        info = tai;
        this.source = source;
    }

    @Override
    public boolean invoke(Context context) {
        return tryShow(context);
    }

    public boolean tryShow(Context context) {
        if (!NoxCore.getInstance().openDeepLink(context, info)) {
            UpdateAction dsr = new UpdateAction(info, false, source);
            dsr.invoke(context);
        }
        return true;
    }
}
