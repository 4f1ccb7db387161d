package org.njord.account.core.login;

import org.njord.account.core.model.Account;

/** Stand-in for the account SDK's login callback: the steps of one login, by login type. */
public interface LoginCallback {
    void onLoginStarted(int type);

    void onLoginSucceeded(Account account);

    void onLoginFailed(int type, String message);

    void onLoginCancelled(int type);

    void onLoginFinished();
}
