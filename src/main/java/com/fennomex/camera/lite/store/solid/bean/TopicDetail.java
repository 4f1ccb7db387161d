/*
 * Parses a topic from the server's JSON into a Serializable value that holds its ids, display
 * texts and its materials as StoreItem values. listFromJson builds every topic of an array in the
 * same way, and nothing changes the object after parsing.
 */
package com.fennomex.camera.lite.store.solid.bean;

import com.fennomex.camera.lite.store.data.bean.StoreItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/** A topic of the store: a named set of materials of one category, with its banner and author. */
public class TopicDetail implements Serializable {
    private Integer topicId;
    private Integer classifyId1;
    private Integer classifyId2;
    private String twoClassName;
    private String topicName;
    private String authorName;
    private String bannerUrl;
    private ArrayList<StoreItem> items;

    public static TopicDetail fromJson(JSONObject json) throws JSONException {
        TopicDetail topic = new TopicDetail();
        // topicId, classifyId1, classifyId2 and items are required, and any one of them missing
        // throws JSONException and ends parsing. The text fields fall back to an empty string.
        topic.topicId = json.getInt("topicId");
        topic.classifyId1 = json.getInt("classifyId1");
        topic.classifyId2 = json.getInt("classifyId2");
        topic.twoClassName = json.optString("twoClassName");
        topic.topicName = json.optString("topicName");
        topic.authorName = json.optString("authorName");
        topic.bannerUrl = json.optString("bannerUrl");
        // Materials keep the server's order and are each parsed by StoreItem.fromJson, so one bad
        // material fails the whole topic.
        topic.items = StoreItem.listFromJson(json.getJSONArray("items"));
        return topic;
    }

    /**
     * An empty array gives an empty list, and one failing topic fails the whole list.
     */
    public static ArrayList<TopicDetail> listFromJson(JSONArray array) throws JSONException {
        ArrayList<TopicDetail> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.getJSONObject(i)));
        }
        return list;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public Integer getClassifyId1() {
        return classifyId1;
    }

    public Integer getClassifyId2() {
        return classifyId2;
    }

    public String getTwoClassName() {
        return twoClassName;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public ArrayList<StoreItem> getItems() {
        return items;
    }
}
