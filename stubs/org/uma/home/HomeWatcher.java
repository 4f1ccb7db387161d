package org.uma.home;

import android.content.Context;

/**
 * Stand-in for the outside library's home-key watcher: it keeps its listener; it reports a home
 * press only once started, and the app never starts it.
 */
public class HomeWatcher {
    private Listener listener;

    public interface Listener {
        void reportHomeClick();

        void reportHomeDismiss();
    }

    public HomeWatcher(Context context) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
