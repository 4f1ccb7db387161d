package internal.update;

import android.content.Context;

import com.nox.Callback;
import com.nox.data.NoxInfo;
import com.nox.update.UpdateRecords;

import internal.guide.GuideChecker;
import internal.util.Launcher;

import nox.popup.GuideActivity;

/**
 * Stand-in for the update kit's own update: records the request and opens the download; with guide
 * set and no permission to install, the permission guide comes first.
 */
public class UpdateAction implements Callback<Context> {

    private final NoxInfo info;
    private final boolean guide;

    public UpdateAction(NoxInfo info, boolean guide, String source) {
        this.info = info;
        this.guide = guide;
    }

    @Override
    public boolean invoke(Context context) {
        UpdateRecords.record(context, info, context.getPackageName(), System.currentTimeMillis());
        if (guide && !GuideChecker.isGranted(context)) {
            GuideActivity.showGuide(context, info);
        } else {
            Launcher.launch(context, info, false);
        }
        return true;
    }
}
