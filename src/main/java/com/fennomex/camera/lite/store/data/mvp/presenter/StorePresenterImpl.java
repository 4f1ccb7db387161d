/*
 * Fetches the category list through DataQuery, parses its categories array into CategoryItem
 * values and passes them to the attached view, or maps a failure to a StoreErrorCode. Only the
 * latest query's id is kept, so that reload and destroy can cancel it.
 */
package com.fennomex.camera.lite.store.data.mvp.presenter;

import android.content.Context;

import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.store.data.bean.CategoryItem;
import com.fennomex.camera.lite.store.data.mvp.contract.StorePresenter;
import com.fennomex.camera.lite.store.data.mvp.contract.StoreView;
import com.fennomex.camera.lite.store.source.error.StoreErrorCode;

import org.json.JSONObject;

import java.util.ArrayList;

/** Loads the store's categories from the server and hands them, as an ArrayList of CategoryItem, to the view. */
public class StorePresenterImpl implements StorePresenter<StoreView>, DataQuery.DataQueryCallback<ArrayList<CategoryItem>> {
    private StoreView view;
    /**
     * Id of the latest category query, replaced on every reload.
     */
    private long queryId;

    public StorePresenterImpl(Context context) {
    }

    @Override
    public void attachView(StoreView view) {
        this.view = view;
    }

    @Override
    public void start() {
        reload();
    }

    @Override
    public void reload() {
        // queryId is overwritten on the next line, so the earlier query is cancelled while its id
        // is still known.
        DataQuery.cancel(queryId);
        queryId = DataQuery.query("store/v1/category/list", new JSONObject(),
                data -> CategoryItem.listFromJson(data.getJSONArray("categories")), this);
    }

    @Override
    public void destroy() {
        DataQuery.cancel(queryId);
        // With the view cleared, onSuccess and onError find it null and do nothing.
        view = null;
    }

    @Override
    public void onSuccess(ArrayList<CategoryItem> categories) {
        if (view != null) {
            // The list comes straight from the server, so it is marked as not from cache and as
            // complete.
            view.onDataLoaded(categories, false, true);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (view != null) {
            view.onLoadError(StoreErrorCode.of(errorCode));
        }
    }
}
