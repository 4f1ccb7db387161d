/*
 * Base for the two user-center fragments. The host sets a login-state listener, and subclasses may
 * override back handling, page-view logging and event receipt, whose defaults do nothing.
 */
package com.fennomex.camera.lite.usercenter;

import androidx.fragment.app.Fragment;

import com.fennomex.camera.lite.utils.EventBus;

public abstract class UserCenterFragment extends Fragment {
    protected OnLoginStateChangeListener loginListener;

    public interface OnLoginStateChangeListener {
        void onLoginStateChanged();
    }

    public boolean onBackPressed() {
        // False means not handled, so the activity falls back to its default back action.
        return false;
    }

    public void trackPageView() {
    }

    public void onEventReceived(EventBus.EventCenter center) {
    }

    public void setLoginStateListener(OnLoginStateChangeListener loginListener) {
        this.loginListener = loginListener;
    }
}
