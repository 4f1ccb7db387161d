/*
 * Asks the mission screen's presenter to open the mission stored as the clicked view's tag. Clicks
 * that ClickUtils rejects are dropped, and a tag that is not a Mission throws ClassCastException.
 */
package com.fennomex.camera.lite.square.activity;

import android.view.View;

import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.utils.ClickUtils;

/** Joins the mission the button is tagged with. */
class JoinClickListener implements View.OnClickListener {
    final MissionDetailActivity activity;

    JoinClickListener(MissionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isClickAllowed()) {
            activity.presenter.openMission(activity, (Mission) view.getTag());
        }
    }
}
