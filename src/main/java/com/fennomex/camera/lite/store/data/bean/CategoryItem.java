/*
 * Turns the server's category array into immutable CategoryItem values, one per element and in the
 * array's order, each holding an id and a display name.
 */
package com.fennomex.camera.lite.store.data.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A store category (stickers, cut-outs, ...): one page of the store. */
public class CategoryItem {
    private final int categoryId;
    private final String name;

    public CategoryItem(int categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    /**
     * Both categoryId and name are required, so a missing or mistyped field throws JSONException
     * and no partial list comes back. An empty array gives an empty list.
     */
    public static ArrayList<CategoryItem> listFromJson(JSONArray array) throws JSONException {
        ArrayList<CategoryItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            list.add(new CategoryItem(json.getInt("categoryId"), json.getString("name")));
        }
        return list;
    }
}
