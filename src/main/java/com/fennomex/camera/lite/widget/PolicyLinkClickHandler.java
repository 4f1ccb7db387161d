/*
 * On click, opens the address stored in R.string.privacy_policy_url with an ACTION_VIEW intent,
 * started from the given context; the agreement dialog is left as it is.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennomex.camera.lite.R;

/** The agreement's privacy policy link: opens the policy page; the dialog stays. */
class PolicyLinkClickHandler implements View.OnClickListener {

    private final Context context;

    PolicyLinkClickHandler(AgreementDialog dialog, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url))));
    }
}
