package com.fennomex.camera.lite.square.data;

import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.data.DataQuery.DataQueryCallback;
import com.fennomex.camera.lite.data.DataQuery.PagedData;
import com.fennomex.camera.lite.square.bean.Artifact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Moments on the community server: pages by cursor, one moment, and the user's actions on them. */
public final class MomentRepository {
    private static final MomentRepository INSTANCE = new MomentRepository();
    private volatile int momentCount;

    public static MomentRepository getInstance() {
        return INSTANCE;
    }

    /** Newest first; a page continues below the cursor (0: the first page). */
    public long requestMoments(boolean refresh, long cursor, int size, DataQueryCallback<PagedData<Artifact>> callback) {
        return DataQuery.query("square/v1/moment/list", params("cursor", cursor, "size", size), data -> {
            PagedData<Artifact> page = new PagedData<>();
            page.items = new ArrayList<>();
            JSONArray array = data.getJSONArray("moments");
            for (int i = 0; i < array.length(); i++) {
                page.items.add(Artifact.fromJson(array.getJSONObject(i)));
            }
            page.nextCursor = data.optLong("nextCursor");
            return page;
        }, callback);
    }

    public long requestMoment(long id, DataQueryCallback<Artifact> callback) {
        return DataQuery.query("square/v1/moment/detail", params("id", id),
                data -> Artifact.fromJson(data.getJSONObject("moment")), callback);
    }

    /** The signed-in user's moments, newest first; their number is kept for {@link #getMomentCount}. */
    public long requestUserMoments(DataQueryCallback<List<Artifact>> callback) {
        return DataQuery.query("square/v1/user/moments", new JSONObject(), data -> {
            List<Artifact> moments = new ArrayList<>();
            JSONArray array = data.getJSONArray("moments");
            for (int i = 0; i < array.length(); i++) {
                moments.add(Artifact.fromJson(array.getJSONObject(i)));
            }
            momentCount = moments.size();
            return moments;
        }, callback);
    }

    public int getMomentCount() {
        return momentCount;
    }

    public long likeMoment(Artifact artifact, boolean like, DataQueryCallback<Boolean> callback) {
        return DataQuery.query("square/v1/moment/like", params("id", artifact.id, "like", like),
                data -> data.getBoolean("liked"), callback);
    }

    public long deleteArtifact(Artifact artifact, DataQueryCallback<Boolean> callback) {
        return DataQuery.query("square/v1/moment/delete", params("id", artifact.id), data -> true, callback);
    }

    public long reportMoment(Artifact artifact, String reason, String content, DataQueryCallback<Boolean> callback) {
        return DataQuery.query("square/v1/moment/report", params("id", artifact.id, "reason", reason,
                "content", content, "missionId", artifact.mission == null ? -1 : artifact.mission.id), data -> true, callback);
    }

    private static JSONObject params(Object... keysAndValues) {
        try {
            JSONObject params = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return params;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
