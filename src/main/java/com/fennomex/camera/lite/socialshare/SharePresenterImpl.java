/*
 * Drives the share sheet: picks which target list the view shows, remembers the mode, link, text
 * and image paths, and on a choice calls ShareLauncher.share, then on success logs and optionally
 * finishes the host with the chosen package as result. loadShareTargets and loadMomentShareTargets
 * set momentMode, which the later share and log use, so one of them should run before shareTo or
 * finishWithResult.
 */
package com.fennomex.camera.lite.socialshare;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.fennomex.camera.lite.socialshare.model.ShareTarget;
import com.fennomex.camera.lite.utils.ShareTargetRepository;

import java.util.ArrayList;

public class SharePresenterImpl implements SharePresenter {
    private ArrayList<String> imagePaths;
    private ShareAppsView presenterView;
    /**
     * Set true only by loadMomentShareTargets with nonempty text, and reset to false by
     * loadShareTargets.
     */
    private boolean momentMode = false;
    private Uri shareUri;
    /**
     * Only loadMomentShareTargets sets this, so it is null for image shares through
     * finishWithResult.
     */
    private String momentText;
    private boolean finishOnResult;
    private boolean fromMoment = false;

    public SharePresenterImpl(ShareAppsView view) {
        this.presenterView = view;
        // Creating the presenter is enough to wire the view, which receives this before the
        // constructor returns.
        presenterView.setPresenter(this);
    }

    private Activity getHostActivity() {
        // Returns null for other view types or for a fragment not attached to an activity; the
        // result step in handleShareResult then throws inside its try.
        if (presenterView instanceof Activity) {
            return (Activity) presenterView;
        } else if (presenterView instanceof Fragment) {
            return ((Fragment) presenterView).getActivity();
        }
        return null;
    }

    public void setMomentPage(boolean isFromMomentPage) {
        fromMoment = isFromMomentPage;
    }
    /**
     * packageName is the target's package, and "more" when the target is null or has no package
     * name. That value goes into both the result extra and the log. The log is
     * sent only in text mode opened from the moment page. Any exception is swallowed, leaving the
     * result unset and the sheet open.
     */
    private void handleShareResult(ShareTarget shareTarget, String contentText, boolean needResult) {
        String packageName = shareTarget == null ? null : shareTarget.getPackageName();
        try {
            // Nothing below runs when share returns false: no log, no result, and the sheet stays
            // open.
            if (ShareLauncher.share(getHostActivity(), shareTarget, contentText, shareUri, imagePaths, momentMode)) {
                if (shareTarget == null || TextUtils.isEmpty(shareTarget.getPackageName())) {
                    packageName = "more";
                }

                if (fromMoment && momentMode) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from_source_s", "moment_detail_page");
                    bundle.putString("to_destination_s", packageName);
                    ShareManager.getServiceConfig().log(67241845, bundle);
                }

                if (needResult) {
                    Intent intent = new Intent();
                    intent.putExtra("to_destination", packageName);
                    getHostActivity().setResult(Activity.RESULT_OK, intent);
                    getHostActivity().finish();
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void loadShareTargets(boolean isSinglePhoto, Uri h5Uri) {
        // Clears text mode so later shares go out as image shares with this link.
        momentMode = false;
        this.shareUri = h5Uri;
        if (isSinglePhoto) {
            ArrayList<ShareTarget> shareTargets = ShareTargetRepository.getInstance().getSingleImageTargets();
            // A null or empty list leaves the grid as it was.
            if (shareTargets != null && !shareTargets.isEmpty()) {
                presenterView.showShareTargets(shareTargets);
            }
        }
        else {
            ArrayList<ShareTarget> shareTargets = ShareTargetRepository.getInstance().getMultiImageTargets();
            if (shareTargets != null && !shareTargets.isEmpty()) {
                presenterView.showShareTargets(shareTargets);
            }
        }
    }

    public void loadMomentShareTargets(String text) {
        // Empty or null text does nothing, leaving momentMode and momentText as before.
        if (!TextUtils.isEmpty(text)) {
            momentMode = true;
            momentText = text;
            ArrayList<ShareTarget> shareTargets = ShareTargetRepository.getInstance().getTextTargets();
            if (shareTargets != null && !shareTargets.isEmpty()) {
                presenterView.showShareTargets(shareTargets);
            }
        }
    }

    @Override
    public void setImagePaths(ArrayList<String> imagePaths) {
        // A null list keeps the previous paths.
        if (imagePaths != null) {
            this.imagePaths = imagePaths;
        }
    }


    @Override
    public void shareTo(ShareTarget shareTarget, String text, boolean finishAfterShareInvoked) {
        handleShareResult(shareTarget, text, finishAfterShareInvoked);
    }

    /**
     * A null target is the more path, reported as "more"; in text mode it sends the sheet's text.
     */
    @Override
    public void finishWithResult(boolean finishOnResult) {
        this.finishOnResult = finishOnResult;
        // finishOnResult is passed straight through as needResult.
        handleShareResult(null, momentText, finishOnResult);
    }
}
