/*
 * Holds one store material parsed from the server's JSON, plus client state that the JSON never
 * fills: whether the file is on the device, and its local path. The parsing methods fill the
 * server fields, and the setters later record a finished download. Because the object is
 * Serializable, it can be passed along whole with a topic.
 */
package com.fennomex.camera.lite.store.data.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/** A material of the store: what it is, who made it, what it costs, and where its file is. */
public class StoreItem implements Serializable {
    private String resourceId;
    private int typeId;
    private String name;
    private String authorName;
    private String description;
    private String previewUrl;
    private String fileUrl;
    private int price;
    /**
     * Starts false for every parsed item and is set to true once a download has been saved.
     */
    private boolean downloaded;
    private String localPath;

    /**
     * resourceId and typeId are required and throw JSONException when absent. The optional text
     * fields become an empty string when missing, and price becomes 0, so these getters give no
     * null after parsing.
     */
    public static StoreItem fromJson(JSONObject json) throws JSONException {
        StoreItem item = new StoreItem();
        item.resourceId = json.getString("resourceId");
        item.typeId = json.getInt("typeId");
        item.name = json.optString("name");
        item.authorName = json.optString("authorName");
        item.description = json.optString("description");
        item.previewUrl = json.optString("previewUrl");
        item.fileUrl = json.optString("fileUrl");
        item.price = json.optInt("price");
        return item;
    }

    /**
     * Parses each element in order, and one element that fails fromJson fails the whole list.
     */
    public static ArrayList<StoreItem> listFromJson(JSONArray array) throws JSONException {
        ArrayList<StoreItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.getJSONObject(i)));
        }
        return list;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getDescription() {
        return description;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
