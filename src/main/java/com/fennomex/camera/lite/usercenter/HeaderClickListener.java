/*
 * Opens ProfileActivity using the context of the held UserInfoView; the view is used only for its
 * context. UserNameClickListener inherits this tap handling.
 */
package com.fennomex.camera.lite.usercenter;

import android.view.View;

import org.njord.account.ui.ProfileActivity;

/** A tap on the avatar opens the account's profile page, where the user can log out. */
class HeaderClickListener implements View.OnClickListener {
    final UserInfoView view;

    HeaderClickListener(UserInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ProfileActivity.start(view.getContext());
    }
}
