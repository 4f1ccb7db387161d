/*
 * Shares the mission fixed at construction, not one read from the clicked view, through the
 * activity's presenter; clicks that ClickUtils does not allow are ignored.
 */
package com.fennomex.camera.lite.square.activity;

import android.view.View;

import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.utils.ClickUtils;

/** The title bar's share button shares the mission. */
class ShareMenuClickListener implements View.OnClickListener {
    final MissionDetailActivity activity;
    final Mission mission;

    ShareMenuClickListener(MissionDetailActivity activity, Mission mission) {
        this.activity = activity;
        this.mission = mission;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isClickAllowed()) {
            activity.presenter.shareMission(activity, mission);
        }
    }
}
