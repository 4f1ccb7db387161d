/*
 * Builds and shows an alert holding the award's thumbnail, a fixed title and message, and one
 * button that runs the caller's contact action.
 */
package com.fennomex.camera.lite.square.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fennomex.camera.common.dialog.DialogUtils;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.bean.Award;

/** Tells a winner what they won; its button gets in touch with the community team. */
public final class AwardDialogHelper {
    private AwardDialogHelper() {
    }

    public static void showAwardDialog(Context context, Award award, Runnable contact) {
        ImageView image = new ImageView(context);
        // The same placeholder drawable covers both loading and a failed load, so the dialog
        // always has an image to show.
        Glide.with(context).load(award.thumbnailUrl).placeholder(R.drawable.a_logo_app_placeholder_ikon_cut_detail)
                .error(R.drawable.a_logo_app_placeholder_ikon_cut_detail).into(image);
        // The button runs contact when clicked. An AlertDialog positive button then dismisses the
        // dialog by default.
        DialogUtils.showSafely(new AlertDialog.Builder(context).setTitle(R.string.square_award_title)
                .setMessage(R.string.square_award_message).setView(image)
                .setPositiveButton(R.string.contact_us, (dialog, which) -> contact.run()).create());
    }
}
