/*
 * Loads the square's mission list and the first page of moments in parallel, then pages further
 * moments from a cursor. loadAll starts both requests and sets loadingAll and loadingMoments.
 * MissionListCallback and ArtifactPageCallback write results or errors into the package-private
 * fields, clear their flag and call dispatchResult, which reports to the RequestAllCallback only
 * after both flags are false. loadMoments reuses loadingMoments, so a page request and the first
 * load never overlap, and cancelRequests cancels the three tracked requests.
 */
package com.fennomex.camera.lite.square.feed;

import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.bean.SquareError;
import com.fennomex.camera.lite.square.config.SquareConfig;
import com.fennomex.camera.lite.square.repository.MissionRepository;
import com.fennomex.camera.lite.square.data.MomentRepository;

import java.util.List;

public class SquareFeed {
    boolean loadingAll;
    boolean loadingMoments;

    private long missionRequestId;
    private long artifactRequestId;
    private long momentRequestId;
    List<Mission> missions;
    List<Artifact> artifacts;
    SquareError missionError;
    SquareError artifactError;
    private RequestAllCallback allCallback;
    RequestMomentCallback momentCallback;

    /**
     * loadAll resets this to false; while it is true, loadMoments reports onLoadEnd instead of
     * requesting.
     */
    boolean momentsLoaded;
    /**
     * Cursor for the next moment page; loadAll's first page starts from 0 and its response sets
     * this value.
     */
    long nextCursor;


    public interface RequestMomentCallback {
        void onLoadEnd();

        void onMomentsLoaded(List<Artifact> list);

        void onError(SquareError error);
    }

    public interface RequestAllCallback {
        void onLoaded(List<Mission> missions, List<Artifact> artifacts);

        void onError(SquareError missionError, SquareError artifactError);
    }

    private void clearCallbacks() {
        this.allCallback = null;
        this.momentCallback = null;
    }

    // Reports to the callback once both the mission and the moment requests have finished
    final void dispatchResult() {
        // If either error is set the caller gets onError with both values, one of which may be
        // null; missions and artifacts are then not delivered.
        if (!isLoading()) {
            if (this.artifactError != null || this.missionError != null) {
                if (this.allCallback != null) {
                    this.allCallback.onError(this.missionError, this.artifactError);
                }
                this.allCallback = null;
            } else if (this.allCallback != null) {
                this.allCallback.onLoaded(this.missions, this.artifacts);
            }
            this.allCallback = null;
        }
    }

    public void cancelRequests() {
        DataQuery.cancel(this.missionRequestId);
        DataQuery.cancel(this.artifactRequestId);
        DataQuery.cancel(this.momentRequestId);
    }

    public void loadAll(RequestAllCallback requestAllCallback, boolean refresh) {
        loadAll(SquareConfig.getBfListCount(), requestAllCallback, refresh);
    }

    /**
     * pageSize is the page size of the first moment request; refresh is passed to both repositories
     * unchanged.
     */
    public void loadAll(int pageSize, RequestAllCallback requestAllCallback, boolean refresh) {
        // A call made while any request is still running is ignored and its callback is never
        // invoked.
        if (!isLoading()) {
            clearCallbacks();
            this.allCallback = requestAllCallback;
            this.missionError = null;
            this.artifactError = null;
            this.momentsLoaded = false;
            this.momentCallback = null;
            this.loadingAll = true;
            this.missionRequestId = MissionRepository.getInstance().requestMissions(refresh, new MissionListCallback(this));
            this.loadingMoments = true;
            this.artifactRequestId = MomentRepository.getInstance().requestMoments(refresh, 0L, pageSize, new ArtifactPageCallback(this));
        }
    }

    public boolean isLoading() {
        return this.loadingAll || this.loadingMoments;
    }

    public void loadMoments(RequestMomentCallback requestMomentCallback) {
        loadMoments(SquareConfig.getBfListCount(), requestMomentCallback);
    }

    public void loadMoments(int pageSize, RequestMomentCallback requestMomentCallback) {
        // While a moment request is running the call is ignored without notifying the callback.
        if (!this.loadingMoments) {
            if (this.momentsLoaded) {
                if (requestMomentCallback != null) {
                    requestMomentCallback.onLoadEnd();
                }
                return;
            }
            // Only loadingMoments is checked above, so if loadAll's mission request is still
            // pending this clears allCallback and that loadAll caller receives no result.
            clearCallbacks();
            this.momentCallback = requestMomentCallback;
            this.loadingMoments = true;
            // Paging requests always pass false, unlike loadAll, which forwards refresh.
            this.momentRequestId = MomentRepository.getInstance().requestMoments(false, this.nextCursor, pageSize, new MomentPageCallback(this));
        }
    }
}
