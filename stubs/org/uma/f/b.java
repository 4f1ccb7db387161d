package org.uma.f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Stand-in for the outside utility library's home-key watcher: between a() and b() it hears the
 * system closing its dialogs and tells the listener when the home key (f) or the recent-apps key
 * (k) was pressed. The library's listener type is b.b, a name Java source can't declare inside b,
 * so it stands here as b.Listener.
 */
public class b extends BroadcastReceiver {
    public interface Listener {
        void f();

        void k();
    }

    private final Context context;
    private Listener listener;
    private boolean registered;

    public b(Context context) {
        this.context = context.getApplicationContext();
    }

    public void a(Listener listener) {
        this.listener = listener;
    }

    public void a() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        registered = true;
    }

    public void b() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if (listener == null || reason == null) {
            return;
        }
        if (reason.equals("homekey")) {
            listener.f();
        } else if (reason.equals("recentapps")) {
            listener.k();
        }
    }
}
