/*
 * Builds one send intent from text, an optional link and picture paths, then opens the given app
 * or the system chooser. It returns true once an activity starts, and false when no activity can
 * take the intent.
 */
package com.fennomex.camera.lite.socialshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.fennomex.camera.lite.socialshare.model.ShareTarget;

import java.io.File;
import java.util.ArrayList;

/**
 * Sends the sheet's content to a target app: the text (with the H5 link after it), and the
 * pictures through the FileProvider of ShareConfig. A null target, or one without a package, is
 * "more": the system's chooser.
 */
final class ShareLauncher {

    private ShareLauncher() {
    }

    static boolean share(Activity activity, ShareTarget target, String text, Uri h5Uri, ArrayList<String> imagePaths,
                         boolean onlyText) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // onlyText, a null list and an empty list all keep a plain text share.
        if (!onlyText && imagePaths != null && !imagePaths.isEmpty()) {
            ArrayList<Uri> pictures = new ArrayList<>();
            for (String path : imagePaths) {
                pictures.add(FileProvider.getUriForFile(activity, ShareManager.getConfig().getFileProviderAuthority(),
                        new File(path)));
            }
            intent.setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // One picture goes as a single EXTRA_STREAM on ACTION_SEND; two or more switch to
            // ACTION_SEND_MULTIPLE with a list, the form receivers expect on that action.
            if (pictures.size() == 1) {
                intent.putExtra(Intent.EXTRA_STREAM, pictures.get(0));
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures);
            }
        }
        // With no link, the text is sent as it is; a link with empty text is sent alone; otherwise
        // the two join with a space, so text "Look" and link L give "Look L".
        String content = h5Uri == null ? text : TextUtils.isEmpty(text) ? h5Uri.toString() : text + " " + h5Uri;
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        if (target != null && !TextUtils.isEmpty(target.getPackageName())) {
            // An explicit component skips the chooser; if that class cannot be started,
            // ActivityNotFoundException is caught below and false is returned.
            intent.setClassName(target.getPackageName(), target.getClassName());
        } else {
            intent = Intent.createChooser(intent, null);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
