/*
 * Holds one mission id and, once set, a Mission, and drives a screen's mission actions: loading
 * through MissionRepository, cancelling that load, sharing, and opening the mission page or a
 * moment detail. Callers load with reload and hand the result back through setMission, because
 * openMission and shareMissionName read the stored mission.
 */
package com.fennomex.camera.lite.square.feed;

import android.app.Activity;
import android.content.Context;

import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.data.DataQuery.DataQueryCallback;
import com.fennomex.camera.lite.square.SquareHelper;
import com.fennomex.camera.lite.square.activity.MomentDetailActivity;
import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.repository.MissionRepository;
import com.fennomex.camera.lite.square.util.MissionTimeFormatter;
import com.fennomex.camera.lite.square.util.ShareHelper;
import com.fennomex.camera.lite.square.store.UploadCounter;

public class MissionController implements MissionDataSource, MomentDetailOpener {
    private Mission mission;
    private long missionId;
    private long missionRequestId;

    public MissionController(long missionId) {
        this.missionId = missionId;
    }

    /**
     * A null callback skips the request entirely; an id of -1 fails synchronously with code -999
     * instead of reaching the repository.
     */
    public void reload(DataQueryCallback<Mission> dataQueryCallback) {
        if (dataQueryCallback != null) {
            if (this.missionId == -1) {
                dataQueryCallback.onError(-999, "no mission");
            } else {
                // The id is kept so cancelLoad can cancel the latest request.
                this.missionRequestId = MissionRepository.getInstance().requestMission(this.missionId, dataQueryCallback);
            }
        }
    }

    public void shareMission(Context context, Mission mission) {
        if (mission != null) {
            ShareHelper.shareMission(context, mission);
        }
    }

    private void launchMissionPage(Context context) {
        if (context instanceof Activity) {
            // The upload counter is reset to 0 before the mission page opens; a context that is
            // not an Activity opens nothing.
            UploadCounter.count = 0;
            SquareHelper.getConfiguration().openMission((Activity) context, this.mission);
        }
    }

    /**
     * The argument is only checked for null; the page opened shows the mission stored by
     * setMission.
     */
    public void openMission(Context context, Mission mission) {
        if (mission != null) {
            launchMissionPage(context);
        }
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public void cancelLoad() {
        DataQuery.cancel(this.missionRequestId);
    }

    public void setMission(Mission mission) {
        this.mission = mission;
    }

    public void shareMissionName(Context context) {
        if (this.mission != null) {
            MissionTimeFormatter.shareName(context, this.mission.name);
        }
    }

    public Mission getMission() {
        return this.mission;
    }

    @Override
    public void openMomentDetail(Context context, long artifactId,String fromSource) {
        MomentDetailActivity.start(context, artifactId,fromSource);
    }
}
