/*
 * Implemented by StickerView, where each setter takes effect on the sticker's next draw.
 */
package com.fennomex.camera.lite.sticker;

/** What the text panel changes on the text sticker. */
public interface StickerFunction {
    void setTextColor(int color);

    void setShadowColor(int color);

    void setBold(boolean bold);

    void setShadow(boolean shadow);
}
