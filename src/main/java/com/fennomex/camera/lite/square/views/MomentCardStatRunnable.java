/*
 * Deferred task that clears the card's pending banner-click flag. It then logs a picture action
 * for the card's artifact, with its session id, artifact id, list position, strategy and
 * container.
 */
package com.fennomex.camera.lite.square.views;

import com.fennomex.camera.lite.square.stats.EventTracker;

class MomentCardStatRunnable implements Runnable {

    final MomentCardView owner;

    MomentCardStatRunnable(MomentCardView view) {
        owner = view;
    }


    @Override
    public void run() {
        owner.bannerClickPending = false;
        EventTracker.logAction("picture", String.valueOf(owner.artifact.sessionId), String.valueOf(owner.artifact.id), "post", "", String.valueOf(owner.position), owner.artifact.strategy, owner.container);
    }
}
