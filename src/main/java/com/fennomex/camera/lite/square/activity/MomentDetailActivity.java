/*
 * Shows one moment by id and handles liking it. The id comes from the intent as a long or string
 * extra. The moment loads only once onCreate has built the views and set ready. A like goes
 * straight to MomentRepository when the user is logged in. Otherwise it is kept in pendingLike and
 * the login screen opens with request code 1001. Confirmed likes come back as EventBus event 7
 * carrying {momentId, 1 or 0}, and onEventMainThread applies them to the artifact and the card.
 * Login changes noticed in onResume or onActivityResult reload the moment.
 */
package com.fennomex.camera.lite.square.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennomex.camera.account.AccountLoginDialogActivity;
import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.common.dialog.DialogUtils;
import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.data.MomentRepository;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.square.stats.EventTracker;
import com.fennomex.camera.lite.square.feed.LikeState;
import com.fennomex.camera.lite.square.views.MomentCardView;
import com.fennomex.camera.lite.square.views.SquareTitleBar;
import com.fennomex.camera.lite.utils.EventBus;
import com.fennomex.camera.lite.views.PageLoadErrorView;

import d.p.a.a.d_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.njord.account.core.api.AccountManager;
import org.njord.account.core.model.Account;
import org.uma.util.CollectionUtils;

public class MomentDetailActivity extends BaseActivity implements EventBus.IEventReceiver {
    /**
     * Starts at -1, meaning no moment. readIntent treats any value <= 0 as no moment and finishes
     * the screen when the intent gives no positive id either.
     */
    long momentId = -1;
    /**
     * Task ids of running requests, with -1 meaning none. onDestroy passes both to
     * DataQuery.cancel.
     */
    long loadTaskId = -1;
    long extraTaskId = -1;
    Artifact artifact = null;
    MomentCardView momentCardView = null;
    PageLoadErrorView pageLoadErrorView = null;
    /**
     * Login state seen at the last check; onResume compares it with the current state to detect a
     * login or logout.
     */
    private boolean loggedIn;
    /**
     * Set only after the views exist in onCreate. loadMoment does nothing before that, so the
     * readIntent call at the start of onCreate cannot reach a null pageLoadErrorView.
     */
    private boolean ready;
    private String fromSource;

    private d_2 loadingDialog;
    /**
     * Like requested while logged out, kept for resumePendingLike after the login screen returns.
     */
    private LikeState<Long, Boolean> pendingLike;
    /**
     * Null means no like request is running. Otherwise it holds the value sent, which blocks
     * further taps and lets onError revert the card.
     */
    private Boolean likeInProgress;

    /**
     * Reaches the activity only through a WeakReference so a slow request does not keep a finished
     * screen alive, and checks it is still live before touching its state.
     */
    private static class OnLikeRequestCallback implements DataQuery.DataQueryCallback<Boolean> {
        private long momentId;
        private WeakReference<MomentDetailActivity> activityRef;

        private OnLikeRequestCallback(MomentDetailActivity activity, long momentId) {
            activityRef = new WeakReference<>(activity);
            this.momentId = momentId;
        }

        @Override
        public void onSuccess(@NonNull Boolean data) {
            // Posted before the activity checks, so every receiver of event 7 applies the
            // confirmed state with vote counts even when this activity is gone. A true result is
            // sent as 1L and false as 0L.
            EventBus.post(new EventBus.EventCenter(7,
                    new Long[]{momentId, data ? 1L : 0L}));
            MomentDetailActivity activity = null;
            if (activityRef != null && activityRef.get() != null) {
                activity = activityRef.get();
            }
            if (activity == null) {
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Clearing the flag allows the next like or unlike tap.
            activity.likeInProgress = null;
        }

        @Override
        public void onError(int errCode, @Nullable String errMsg) {
            MomentDetailActivity activity = null;
            if (activityRef != null && activityRef.get() != null) {
                activity = activityRef.get();
            }
            if (activity == null) {
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            Boolean desired = activity.likeInProgress;
            activity.likeInProgress = null;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // Reverts the card to the opposite of the value sent, without changing counts. A
                // failed like (true) shows false, a failed unlike (false) shows true, and a null
                // flag gives false.
                activity.updateLikeState(desired != null && !desired, false);
            }
        }
    }

    /**
     * When neither extra yields a positive id, the screen finishes only if it has no moment
     * already. An intent repeating the current id is ignored.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            if (momentId <= 0) {
                finish();
            }
            return;
        }
        fromSource = intent.getStringExtra("from");
        long extraId = intent.getLongExtra("extra_m_id", -1);
        if (-1 == extraId) {
            try {
                // If the extra was stored as a string, getLongExtra returns the -1 default, so
                // "42" is parsed here to 42. A missing or non-numeric value throws and leaves -1.
                String temp = intent.getStringExtra("extra_m_id");
                extraId = Long.parseLong(temp);
            } catch (Exception ignore) {
            }
        }
        if (extraId <= 0) {
            if (momentId <= 0) {
                finish();
            }
            return;
        }
        // Avoids reloading when onNewIntent repeats the moment already shown.
        if (extraId == momentId) {
            return;
        }
        momentId = extraId;
        loadMoment();
    }

    /**
     * Drops the instance after dismissing so the next showDialog creates a new one. A dialog that
     * is not showing is kept.
     */
    final void dismissDialog() {
        if (loadingDialog == null) {
            return;
        }

        if (!loadingDialog.isShowing()) {
            return;
        }

        DialogUtils.dismissSafely(loadingDialog);
        loadingDialog = null;
    }

