package com.nox;

import android.util.Log;

/**
 * Stand-in for the update kit's info manager, which refreshes the infos from the kit's server. Here
 * the kit's local store (InfoStore) is that server, so a refresh has nothing to fetch.
 */
public class InfoManager {

    public void refresh() {
        Log.i("InfoManager", "refresh");
    }
}
