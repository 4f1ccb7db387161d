/*
 * Opens a mission's detail screen, tagged with the source "mission_badge", and then returns a
 * controller that holds that mission. setMission and setPresenter only replace the held
 * references.
 */
package com.fennomex.camera.lite.square.mission;

import android.content.Context;

import com.fennomex.camera.lite.square.activity.MissionDetailActivity;
import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.feed.MissionPresenter;

/** Opens a mission's page from a badge that shows it. */
public final class MissionController {
    private Mission mission;
    private MissionPresenter presenter;

    private MissionController(Mission mission) {
        this.mission = mission;
    }

    public static MissionController create(Context context, Mission mission) {
        // The detail screen starts before the controller is constructed, so it opens even if the
        // caller ignores the returned object.
        MissionDetailActivity.start(context, mission.id, "mission_badge");
        return new MissionController(mission);
    }

    public void setMission(Mission mission) {
        this.mission = mission;
    }

    public void setPresenter(MissionPresenter presenter) {
        this.presenter = presenter;
    }
}