    final void loadMoment() {
        if (!ready) {
            return;
        }

        // Only one load runs at a time. While loadTaskId is non-negative further calls are
        // ignored, so it must go back below zero before another load can start.
        if (loadTaskId >= 0) {
            return;
        }

        pageLoadErrorView.setVisibility(View.VISIBLE);
        pageLoadErrorView.setLoading(true);

        loadTaskId = MomentRepository.getInstance().requestMoment(momentId, new LoadMomentCallback(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_moment_detail_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code likeArtifact uses for login. Passing true as the login flag
        // makes resumePendingLike leave the card unchanged on this path.
        if (1001 == requestCode) {
            boolean result = AccountLoginDialogActivity.RESULT_LOGGED_IN == resultCode;
            refreshState(loggedIn != result, true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before ready is set, so here it only records momentId and fromSource; the actual
        // load happens at the loadMoment call below.
        readIntent();
        SquareTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBackClickListener(new BackClickListener(this));

        momentCardView = findViewById(R.id.moment_card_view);
        momentCardView.setProxy(new CardProxy(this));
        momentCardView.setFromSource(fromSource);
        momentCardView.setContainer("community");

        pageLoadErrorView = findViewById(R.id.page_load_state_view);
        pageLoadErrorView.setRetryClickListener(new RetryClickListener(this));

        // Must be registered for this screen to receive event 7 confirmations of its own likes.
        EventBus.register(this);
        ready = true;
        loadMoment();

        // Recorded here so the onResume that follows onCreate sees no change and does not reload
        // again.
        loggedIn = AccountManager.isLogin(this.getApplicationContext());
        EventTracker.trackMomentView(momentId, fromSource);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataQuery.cancel(loadTaskId, extraTaskId);
        EventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onEventMainThread(EventBus.EventCenter event) {
        if (event.getType() == 7
                && event.getData() instanceof Long[]) {
            Long[] dataArray = (Long[]) event.getData();
            // dataArray[0] is a Long compared with a long field, so it is unboxed and matched by
            // value.
            if (dataArray[0] == momentId) {
                updateLikeState(dataArray[1] == 1L, true);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean result = AccountManager.isLogin(this.getApplicationContext());
        // A change since the last check reloads the moment, and the current login state decides
        // whether a pending like is reverted.
        refreshState(loggedIn != result, result);
        loggedIn = result;
    }

    /**
     * Acts only when a like of type 1 is pending and the user is still not logged in. It then
     * shows the opposite of the wanted value without changing counts.
     */
    private void resumePendingLike(boolean loggedIn) {
        if (this.pendingLike != null
                && this.pendingLike.type == 1
                && !loggedIn) {
            // Like：点赞状态切换
            updateLikeState(!this.pendingLike.liked, false);
        }
    }

    private void refreshState(boolean doesChanged, boolean result) {
        if (doesChanged) {
            // 登录状态改变（登录或登出），需要刷新列表项信息
            loadMoment();
        }

        resumePendingLike(result);
    }

    public static void start(Context context, long momentId, String from) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("extra_m_id", momentId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    void likeArtifact(@NonNull Artifact artifact, boolean like) {
        // 页面不是登录状态，跳转登录页面，登录成功后刷新点赞状态。
        if (!AccountManager.isLogin(this.getApplicationContext())) {
            // Remembers the request and opens login with request code 1001, which onActivityResult
            // answers.
            pendingLike = new LikeState<>(1, artifact.id, like);
            AccountLoginDialogActivity.startLoginActivityForResult(MomentDetailActivity.this, 1001, "like");
        } else {
            // Ignores taps while a request is running; OnLikeRequestCallback clears the flag.
            if (likeInProgress != null) {
                return;
            }

            likeInProgress = like;
            // The callback carries this screen's momentId, which event 7 receivers match against.
            MomentRepository.getInstance().likeMoment(artifact, like, new OnLikeRequestCallback(this, momentId));
        }
    }

    public void updateLikeState(boolean like, boolean updateVotes) {
        if (artifact == null) {
            return;
        }

        // Example: with likeTimes 5 and a logged-in user not yet in likePeoples, a confirmed like
        // inserts the uid at index 0 and makes likeTimes 6, and an unlike removes the uid and
        // makes it 5 again. likeTimes changes even when no account id is available.
        if (updateVotes) {
            Account myAccount = AccountManager.getCurrentAccount(MainApplication.getContext());
            String myId = null;
            if (myAccount != null) {
                myId = myAccount.uid;
            }

            if (like) {
                if (!TextUtils.isEmpty(myId)) {
                    if (artifact.likePeoples == null) {
                        artifact.likePeoples = new ArrayList<>();
                    }
                    if (!artifact.likePeoples.contains(myId)) {
                        artifact.likePeoples.add(0, myId);
                    }
                }
                ++artifact.likeTimes;
            } else {
                if (!TextUtils.isEmpty(myId) && !CollectionUtils.isEmpty(artifact.likePeoples)) {
                    artifact.likePeoples.remove(myId);
                }
                --artifact.likeTimes;
            }
        }

        artifact.iLike = like;
        momentCardView.updateLikeState(artifact);
    }

    void showDialog(Activity activity, String msg) {
        // Reuses one dialog instance and does nothing while it is already showing.
        if (loadingDialog == null) {
            loadingDialog = new d_2(activity);
        }

        if (loadingDialog.isShowing()) {
            return;
        }

        loadingDialog.a(msg);
        DialogUtils.showSafely(loadingDialog);
    }
}
