/*
 * A plain holder of a tag's id and text, both public and mutable.
 */
package com.l.camera.lite.business.tag;

/** A tag on a moment or material. */
public class TagBean {
    public long id;
    public String text;

    public TagBean(long id, String text) {
        this.id = id;
        this.text = text;
    }
}
