package com.fennomex.camera.lite.ugc.listener;

/** Marks a listener of actions on moments. */
public interface ArtifactActionListener {
}
