/*
 * Plain holder for a requested material's thumbnail, filled in by Mission.fromJson.
 */
package com.fennomex.camera.lite.square.bean;

/** A material a mission asks for. */
public class Material {
    public String thumbnailUrl;
}
