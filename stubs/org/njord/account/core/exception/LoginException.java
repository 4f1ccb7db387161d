package org.njord.account.core.exception;

/** Stand-in for the account SDK's error when a login manager cannot be made. */
public class LoginException extends Exception {
    public LoginException(String message) {
        super(message);
    }
}
