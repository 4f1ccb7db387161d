package com.l.camera.lite.business.tag;

import java.io.Serializable;

/** A tag on a moment or material. */
public class TagBean implements Serializable {
    public long id;
    public String text;

    public TagBean(long id, String text) {
        this.id = id;
        this.text = text;
    }
}
