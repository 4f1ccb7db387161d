package internal.link;

import android.content.Context;
import android.net.Uri;

import com.nox.Callback;
import com.nox.data.NoxInfo;
import com.nox.update.UpdateRecords;

import internal.util.Launcher;

/** Stand-in for the update kit's link action: records the request and opens the kit's link for the app. */
public class LinkAction implements Callback<Context> {

    private final String apiUrl;
    private final NoxInfo info;
    private final String source;

    public LinkAction(String apiUrl, NoxInfo info, String source) {
        this.apiUrl = apiUrl;
        this.info = info;
        this.source = source;
    }

    @Override
    public boolean invoke(Context context) {
        UpdateRecords.record(context, info, "com.android.vending", System.currentTimeMillis());
        Launcher.open(context, Uri.parse(apiUrl).buildUpon()
                .appendQueryParameter("pkg", info.package_name)
                .appendQueryParameter("source", source).build());
        return true;
    }
}
