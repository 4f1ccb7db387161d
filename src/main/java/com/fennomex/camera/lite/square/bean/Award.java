package com.fennomex.camera.lite.square.bean;

import java.io.Serializable;

/** A mission's reward. */
public class Award implements Serializable {
    public long id;
    public String thumbnailUrl;
}
