package org.uma.watcher;

import android.content.Context;
import android.os.PowerManager;

/**
 * Stand-in for the outside library's page-state watcher: when watching starts, the page is ready,
 * and it is shown if the screen is on.
 */
public class StateWatcher {
    public interface Listener {
        void onPageReady();

        void notifyPageShown();
    }

    private final Context context;
    private Listener listener;

    public StateWatcher(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (listener == null) {
            return;
        }
        listener.onPageReady();
        if (context.getSystemService(PowerManager.class).isInteractive()) {
            listener.notifyPageShown();
        }
    }

    public void stopWatch() {
    }
}
