/*
 * Inherits HeaderClickListener's onClick unchanged, so a tap on the name also opens
 * ProfileActivity.
 */
package com.fennomex.camera.lite.usercenter;

/** A tap on the user name opens the account's profile page, as a tap on the avatar does. */
class UserNameClickListener extends HeaderClickListener {

    UserNameClickListener(UserInfoView view) {
        super(view);
    }
}
