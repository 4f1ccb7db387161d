/*
 * Click handler that toggles the reward view's description by passing the negation of its current
 * descExpanded flag to setDescExpanded.
 */
package com.fennomex.camera.lite.square.views;

import android.view.View;

class MissionRewardToggleListener implements View.OnClickListener {

    final MissionRewardView rewardView;

    MissionRewardToggleListener(MissionRewardView view) {
        rewardView = view;
    }


    @Override
    public void onClick(View view) {
        rewardView.setDescExpanded(!rewardView.descExpanded);
    }
}
