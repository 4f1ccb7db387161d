/*
 * Each call builds a request from a path, a JSON body and a parser that pulls the wanted field out
 * of the answer, then hands it to DataQuery with a callback. Every method returns the query id
 * that DataQuery.cancel takes. The singleton also keeps the user's material count:
 * requestMyMaterials sets it from a successful answer, addUploaded adds to it, and both post
 * EVENT_MATERIAL_COUNT through setMaterialCount.
 */
package com.fennomex.camera.lite.materialugc.data;

import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.data.DataQuery.DataQueryCallback;
import com.fennomex.camera.lite.materialugc.bean.TopicBean;
import com.fennomex.camera.lite.store.data.bean.StoreItem;
import com.fennomex.camera.lite.utils.EventBus;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The material upload's server calls: the topics an upload can join, the pictures sent, reports on
 * materials, and the user's own materials, whose count it keeps (event 9 tells that it changed).
 */
public final class MaterialRepository {
    /** The event posted on the main thread when the user's material count changed. */
    public static final int EVENT_MATERIAL_COUNT = 9;
    private static final MaterialRepository INSTANCE = new MaterialRepository();
    /**
     * Zero until the first successful load or upload.
     */
    private int materialCount;

    public static MaterialRepository getInstance() {
        return INSTANCE;
    }

    /** The user's materials as last loaded, with the uploads since. */
    public int getMaterialCount() {
        return materialCount;
    }

    public long requestTopics(DataQueryCallback<List<? extends TopicBean>> callback) {
        // Parses the answer's "topics" array; one malformed entry makes TopicBean.listFromJson
        // throw for the whole list.
        return DataQuery.query("ugc/v1/topic/list", new JSONObject(),
                data -> TopicBean.listFromJson(data.getJSONArray("topics")), callback);
    }

    /** The logged-in user's uploaded materials, newest first. */
    public long requestMyMaterials(DataQueryCallback<List<StoreItem>> callback) {
        return DataQuery.query("ugc/v1/material/mine", new JSONObject(),
                data -> StoreItem.listFromJson(data.getJSONArray("materials")), new DataQueryCallback<List<StoreItem>>() {
                    // The count is set and its event posted before the caller hears of the
                    // materials.
                    @Override
                    public void onSuccess(List<StoreItem> materials) {
                        setMaterialCount(materials.size());
                        callback.onSuccess(materials);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Errors pass straight through and leave the count as it was.
                        callback.onError(errorCode, errorMessage);
                    }
                });
    }

    /** Sends one picture (base64) as a material of the category and topic; answers its id. */
    public long uploadPicture(long classifyOneId, long classifyTwoId, long topicId, String topicName, String image,
                              DataQueryCallback<String> callback) {
        // Map.of refuses null values, which is why a null topic name is sent as an empty string.
        return DataQuery.query("ugc/v1/material/upload", new JSONObject(Map.of("classifyId1", classifyOneId,
                "classifyId2", classifyTwoId, "topicId", topicId, "topicName", topicName == null ? "" : topicName,
                "image", image)), data -> data.getString("resourceId"), callback);
    }

    public long reportMaterial(long materialId, int reason, String content, String from, DataQueryCallback<Boolean> callback) {
        // Answers true on any successful reply; from gets the same null guard as topicName.
        return DataQuery.query("ugc/v1/material/report", new JSONObject(Map.of("materialId", materialId,
                "reason", reason, "content", content, "from", from == null ? "" : from)), data -> true, callback);
    }

    /** Counts uploaded pictures in; called on the main thread. */
    public void addUploaded(int count) {
        // Example: 5 loaded and 3 uploaded gives 8, without asking the server again.
        setMaterialCount(materialCount + count);
    }

    private void setMaterialCount(int count) {
        materialCount = count;
        // Posted on every set, even when the count did not change.
        EventBus.post(new EventBus.EventCenter(EVENT_MATERIAL_COUNT));
    }
}
