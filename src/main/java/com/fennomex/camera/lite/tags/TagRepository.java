/*
 * Fetches recommended tags and searches tags from the server, starting each job on a Bolts
 * background thread. fetchTags and searchTags each launch a task that builds a JSON body with base
 * info and calls doRequest, which checks connectivity and the body before sending through
 * StoreRequestClient with a TagResponseListener. Every outcome is reported to TopicStatsTracker
 * with the request key and start time that doRequest stores in fields, and these fields describe
 * only the most recent request.
 */
package com.fennomex.camera.lite.tags;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.l.camera.lite.business.tag.TagBean;
import com.fennomex.camera.lite.net.RequestManager;
import com.fennomex.camera.lite.store.StoreEventTracker;
import com.fennomex.camera.lite.store.source.error.StoreErrorCode;
import com.fennomex.camera.lite.store.solid.stats.TopicStatsTracker;
import com.fennomex.camera.lite.store.source.request.StoreRequestClient;
import com.fennomex.camera.lite.store.source.usecase.SolidCase;

import java.util.ArrayList;
import java.util.List;

import org.interlaken.common.net.NetworkUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TagRepository {
    public static final Companion companion = new Companion();
    /**
     * Holds the application context, swapped in by the constructor.
     */
    private Context context;
    private final String logTag;
    /**
     * Defaults to false, which keeps all debug logging off.
     */
    private boolean debug;
    /**
     * Request URL and body joined by a comma; used as the stats key and handed to the response
     * listener.
     */
    private String lastRequestKey;
    /**
     * Wall-clock start of the latest request; reportResult subtracts it from the current time to
     * get the elapsed time.
     */
    private long requestStartTime;

    /**
     * Static accessors that let package classes such as TagResponseListener and the tasks reach
     * private members.
     */
    public static final boolean isDebug(TagRepository repository) {
        return repository.debug;
    }

    public static final String getLogTag(TagRepository repository) {
        return repository.logTag;
    }

    public static final String buildDefaultJsonFor(TagRepository repository) throws JSONException {
        return repository.buildDefaultJson();
    }

    public static final String buildSearchJsonFor(TagRepository repository, String searchContent) throws JSONException {
        return repository.buildSearchJson(searchContent);
    }

    public static final void notifyFailureFor(TagRepository repository, StoreErrorCode errorCode,
            RequestManager.DataResponse response, SolidCase.SolidCaseCallback callback) {
        repository.notifyFailure(errorCode, response, callback);
    }

    public static final void reportResultFor(TagRepository repository, String result, RequestManager.DataResponse response) {
        repository.reportResult(result, response);
    }

    public static final List<TagBean> parseTagsFor(TagRepository repository, JSONObject tagObject) throws JSONException {
        return repository.parseTags(tagObject);
    }

    public static final void doRequestFor(TagRepository repository, String requestUrl, String requestJson,
            SolidCase.SolidCaseCallback callback) {
        repository.doRequest(requestUrl, requestJson, callback);
    }

    /**
     * Returns at once; the outcome reaches solidCaseCallback later.
     */
    public final void searchTags(String searchContent, SolidCase.SolidCaseCallback<TagListResponse> solidCaseCallback) {
        Task.callInBackground(new TagSearchTask(this, searchContent, solidCaseCallback));
    }

    public final void fetchTags(SolidCase.SolidCaseCallback<TagListResponse> solidCaseCallback) {
        Task.callInBackground(new TagFetchTask(this, solidCaseCallback));
    }

    /**
     * Key and start time are recorded before any check, so the early failures are also reported
     * under this request's key. Checks run in order: no network gives CODE_NO_NETWORK, an empty
     * body gives CODE_REQUEST_ERROR, otherwise the request is sent. The early failures call the
     * callback on the calling background thread.
     */
    private final void doRequest(String requestUrl, String requestJson, SolidCase.SolidCaseCallback<TagListResponse> callback) {
        if (this.debug) {
            Log.d(this.logTag, "===请求地址==" + requestUrl);
            Log.d(this.logTag, "requestJson=" + requestJson);
        }

        this.requestStartTime = System.currentTimeMillis();
        StringBuilder keyBuilder = (new StringBuilder()).append(requestUrl).append(',');
        this.lastRequestKey = keyBuilder.append(requestJson).toString();
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            if (this.debug) {
                Log.d(this.logTag, "网络不可用");
            }

            this.notifyFailure(StoreErrorCode.CODE_NO_NETWORK, null, callback);
        } else if (TextUtils.isEmpty(requestJson)) {
            if (this.debug) {
                Log.d(this.logTag, "StorePage 请求参数错误");
            }

            this.notifyFailure(StoreErrorCode.CODE_REQUEST_ERROR, null, callback);
        } else {
            // The listener receives the request's key for removing the request from
            // RequestManager.
            StoreRequestClient.companion.getInstance().request(requestUrl, requestJson,
                    new TagResponseListener(this, callback, this.lastRequestKey), 1);
        }
    }

    /**
     * Reads tags into TagBean(id, text); a missing id becomes 0 and missing text an empty string
     * through optInt and optString. getJSONArray throws JSONException when tags is absent, which
     * TagResponseListener turns into CODE_UN_KNOW. Example: [{"id":3,"text":"sky"}] gives one
     * TagBean(3, "sky").
     */
    private final List<TagBean> parseTags(JSONObject tagObject) throws JSONException {
        JSONArray tagArray = tagObject.getJSONArray("tags");
        List<TagBean> tags = new ArrayList<>();
        if (tagArray != null && tagArray.length() > 0) {
            int index = 0;
            // The loop visits 0 through lastIndex inclusive, e.g. length 3 visits 0, 1 and 2.
            int lastIndex = tagArray.length() - 1;
            if (lastIndex >= 0) {
                while (true) {
                    JSONObject tagJson = tagArray.getJSONObject(index);
                    int id = tagJson.optInt("id");
                    String text = tagJson.optString("text");
                    tags.add(new TagBean(id, text));
                    if (index == lastIndex) {
                        break;
                    }

                    ++index;
                }
            }
        }

        return tags;
    }

    /**
     * Records the numeric error code as the stats result before telling the callback; response is
     * null when there is no HTTP reply to report.
     */
    private final void notifyFailure(StoreErrorCode errorCode, RequestManager.DataResponse response,
            SolidCase.SolidCaseCallback<TagListResponse> callback) {
        this.reportResult(String.valueOf(errorCode.getCode()), response);
        callback.onFail(errorCode);
    }

    /**
     * HTTP status and error message are passed only when a response exists; otherwise both are
     * null.
     */
    private final void reportResult(String result, RequestManager.DataResponse response) {
        if (this.context instanceof Activity && this.debug) {
            Log.d(this.logTag, "==========context.isFinishing========" + this.context + ".isFinishing");
        }

        TopicStatsTracker.trackRequest(this.lastRequestKey, result,
                response != null ? Integer.valueOf(response.httpStatusCode) : null,
                System.currentTimeMillis() - this.requestStartTime, response != null ? response.errorMessage : null);
    }

    /**
     * Search body asks for up to 20 results for the given text; JSONObject.put with a null text
     * removes the key instead of adding it.
     */
    private final String buildSearchJson(String searchContent) throws JSONException {
        JSONObject requestJson = new JSONObject();
        requestJson.put("count", 20);
        requestJson.put("text", searchContent);
        JSONObject baseInfo = new JSONObject();
        StoreEventTracker.getInstance().fillBaseInfo(baseInfo);
        requestJson.put("base_info", baseInfo);
        return requestJson.toString();
    }

    /**
     * Recommend body asks for up to 50 tags and carries only the count and base info.
     */
    private final String buildDefaultJson() throws JSONException {
        JSONObject requestJson = new JSONObject();
        requestJson.put("count", 50);
        JSONObject baseInfo = new JSONObject();
        StoreEventTracker.getInstance().fillBaseInfo(baseInfo);
        requestJson.put("base_info", baseInfo);
        return requestJson.toString();
    }

    /**
     * context must be non-null, since getApplicationContext is called on it; only the application
     * context is kept.
     */
    public TagRepository(Context context) {
        this.context = context;
        this.logTag = "TagRepository";
        this.context = this.context.getApplicationContext();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
