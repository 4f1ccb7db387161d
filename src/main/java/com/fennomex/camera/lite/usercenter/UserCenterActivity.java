/*
 * Hosts the user center and shows LoginFragment when signed out or UserCenterTabFragment when
 * signed in. switchFragment runs on create, on every resume and whenever a fragment reports a
 * login change. It commits a new fragment only when the state differs from lastLoginState.
 * Activity and permission results go to every attached fragment, back presses and main-thread
 * EventBus events go to the current fragment, and notifyPageShown asks it to log a page view.
 */
package com.fennomex.camera.lite.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.fennomex.camera.lite.R;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fennomex.camera.account.AccountStatistics;
import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.lite.square.stats.EventTracker;
import com.fennomex.camera.lite.square.views.SquareTitleBar;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.utils.EventBus;

import java.util.List;

import com.fennomex.camera.lite.MainApplication;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.njord.account.core.api.AccountManager;
import org.uma.watcher.StateWatcher;

public class UserCenterActivity extends BaseActivity implements UserCenterFragment.OnLoginStateChangeListener,
        StateWatcher.Listener, EventBus.IEventReceiver {
    /**
     * Receives back presses, events and page-view requests; it is replaced on each state change.
     */
    private UserCenterFragment contentFragment;
    private StateWatcher helper;
    private String fromSource;
    /**
     * Null until the first switchFragment, so the first call always commits a fragment.
     */
    private Boolean lastLoginState = null;

    public int getLayoutId() {
        return R.layout.activity_user_center;
    }


    public static void start(Context context, String source) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("from", source);
        context.startActivity(intent);
    }

    /*绑定 activity和fragment*/
    private void switchFragment() {
        // switchFragment is also reached from onResume and listener callbacks, so no commit is
        // made once the activity is going away.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        boolean login = AccountManager.isLogin(getApplicationContext());

        // With an unchanged state the current fragment is kept, so a resume does not rebuild it.
        if (lastLoginState != null && login == lastLoginState) {
            return;
        }
        // This point is reached with lastLoginState true only on a sign-out, so the login page
        // that follows is attributed to "my_profile".
        if (lastLoginState != null && lastLoginState) {
            fromSource = "my_profile";
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        contentFragment = login ? new UserCenterTabFragment() : new LoginFragment();

        Bundle args = new Bundle();
        args.putString("from", fromSource);
        contentFragment.setArguments(args);

        contentFragment.setLoginStateListener(this);
        lastLoginState = login;
        ft.replace(R.id.user_center_content, contentFragment);
        // Allowing state loss lets the swap happen even after the state was saved, at the cost
        // that this transaction may not be restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onLoginStateChanged() {
        switchFragment();
    }

    @Override
    public void onPageReady() {

    }

    @Override
    public void notifyPageShown() {
        if (contentFragment != null) {
            contentFragment.trackPageView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every fragment the manager holds gets the result, so LoginFragment can hand it to its
        // LoginManager.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; returning true consumes the back press.
        if (contentFragment != null && contentFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            fromSource = intent.getStringExtra("from");
        }

        SquareTitleBar titleBar = findViewById(R.id.user_center_title_bar);
        // The close event is logged even when the activity was already finishing.
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isClickAllowed()) {
                    return;
                }
                if (!isFinishing() && !isDestroyed()) {
                    finish();
                }
                AccountStatistics.log("page", "close", fromSource);
            }
        });
        switchFragment();
        helper = new StateWatcher(MainApplication.getContext());
        helper.setListener(this);
        EventTracker.init();
        // Paired with the unregister call in onDestroy.
        EventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.setListener(null);
            helper = null;
        }
        EventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBus.EventCenter center) {
        contentFragment.onEventReceived(center);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on resume so a sign-in or sign-out made while in the background switches the
        // page.
        switchFragment();
        if (helper != null) {
            helper.startWatch();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (helper != null) {
            helper.stopWatch();
        }
    }
}
