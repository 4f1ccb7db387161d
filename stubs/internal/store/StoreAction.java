package internal.store;

import android.content.Context;

import com.nox.Callback;
import com.nox.data.NoxInfo;
import com.nox.update.UpdateRecords;

import internal.util.Launcher;

/** Stand-in for the update kit's store action: records the request and opens the app's store page. */
public class StoreAction implements Callback<Context> {

    private final NoxInfo info;

    public StoreAction(NoxInfo info, String source) {
        this.info = info;
    }

    @Override
    public boolean invoke(Context context) {
        UpdateRecords.record(context, info, "com.android.vending", System.currentTimeMillis());
        Launcher.launch(context, info, true);
        return true;
    }
}
