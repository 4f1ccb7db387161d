/*
 * Implementers receive the controller through setPresent after they are created.
 */
package com.fennomex.camera.lite.square.feed.base;

import com.fennomex.camera.lite.square.feed.MissionController;

/** A part of the mission page that acts through the page's controller. */
public interface Presentable {
    void setPresent(MissionController present);
}
