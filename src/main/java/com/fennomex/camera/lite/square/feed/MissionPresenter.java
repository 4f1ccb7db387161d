package com.fennomex.camera.lite.square.feed;

/** The screen a mission badge sits on. */
public interface MissionPresenter {
}
