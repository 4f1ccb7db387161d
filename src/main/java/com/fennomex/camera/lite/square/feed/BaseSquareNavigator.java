/*
 * Supplies the shared parts of a square action proxy: the login check through the account manager
 * and opening the mission and moment detail screens, leaving the artifact actions to subclasses
 * such as SquareMainPresenter.Proxy.
 */
package com.fennomex.camera.lite.square.feed;

import android.content.Context;

import com.fennomex.camera.lite.square.activity.MissionDetailActivity;
import com.fennomex.camera.lite.square.activity.MomentDetailActivity;

public abstract class BaseSquareNavigator implements SquareActionProxy {
    @Override
    public boolean isLoggedIn(Context context) {
        return org.njord.account.core.api.AccountManager.isLogin(context.getApplicationContext());
    }

    @Override
    public void openMissionDetail(Context context, long missionId,String fromSource) {
        MissionDetailActivity.start(context, missionId,fromSource);
    }
    @Override
    public void openMomentDetail(Context context, long artifactId,String fromSource) {
        MomentDetailActivity.start(context,artifactId,fromSource);

    }
}
