/*
 * Presenter contract for the share sheet plus the intent extra keys that the activity reads and
 * createIntent writes; EXTRA_TEXT is the same string createIntent puts by literal.
 */
package com.fennomex.camera.lite.socialshare;

import android.net.Uri;

import com.fennomex.camera.base.mvp.BasePresenter;
import com.fennomex.camera.lite.socialshare.model.ShareTarget;

import java.util.ArrayList;

public interface SharePresenter extends BasePresenter {
    String EXTRA_SHARE_ONLY_TEXT = "share_only_text";
    String EXTRA_IMAGE_SINGLE = "share_single_image";
    String EXTRA_SHARE_IMAGES = "share_images_file_path";
    String EXTRA_H5URL = "share_h5_url";
    String EXTRA_TEXT = "text_to_show";
    String EXTRA_MOMENT_FLAG = "share_from_moment";
    /**
     * h5Uri may be null; it is kept as the link passed to the launcher.
     */
    void loadShareTargets(boolean isSinglePhoto, Uri h5Uri);
    void setImagePaths(ArrayList<String> imagePaths);

    void shareTo(ShareTarget shareTarget, String text, boolean finishAfterShareInvoked);
    void finishWithResult(boolean finish);
}
