package internal.store;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.nox.data.NoxInfo;

/** Stand-in for the update kit's store checks: a store shows the app, the network is up. */
public final class StoreChecker {

    private StoreChecker() {
    }

    public static boolean canHandle(Context context, NoxInfo info) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + info.package_name));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
