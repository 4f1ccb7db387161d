/*
 * Parses a community moment from JSON through fromJson, where only id is required. Mission and
 * author are filled only when their objects are present. Scalars fall back to empty strings, 0 or
 * false, and the ratio falls back to 1. The list fields start empty and are only appended to, so
 * they are never null after parsing.
 */
package com.fennomex.camera.lite.square.bean;

import com.fennomex.camera.lite.ugc.bean.User;
import com.l.camera.lite.business.tag.TagBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A moment: a photo posted to the community, usually for a mission. */
public class Artifact {
    public long id;
    public Mission mission;
    public User author;
    public String thumbnailUrl;
    public String highDensityUrl;
    public String strategy;
    public double whRatio;
    public int likeTimes;
    public int winRank;
    public boolean iLike;
    public boolean mine;
    public List<String> likePeoples = new ArrayList<>();
    public long awardId;
    public long sessionId;
    public List<TagBean> tags = new ArrayList<>();

    /**
     * Returns the tags list itself, not a copy, so changes made through it change the artifact.
     */
    public List<TagBean> getTagBeans() {
        return tags;
    }

    public static Artifact fromJson(JSONObject json) throws JSONException {
        Artifact artifact = new Artifact();
        artifact.id = json.getLong("id");
        if (json.optJSONObject("mission") != null) {
            artifact.mission = Mission.fromJson(json.getJSONObject("mission"));
        }
        JSONObject author = json.optJSONObject("author");
        if (author != null) {
            // Only id, name and headUrl of the author are read, each an empty string when missing.
            artifact.author = new User();
            artifact.author.id = author.optString("id");
            artifact.author.name = author.optString("name");
            artifact.author.headUrl = author.optString("headUrl");
        }
        artifact.thumbnailUrl = json.optString("thumbnailUrl");
        artifact.highDensityUrl = json.optString("highDensityUrl");
        artifact.strategy = json.optString("strategy");
        // A missing or non-numeric ratio gives 1, which is square.
        artifact.whRatio = json.optDouble("whRatio", 1);
        artifact.likeTimes = json.optInt("likeTimes");
        artifact.winRank = json.optInt("winRank");
        artifact.iLike = json.optBoolean("iLike");
        artifact.mine = json.optBoolean("mine");
        artifact.awardId = json.optLong("awardId");
        artifact.sessionId = json.optLong("sessionId");
        JSONArray list = json.optJSONArray("likePeoples");
        for (int i = 0; list != null && i < list.length(); i++) {
            artifact.likePeoples.add(list.getString(i));
        }
        list = json.optJSONArray("tags");
        for (int i = 0; list != null && i < list.length(); i++) {
            // Each tag must be a JSON object, or getJSONObject throws; its id defaults to 0 and
            // its text to an empty string.
            artifact.tags.add(new TagBean(list.getJSONObject(i).optLong("id"), list.getJSONObject(i).optString("text")));
        }
        return artifact;
    }
}
