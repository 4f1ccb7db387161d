package com.fennomex.camera.lite.usercenter;

/** The signed-in account's data helper that the profile page hands its pages. */
public class AccountHelper {
}
