/*
 * A process-wide singleton that asks the community server for missions through DataQuery.query.
 * Each request passes a path, a JSON request body and a parser that turns the response data object
 * into Mission beans. Each method returns DataQuery's long value, and parsed results arrive
 * through the caller's callback.
 */
package com.fennomex.camera.lite.square.repository;

import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.data.DataQuery.DataQueryCallback;
import com.fennomex.camera.lite.square.bean.Mission;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Missions from the community server. */
public final class MissionRepository {
    private static final MissionRepository INSTANCE = new MissionRepository();

    public static MissionRepository getInstance() {
        return INSTANCE;
    }

    /** The running missions. */
    public long requestMissions(boolean refresh, DataQueryCallback<List<Mission>> callback) {
        return DataQuery.query("square/v1/mission/list", new JSONObject(), data -> {
            // The response must hold a "missions" array; elements are parsed in order with
            // Mission.fromJson, so the list keeps the server's order.
            JSONArray array = data.getJSONArray("missions");
            List<Mission> missions = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                missions.add(Mission.fromJson(array.getJSONObject(i)));
            }
            return missions;
        }, callback);
    }

    /** One mission with its winners, materials and rewards; 44010 when it is offline. */
    public long requestMission(long id, DataQueryCallback<Mission> callback) {
        // The request body carries only the id, for example {"id":42}, and the parser reads the
        // nested "mission" object.
        return DataQuery.query("square/v1/mission/detail", new JSONObject(Collections.singletonMap("id", id)),
                data -> Mission.fromJson(data.getJSONObject("mission")), callback);
    }
}
