/*
 * Reuses TermsClickSpan's link handling, pointed at the privacy_policy_url string instead.
 */
package com.fennomex.camera.lite.usercenter;

import com.fennomex.camera.lite.R;

/** The login page's privacy policy link: opens the policy page. */
class PolicyClickSpan extends TermsClickSpan {

    PolicyClickSpan(LoginFragment fragment) {
        super(fragment, R.string.privacy_policy_url);
    }
}
