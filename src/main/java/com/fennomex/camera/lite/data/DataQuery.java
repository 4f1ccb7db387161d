/*
 * Each server request becomes a numbered query. query() registers a fresh id in LIVE, adds uid and
 * token to the caller's params, and hands the body to RequestManager under that id's string. When
 * the response arrives, deliver() turns the HTTP status and the reply's own code into either
 * parsed data or an error code and message. It then posts the outcome to the main thread. A query
 * calls back only if its id is still in LIVE at that moment, and removing the id there makes each
 * callback run at most once. cancel() removes the id and the pending request.
 */
package com.fennomex.camera.lite.data;

import android.os.Handler;
import android.os.Looper;

import com.fennomex.camera.lite.net.RequestManager;
import com.fennomex.camera.lite.server.config.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Queries the app's server: posts a JSON request (with the user's id and token) to a path of
 * {@link UserInfo#getServerHost()} and hands the reply's data, or its error, to the callback on
 * the main thread. Each query has an id that {@link #cancel} takes; a cancelled query calls back
 * nothing.
 */
public final class DataQuery {
    /** The server could not be reached. */
    public static final int ERROR_NETWORK = -992;
    /** The server's answer was not a reply (bad HTTP status or body). */
    public static final int ERROR_RESPONSE = -993;

    /**
     * Ids start at 1 because incrementAndGet runs before first use.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong();
    /**
     * Ids of queries that may still call back; a concurrent set, since query and cancel add and
     * remove ids while posted deliveries remove them on the main thread.
     */
    private static final Set<Long> LIVE = ConcurrentHashMap.newKeySet();

    public interface DataQueryCallback<T> {
        void onSuccess(T data);

        void onError(int errorCode, String errorMessage);
    }

    /** Reads the reply's "data" object into the callback's type. */
    public interface Parser<T> {
        T parse(JSONObject data) throws JSONException;
    }

    /** Hears an upload: onSuccess gets the id the server gave the uploaded item. */
    public interface FileUploadCallback extends DataQueryCallback<String> {
    }

    public static class PagedData<T> {
        public List<T> items;
        public long nextCursor;
    }

    private DataQuery() {
    }

    public static <T> long query(String path, JSONObject params, Parser<T> parser, DataQueryCallback<T> callback) {
        long id = NEXT_ID.incrementAndGet();
        // The id is registered before sending, so even a very fast reply finds it.
        LIVE.add(id);
        String body;
        try {
            // The caller's params object itself gains uid and token, because put returns the same
            // object.
            body = params.put("uid", UserInfo.getUserId()).put("token", UserInfo.getUserToken()).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        RequestManager.getInstance().request(String.valueOf(id), UserInfo.getServerHost() + path, body,
                response -> deliver(id, response, parser, callback));
        return id;
    }

    public static void cancel(long... ids) {
        for (long id : ids) {
            // Removing from LIVE first silences a reply that was already posted to the main
            // thread, even when removeRequest can no longer stop it.
            LIVE.remove(id);
            RequestManager.getInstance().removeRequest(String.valueOf(id));
        }
    }

    public static void cancelUpload(long id) {
        cancel(id);
    }

    private static <T> void deliver(long id, RequestManager.DataResponse response, Parser<T> parser,
                                    DataQueryCallback<T> callback) {
        T data = null;
        int code = 0;
        String message = response.errorMessage;
        // A status of 0 is taken as no connection; the response's own error message is kept.
        if (response.httpStatusCode == 0) {
            code = ERROR_NETWORK;
        } else if (response.httpStatusCode != 200) {
            // For example, a 404 reply gives ERROR_RESPONSE with the message "HTTP 404".
            code = ERROR_RESPONSE;
            message = "HTTP " + response.httpStatusCode;
        } else {
            try {
                JSONObject reply = new JSONObject(new String(response.body, StandardCharsets.UTF_8));
                // A missing or non-numeric "code" throws and becomes ERROR_RESPONSE. A non-zero
                // code is passed to onError as it stands, with the server's message, so onError
                // codes are either server codes or the negative constants here.
                code = reply.getInt("code");
                message = reply.optString("message");
                if (code == 0) {
                    // A missing "data" gives the parser an empty object, so parsers must cope with
                    // absent fields. A JSONException from the parser also becomes ERROR_RESPONSE.
                    data = parser.parse(reply.optJSONObject("data") == null ? new JSONObject() : reply.getJSONObject("data"));
                }
            } catch (JSONException e) {
                code = ERROR_RESPONSE;
                message = e.toString();
            }
        }
        // Effectively-final copies for the posted lambda.
        int errorCode = code;
        String errorMessage = message;
        T result = data;
        new Handler(Looper.getMainLooper()).post(() -> {
            // remove both checks and consumes the id: a cancelled query stays silent, and no query
            // delivers twice.
            if (!LIVE.remove(id)) {
                return;
            }
            if (errorCode == 0) {
                callback.onSuccess(result);
            } else {
                callback.onError(errorCode, errorMessage);
            }
        });
    }
}
