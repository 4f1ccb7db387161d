package com.fennomex.camera.lite.square.bean;

import java.io.Serializable;

/** A material a mission asks for. */
public class Material implements Serializable {
    public String thumbnailUrl;
}
