/*
 * View side of the share sheet, receiving the target list to show; setPresenter comes from
 * BaseView.
 */
package com.fennomex.camera.lite.socialshare;

import com.fennomex.camera.base.mvp.BaseView;
import com.fennomex.camera.lite.socialshare.model.ShareTarget;

import java.util.ArrayList;

public interface ShareAppsView extends BaseView<SharePresenter>{

    void showShareTargets(ArrayList<ShareTarget> shareTargets);
}
