/*
 * Keeps per-user mission state in the private "square_mission_record" preferences file. It stores
 * a string set of mission ids with pending records, an upload count and one award-dialog flag per
 * mission. Every call opens the preferences through the application context, and writes use apply,
 * so they are saved asynchronously. Membership is read from MemberManager rather than stored here.
 */
package com.fennomex.camera.lite.square.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.credit.member.MemberManager;

import java.util.HashSet;
import java.util.Set;

/** The user's per-mission records, kept in the app's preferences. */
public final class MissionRecordStore {
    private static final MissionRecordStore INSTANCE = new MissionRecordStore();
    private static final String KEY_PENDING = "pending_missions";

    public static MissionRecordStore getInstance() {
        return INSTANCE;
    }

    /** Missions the user has pending records for. */
    public long getPendingCount() {
        // The empty default set makes the count 0 before anything has been stored.
        return prefs().getStringSet(KEY_PENDING, new HashSet<>()).size();
    }

    public void resetMission(long missionId) {
        // The set returned by getStringSet must not be modified, so a copy is edited and written
        // back. Removing an id that is not in the set leaves it unchanged.
        Set<String> pending = new HashSet<>(prefs().getStringSet(KEY_PENDING, new HashSet<>()));
        pending.remove(String.valueOf(missionId));
        prefs().edit().putStringSet(KEY_PENDING, pending).apply();
    }

    /** Moments uploaded while the upload limit notice was still shown. */
    public int getUploadCount() {
        return prefs().getInt("upload_count", 0);
    }

    public void setUploadCount(int count) {
        prefs().edit().putInt("upload_count", count).apply();
    }

    /** A member uploads without the limit notice. */
    public boolean isVip() {
        return MemberManager.isMember();
    }

    public boolean hasShownAwardDialog(long missionId) {
        // The flag is keyed per mission, so mission 42 uses "award_shown_42"; it reads false until
        // markAwardDialogShown runs for that id.
        return prefs().getBoolean("award_shown_" + missionId, false);
    }

    public void markAwardDialogShown(long missionId) {
        prefs().edit().putBoolean("award_shown_" + missionId, true).apply();
    }

    private static SharedPreferences prefs() {
        return MainApplication.getContext().getSharedPreferences("square_mission_record", Context.MODE_PRIVATE);
    }
}
