/*
 * Adds opening a moment's detail screen, with its source tag, to the artifact action listener
 * contract.
 */
package com.fennomex.camera.lite.square.feed;

import android.content.Context;

import com.fennomex.camera.lite.ugc.listener.ArtifactActionListener;

public interface MomentDetailOpener extends ArtifactActionListener {
    void openMomentDetail(Context context, long artifactId,String fromSource);
}
