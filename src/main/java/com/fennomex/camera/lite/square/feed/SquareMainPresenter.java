/*
 * Connects SquareMainActivity to the square feed and to moment actions: sharing, reporting,
 * liking, deleting and login. UI parts receive the Proxy, which holds the presenter only weakly
 * and forwards each call while the presenter still exists. Likes are tracked in likeStates until
 * their request returns. A like made while logged out is kept in pendingLike until onLoginResult,
 * and release cancels the feed requests and the last delete request.
 */
package com.fennomex.camera.lite.square.feed;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennomex.camera.account.AccountLoginDialogActivity;
import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.data.DataQuery.DataQueryCallback;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.activity.MomentReportActivity;
import com.fennomex.camera.lite.square.activity.SquareMainActivity;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.square.data.MomentRepository;
import com.fennomex.camera.lite.square.util.ShareHelper;
import com.fennomex.camera.lite.utils.EventBus;

import java.lang.ref.WeakReference;

public class SquareMainPresenter {
    SquareMainActivity activity;
    private SquareFeed feed;
    /**
     * Artifact ids with a like request in flight, mapped to the value requested; an id present
     * here blocks another like for that artifact.
     */
    private LongSparseArray<Boolean> likeStates = new LongSparseArray<>();
    private LikeState<Long, Boolean> pendingLike;
    private Proxy proxy;
    private long deleteRequestId;


    /**
     * Holds the presenter weakly so a pending like request does not keep a closed screen's
     * presenter reachable.
     */
    private static class OnLikeRequestCallbackExecutor implements DataQueryCallback<Boolean> {
        private WeakReference<SquareMainPresenter> presenterRef;
        private long artifactId;

        @Override
        public void onSuccess(Boolean liked) {
            // The event with code 7 and the pair of artifact id and 1 or 0 is posted even if the
            // presenter is gone; only the bookkeeping below needs a live activity.
            EventBus.post(new EventBus.EventCenter(7, new Long[]{this.artifactId, liked ? 1L : 0L}));
            SquareMainPresenter presenter = null;
            if (!(this.presenterRef == null || this.presenterRef.get() == null)) {
                presenter = this.presenterRef.get();
            }
            // The entry is removed only while the activity is alive, so a callback arriving after
            // the screen closes leaves it in place.
            if (presenter != null && !(presenter.activity.isFinishing() || presenter.activity.isDestroyed())) {
                presenter.likeStates.remove(this.artifactId);
            }
        }

        private OnLikeRequestCallbackExecutor(SquareMainPresenter presenter, long artifactId) {
            presenterRef = new WeakReference<>(presenter);
            this.artifactId = artifactId;
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            SquareMainPresenter presenter = null;
            if (!(this.presenterRef == null || this.presenterRef.get() == null)) {
                presenter = this.presenterRef.get();
            }
            if (presenter != null && !(presenter.activity.isFinishing() || presenter.activity.isDestroyed())) {
                // Roll back the like state that was shown before the request finished
                Boolean liked = presenter.likeStates.get(this.artifactId);
                presenter.likeStates.remove(this.artifactId);
                presenter.activity.getBrightFragment().updateLikeState(this.artifactId, liked != null && !liked, false);
            }
        }
    }

    /**
     * Every forwarding method does nothing once the presenter has been collected; getPresenter can
     * therefore return null.
     */
    public static class Proxy extends BaseSquareNavigator {
        private WeakReference<SquareMainPresenter> presenterRef;

