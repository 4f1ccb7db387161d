/*
 * Default dismiss action for PopupActivity: records the activity's current info as closed through
 * PopupStats and always returns true.
 */
package nox.popup;

import android.content.Context;

import com.nox.Callback;

import internal.stats.PopupStats;

class ImpressionCallback implements Callback<Context> {
    final PopupActivity activity;

    ImpressionCallback(PopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean invoke(Context context) {
        return recordImpression(context);
    }

    public boolean recordImpression(Context context) {
        PopupStats.recordClose(context, activity.info);
        return true;
    }
}
