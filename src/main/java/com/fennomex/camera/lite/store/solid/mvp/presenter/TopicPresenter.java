/*
 * Requests one topic's detail by its two classify ids and its topic id, and parses the topic
 * object into a TopicDetail. It then gives the view the title, banner and author before the
 * materials. Errors reach the view as a StoreErrorCode. The last query id is kept so that a new
 * load or a detach can cancel it.
 */
package com.fennomex.camera.lite.store.solid.mvp.presenter;

import android.content.Context;

import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.store.solid.bean.TopicDetail;
import com.fennomex.camera.lite.store.solid.mvp.contract.StorePresenter;
import com.fennomex.camera.lite.store.solid.mvp.contract.StoreView;
import com.fennomex.camera.lite.store.solid.mvp.contract.TopicListView;
import com.fennomex.camera.lite.store.source.error.StoreErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/** Loads a topic from the server: its title, banner, author, and its materials as the data. */
public class TopicPresenter implements StorePresenter<TopicListView>, DataQuery.DataQueryCallback<TopicDetail> {
    private TopicListView view;
    private long queryId;

    public TopicPresenter(Context context) {
    }

    @Override
    public void attachView(StoreView view) {
        // The view must be a TopicListView; any other StoreView fails here with
        // ClassCastException.
        this.view = (TopicListView) view;
    }

    @Override
    public void loadData(int classifyId1, int classifyId2, int topicId, boolean refresh) {
        JSONObject params;
        try {
            params = new JSONObject().put("classifyId1", classifyId1).put("classifyId2", classifyId2).put("topicId", topicId);
        } catch (JSONException e) {
            // put declares a checked JSONException, which is rethrown unchecked so that loadData
            // needs no throws clause.
            throw new IllegalArgumentException(e);
        }
        // queryId is overwritten next, so the earlier query is cancelled while its id is still
        // known.
        DataQuery.cancel(queryId);
        queryId = DataQuery.query("store/v1/topic/detail", params, data -> TopicDetail.fromJson(data.getJSONObject("topic")), this);
    }

    @Override
    public void detachView() {
        DataQuery.cancel(queryId);
        // With the view cleared, later callbacks find it null and do nothing.
        view = null;
    }

    @Override
    public void onSuccess(TopicDetail topic) {
        if (view != null) {
            view.setTitle(topic.getTopicName());
            view.setBannerUrl(topic.getBannerUrl());
            view.setAuthorName(topic.getAuthorName());
            // isPaging and isCache are both false because the whole list arrives at once from the
            // server.
            view.showData(topic.getItems(), false, false);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (view != null) {
            view.showLoadError(StoreErrorCode.of(errorCode));
        }
    }
}
