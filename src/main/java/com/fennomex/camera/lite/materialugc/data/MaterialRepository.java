package com.fennomex.camera.lite.materialugc.data;

import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.data.DataQuery.DataQueryCallback;
import com.fennomex.camera.lite.store.data.bean.StoreItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's uploaded materials on the server; their number is kept for {@link #getMaterialCount}. */
public final class MaterialRepository {
    private static final MaterialRepository INSTANCE = new MaterialRepository();
    private volatile int materialCount;

    private MaterialRepository() {
    }

    public static MaterialRepository getInstance() {
        return INSTANCE;
    }

    public long requestUserMaterials(DataQueryCallback<List<StoreItem>> callback) {
        return DataQuery.query("ugc/v1/material/mine", new JSONObject(), data -> {
            ArrayList<StoreItem> materials = StoreItem.listFromJson(data.getJSONArray("materials"));
            materialCount = materials.size();
            return materials;
        }, callback);
    }

    public int getMaterialCount() {
        return materialCount;
    }
}
