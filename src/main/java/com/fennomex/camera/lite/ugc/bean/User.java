/*
 * Plain public fields for a user: id, name and headUrl.
 */
package com.fennomex.camera.lite.ugc.bean;

/** A community user as the server shows them. */
public class User {
    public String id;
    public String name;
    public String headUrl;
}
