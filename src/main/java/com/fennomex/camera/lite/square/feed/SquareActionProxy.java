/*
 * Each default method passes its arguments straight to the matching abstract method. Implementers
 * therefore write only the seven abstract methods, and the card's calls reach them unchanged.
 */
package com.fennomex.camera.lite.square.feed;

import android.content.Context;

import com.fennomex.camera.lite.square.bean.Artifact;

/**
 * What a moment card asks of its screen. Screens implement the first set; the card calls the
 * second, which forwards to it.
 */
public interface SquareActionProxy {
    boolean isLoggedIn(Context context);

    void openMissionDetail(Context context, long missionId, String fromSource);

    void openMomentDetail(Context context, long artifactId, String fromSource);

    void shareArtifact(Artifact artifact);

    void deleteArtifact(Artifact artifact);

    void reportArtifact(Artifact artifact);

    void likeArtifact(Artifact artifact, boolean like);

    /**
     * Only checks the state; it does not start a login when the user is logged out.
     */
    default boolean checkLogin(Context context) {
        return isLoggedIn(context);
    }

    /**
     * Joining only opens the mission's detail screen.
     */
    default void joinMission(Context context, long missionId, String fromSource) {
        openMissionDetail(context, missionId, fromSource);
    }

    default void share(Artifact artifact) {
        shareArtifact(artifact);
    }

    /**
     * Runs when a delete is confirmed, and passes the moment to deleteArtifact.
     */
    default void onConfirmed(Artifact artifact) {
        deleteArtifact(artifact);
    }

    default void report(Artifact artifact) {
        reportArtifact(artifact);
    }

    /**
     * liked is the new state the user chose.
     */
    default void onLikeChanged(Artifact artifact, boolean liked) {
        likeArtifact(artifact, liked);
    }
}
