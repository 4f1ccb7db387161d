/*
 * Builds the JSON request for each moment endpoint and hands it to DataQuery.query, together with
 * a parser that turns the reply data into the caller's result type. Paged endpoints share page(),
 * which reads the moments array and the next cursor. params() builds each request body from
 * alternating keys and values. Every public request returns the id DataQuery gives it, which
 * callers can pass to DataQuery.cancel. The only state is the user's moment count, which is set
 * only when the user-moments request succeeds.
 */
package com.fennomex.camera.lite.square.data;

import android.util.Base64;

import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.data.DataQuery.DataQueryCallback;
import com.fennomex.camera.lite.data.DataQuery.PagedData;
import com.fennomex.camera.lite.net.RequestManager;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.utils.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Moments on the community server: pages by cursor, one moment, and the user's actions on them. */
public final class MomentRepository {
    /**
     * Single shared instance. Because momentCount lives here, every screen reads the same count.
     */
    private static final MomentRepository INSTANCE = new MomentRepository();
    /** The event posted on the main thread when the user's moment count changed. */
    public static final int EVENT_MOMENT_COUNT = 5;
    /**
     * Size of the last successful user-moments result; it stays 0 until one arrives.
     */
    private int momentCount;

    public static MomentRepository getInstance() {
        return INSTANCE;
    }

    /** Newest first; a page continues below the cursor (0: the first page). */
    public long requestMoments(boolean refresh, long cursor, int size, DataQueryCallback<PagedData<Artifact>> callback) {
        // The cursor goes into the body as given. The reply's nextCursor is what the caller passes
        // to get the following page.
        return DataQuery.query("square/v1/moment/list", params("cursor", cursor, "size", size), MomentRepository::page, callback);
    }

    /** A mission's moments on one of its tabs (0 popular, 1 newest, 2 the user's); cursor 0 starts. */
    public long requestMissionMoments(long missionId, int tab, long cursor, int size,
                                      DataQueryCallback<PagedData<Artifact>> callback) {
        return DataQuery.query("square/v1/mission/moments", params("missionId", missionId, "tab", tab,
                "cursor", cursor, "size", size), MomentRepository::page, callback);
    }

    /** Sends the photo as a new moment of the mission; an unreadable file goes as no image. */
    public long uploadMoment(String path, long missionId, String tags, long topicId, DataQuery.FileUploadCallback callback) {
        String image = "";
        try {
            // Reads the whole file and encodes it as a single-line Base64 string. On IOException,
            // image stays empty.
            image = Base64.encodeToString(RequestManager.readAll(new FileInputStream(path)), Base64.NO_WRAP);
        } catch (IOException e) {
            // the server refuses an upload without an image
        }
        // A null tags value is sent as an empty string. The parsed result is the new moment's id
        // as a string.
        return DataQuery.query("square/v1/moment/upload", params("missionId", missionId, "tags", tags == null ? "" : tags,
                "topicId", topicId, "image", image), data -> String.valueOf(data.getLong("id")), callback);
    }

    /**
     * Parses the moment object nested under "moment" in the reply data.
     */
    public long requestMoment(long id, DataQueryCallback<Artifact> callback) {
        return DataQuery.query("square/v1/moment/detail", params("id", id),
                data -> Artifact.fromJson(data.getJSONObject("moment")), callback);
    }

    /** The signed-in user's moments, newest first; their number is kept, and event 5 tells that it changed. */
    public long requestUserMoments(DataQueryCallback<List<Artifact>> callback) {
        return DataQuery.query("square/v1/user/moments", new JSONObject(), data -> page(data).items,
                new DataQueryCallback<List<Artifact>>() {
                    @Override
                    public void onSuccess(List<Artifact> moments) {
                        // The count is set before the event is posted, so receivers of
                        // EVENT_MOMENT_COUNT already read the new value through getMomentCount.
                        momentCount = moments.size();
                        EventBus.post(new EventBus.EventCenter(EVENT_MOMENT_COUNT));
                        callback.onSuccess(moments);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Errors pass straight through and leave the kept count unchanged.
                        callback.onError(errorCode, errorMessage);
                    }
                });
    }

    public int getMomentCount() {
        return momentCount;
    }

    public long likeMoment(Artifact artifact, boolean like, DataQueryCallback<Boolean> callback) {
        // The result is the liked flag the server returns, not the one that was requested.
        return DataQuery.query("square/v1/moment/like", params("id", artifact.id, "like", like),
                data -> data.getBoolean("liked"), callback);
    }

    public long deleteArtifact(Artifact artifact, DataQueryCallback<Boolean> callback) {
        return DataQuery.query("square/v1/moment/delete", params("id", artifact.id), data -> true, callback);
    }

    public long reportMoment(Artifact artifact, String reason, String content, DataQueryCallback<Boolean> callback) {
        // A moment with no mission is reported with missionId -1.
        return DataQuery.query("square/v1/moment/report", params("id", artifact.id, "reason", reason,
                "content", content, "missionId", artifact.mission == null ? -1 : artifact.mission.id), data -> true, callback);
    }

    /**
     * getJSONArray makes a reply without a moments array fail to parse. A missing nextCursor
     * becomes 0.
     */
    private static PagedData<Artifact> page(JSONObject data) throws JSONException {
        PagedData<Artifact> page = new PagedData<>();
        page.items = new ArrayList<>();
        JSONArray array = data.getJSONArray("moments");
        for (int i = 0; i < array.length(); i++) {
            page.items.add(Artifact.fromJson(array.getJSONObject(i)));
        }
        page.nextCursor = data.optLong("nextCursor");
        return page;
    }

    /**
     * Expects an even number of arguments with a String at each even index. An odd count throws
     * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException. For example,
     * params("id", 7) gives {"id":7}.
     */
    private static JSONObject params(Object... keysAndValues) {
        try {
            JSONObject params = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return params;
        } catch (JSONException e) {
            // JSONObject.put throws JSONException for values it cannot hold, such as a non-finite
            // double. It is rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }
}
