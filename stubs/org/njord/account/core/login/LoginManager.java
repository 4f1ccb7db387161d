package org.njord.account.core.login;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.njord.account.core.api.AccountManager;
import org.njord.account.core.exception.LoginException;

/**
 * Stand-in for the account SDK's login manager (Facebook and the other sign-in services are not
 * rebuilt): a login of any type signs in the local account through {@link AccountManager}, on the
 * main thread after the call returns. Like the real sign-in it needs a network; without one it
 * fails. It opens no other screen, so results, permissions and resumes have nothing to finish.
 */
public class LoginManager {
    public static final Factory FACTORY = new Factory();

    private final Activity activity;
    private final int type;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static final class Factory {
        public LoginManager create(Activity activity, int type) throws LoginException {
            if (activity == null) {
                throw new LoginException("no activity to log in from");
            }
            return new LoginManager(activity, type);
        }
    }

    private LoginManager(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void login(LoginCallback callback) {
        callback.onLoginStarted(type);
        handler.post(() -> {
            NetworkInfo network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                callback.onLoginFailed(type, "no network");
            } else {
                callback.onLoginSucceeded(AccountManager.login(activity));
            }
            callback.onLoginFinished();
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onResume() {
    }

    /** A login still under way calls back nothing. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
