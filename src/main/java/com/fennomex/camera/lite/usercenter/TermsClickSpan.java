/*
 * A link span that opens a url, taken from a string resource, in whatever app handles ACTION_VIEW.
 * The one-argument constructor uses terms_of_service_url.
 */
package com.fennomex.camera.lite.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fennomex.camera.lite.R;

/** The login page's terms link: opens the terms page. */
class TermsClickSpan extends ClickableSpan {
    final LoginFragment fragment;
    private final int urlRes;

    TermsClickSpan(LoginFragment fragment) {
        this(fragment, R.string.terms_of_service_url);
    }

    TermsClickSpan(LoginFragment fragment, int urlRes) {
        this.fragment = fragment;
        this.urlRes = urlRes;
    }

    @Override
    public void onClick(View widget) {
        // getString and startActivity need the fragment attached to an activity; without this
        // check, a tap while it is detached would throw IllegalStateException.
        if (fragment.isAdded()) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(urlRes))));
        }
    }
}
