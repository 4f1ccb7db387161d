package org.njord.account.core.model;

/** Stand-in for the account SDK's signed-in account: the fields the app reads. */
public class Account {
    public String uid;
    public String userName;
    public String avatarUrl;
    public String token;
}