        private Proxy(SquareMainPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void shareArtifact(Artifact artifact) {
            if (!(this.presenterRef == null || this.presenterRef.get() == null)) {
                this.presenterRef.get().shareArtifact(artifact);
            }
        }

        @Override
        public void deleteArtifact(Artifact artifact) {
            if (!(this.presenterRef == null || this.presenterRef.get() == null)) {
                this.presenterRef.get().deleteArtifact(artifact);
            }
        }

        @Override
        public void reportArtifact(Artifact artifact) {
            if (this.presenterRef != null && this.presenterRef.get() != null) {
                this.presenterRef.get().reportArtifact(artifact);
            }
        }

        @Override
        public void likeArtifact(Artifact artifact, boolean like) {
            if (!(this.presenterRef == null || this.presenterRef.get() == null)) {
                this.presenterRef.get().likeArtifact(artifact, like);
            }
        }

        public void loginFromHome() {
            if (!(this.presenterRef == null || this.presenterRef.get() == null)) {
                this.presenterRef.get().launchLogin("home_login_button");
            }
        }

        public void loadAll(SquareFeed.RequestAllCallback requestAllCallback, boolean refresh) {
            if (!(this.presenterRef == null || this.presenterRef.get() == null)) {
                this.presenterRef.get().loadAll(requestAllCallback, refresh);
            }
        }

        public void loadMoments(SquareFeed.RequestMomentCallback requestMomentCallback) {
            if (!(this.presenterRef == null || this.presenterRef.get() == null)) {
                this.presenterRef.get().loadMoments(requestMomentCallback);
            }
        }

        @Nullable
        public SquareMainPresenter getPresenter() {
            return this.presenterRef.get();
        }
    }

    public SquareMainPresenter(SquareMainActivity squareMainActivity) {
        this.activity = squareMainActivity;
        this.feed = new SquareFeed();
        // The proxy is created once per presenter, so getProxy always returns the same instance.
        this.proxy = new Proxy(this);
    }

    public void shareArtifact(Artifact artifact) {
        ShareHelper.shareArtifact(this.activity, artifact);
    }

    public void reportArtifact(Artifact artifact) {
        // A moment without a mission is reported with mission id -1.
        MomentReportActivity.companion.start(this.activity, artifact.id, artifact.mission == null ? -1 : artifact.mission.id);
    }

    public Proxy getProxy() {
        return this.proxy;
    }

    private void loadAll(SquareFeed.RequestAllCallback requestAllCallback, boolean refresh) {
        this.feed.loadAll(requestAllCallback, refresh);
    }

    private void loadMoments(SquareFeed.RequestMomentCallback requestMomentCallback) {
        this.feed.loadMoments(requestMomentCallback);
    }

    private void launchLogin(String loginFrom) {
        // loginFrom is passed as the source tag: home_login_button from the proxy or like from
        // likeArtifact.
        AccountLoginDialogActivity.start(this.activity, 1001, loginFrom);
    }

    public void likeArtifact(@NonNull Artifact artifact, boolean like) {
        if (org.njord.account.core.api.AccountManager.isLogin(this.activity.getApplication())) {
            // A second tap on the same artifact before its request returns is ignored; the entry
            // is removed in the callback.
            if (this.likeStates.indexOfKey(artifact.id) < 0) {
                this.likeStates.put(artifact.id, like);
                MomentRepository.getInstance().likeMoment(artifact, like, new OnLikeRequestCallbackExecutor(this, artifact.id));
                return;
            }
            return;
        }
        // Remember the like so it can be resolved after the login result arrives
        this.pendingLike = new LikeState<>(1, artifact.id, like);
        launchLogin("like");
    }

    public void deleteArtifact(Artifact artifact) {
        // The dialog shown here is dismissed by ArtifactDeleteCallback on either result.
        this.activity.showDialog(this.activity.getResources().getString(R.string.deleting));
        this.deleteRequestId = MomentRepository.getInstance().deleteArtifact(artifact, new ArtifactDeleteCallback(this, artifact));
    }

    /**
     * loginChanged is not used; only whether the user is now logged in matters.
     */
    public void onLoginResult(boolean loginChanged, boolean loggedIn) {
        applyPendingLike(loggedIn);
    }

    /**
     * The pending like is never sent; unless loggedIn is set, the UI is reset to the
     * opposite of the requested value. Example: a like of true made while logged out shows false.
     */
    private void applyPendingLike(boolean loggedIn) {
        if (this.pendingLike != null && this.pendingLike.action == 1) {
            long artifactId = this.pendingLike.key;
            boolean liked = this.pendingLike.value;
            if (!loggedIn) {
                this.activity.getBrightFragment().updateLikeState(artifactId, !liked, false);
            }
        }
        // The pending like is cleared on every login result, whatever its action.
        this.pendingLike = null;
    }

    public void release() {
        if (this.feed != null) {
            this.feed.cancelRequests();
        }
        // Like requests are not tracked by id and are not cancelled here; their callbacks hold the
        // presenter weakly.
        DataQuery.cancel(this.deleteRequestId);
    }
}
