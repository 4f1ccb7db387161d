/*
 * Plain holder for a reward's id and thumbnail, filled in by Mission.fromJson.
 */
package com.fennomex.camera.lite.square.bean;

/** A mission's reward. */
public class Award {
    public long id;
    public String thumbnailUrl;
}
