/*
 * Parses a community mission from its JSON object into public fields and three child lists. Only
 * the id is required. Every other scalar falls back to the org.json opt defaults, and a missing
 * array leaves its list empty.
 */
package com.fennomex.camera.lite.square.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A community mission; state 1 is running, 0 ended. */
public class Mission {
    public long id;
    public int state;
    public long materialMainClass;
    public long materialSubClass;
    public long materialSpecialSubject;
    public String name;
    public String desc;
    public String tutorialLink;
    public String materialDesc;
    public String awardDesc;
    public long beginTime;
    public long endTime;
    public boolean joinAfterEnd;
    /**
     * Lists start empty rather than null, so callers can iterate a mission whose JSON lacks the
     * array.
     */
    public List<Artifact> winArts = new ArrayList<>();
    public List<Material> materials = new ArrayList<>();
    public List<Award> awards = new ArrayList<>();

    /**
     * Throws JSONException only when id is absent or not a number, or when an array element is not
     * an object. Missing scalars become 0, false or an empty string.
     */
    public static Mission fromJson(JSONObject json) throws JSONException {
        Mission mission = new Mission();
        mission.id = json.getLong("id");
        // optInt gives 0 when state is missing, which the class comment reads as ended.
        mission.state = json.optInt("state");
        mission.materialMainClass = json.optLong("materialMainClass");
        mission.materialSubClass = json.optLong("materialSubClass");
        mission.materialSpecialSubject = json.optLong("materialSpecialSubject");
        mission.name = json.optString("name");
        mission.desc = json.optString("desc");
        mission.tutorialLink = json.optString("tutorialLink");
        mission.materialDesc = json.optString("materialDesc");
        mission.awardDesc = json.optString("awardDesc");
        mission.beginTime = json.optLong("beginTime");
        mission.endTime = json.optLong("endTime");
        mission.joinAfterEnd = json.optBoolean("joinAfterEnd");
        JSONArray list = json.optJSONArray("winArts");
        // The null check in the loop condition makes an absent array skip the loop without a
        // separate branch.
        for (int i = 0; list != null && i < list.length(); i++) {
            mission.winArts.add(Artifact.fromJson(list.getJSONObject(i)));
        }
        list = json.optJSONArray("materials");
        for (int i = 0; list != null && i < list.length(); i++) {
            Material material = new Material();
            material.thumbnailUrl = list.getJSONObject(i).optString("thumbnailUrl");
            mission.materials.add(material);
        }
        list = json.optJSONArray("awards");
        for (int i = 0; list != null && i < list.length(); i++) {
            Award award = new Award();
            award.id = list.getJSONObject(i).optLong("id");
            // Both reads fetch the same element object, so id and thumbnail always come from one
            // entry.
            award.thumbnailUrl = list.getJSONObject(i).optString("thumbnailUrl");
            mission.awards.add(award);
        }
        return mission;
    }
}
