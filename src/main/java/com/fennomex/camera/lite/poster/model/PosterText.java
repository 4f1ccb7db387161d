/*
 * Final fields for one template text: size and align are taken from the template as given, and
 * colour is already a packed int parsed by PosterModel. Selection state comes from Selectable.
 */
package com.fennomex.camera.lite.poster.model;

import android.graphics.Rect;

/** A text of the template: its box, first words, size in dp, colour and alignment (0 left, 1 centre, 2 right). */
public class PosterText extends Selectable {
    public final Rect textRect;
    public final String text;
    public final int size;
    public final int color;
    public final int align;

    public PosterText(Rect textRect, String text, int size, int color, int align) {
        this.textRect = textRect;
        this.text = text;
        this.size = size;
        this.color = color;
        this.align = align;
    }
}
