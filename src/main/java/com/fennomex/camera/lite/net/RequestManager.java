/*
 * Sends each request as a JSON POST on a cached pool of daemon threads and hands the result to the
 * listener on that same thread. A map from key to a per-call token decides whether a finished call
 * is still wanted: only the call whose token is current is delivered, and it then clears its own
 * entry. Network failures come back as a response, not as an exception.
 */
package com.fennomex.camera.lite.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts JSON over HTTP on background threads. Each request has a key; the listener hears the
 * response on the background thread unless the request was removed first.
 */
public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private static final int TIMEOUT_MS = 15000;

    public interface Listener {
        void onResult(DataResponse response);
    }

    /** httpStatusCode is 0 when no answer came; errorMessage then says why. */
    public static final class DataResponse {
        public int httpStatusCode;
        public byte[] body;
        public String errorMessage;
    }

    /**
     * Threads are made as needed and reused; daemon threads do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "request");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Concurrent, since the calling thread writes while pool threads read and remove.
     */
    private final Map<String, Object> requests = new ConcurrentHashMap<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** A later request under the same key replaces an earlier one that has not answered yet. */
    public void request(String key, String url, String json, Listener listener) {
        // A fresh token per call; identity, not equality, ties a result to its call.
        Object call = new Object();
        requests.put(key, call);
        executor.execute(() -> {
            DataResponse response = post(url, json);
            // A newer request under the key, or removeRequest, replaces or drops the entry, so a
            // stale call ends here and its listener is never called.
            if (requests.get(key) == call) {
                try {
                    listener.onResult(response);
                } finally {
                    // The two-argument remove deletes only this call's entry, so a newer request
                    // under the key stays; it runs even if the listener throws.
                    requests.remove(key, call);
                }
            }
        });
    }

    public void removeRequest(String key) {
        // Drops whichever call is current for the key, so its result is discarded.
        requests.remove(key);
    }

    static DataResponse post(String url, String json) {
        DataResponse response = new DataResponse();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                // The body is UTF-8, as the content type says, and the stream closes before the
                // status is read.
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            response.httpStatusCode = connection.getResponseCode();
            // A status of 400 or more reads the error stream, which may be null; the body is then
            // empty.
            InputStream in = response.httpStatusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            response.body = in == null ? new byte[0] : readAll(in);
        } catch (IOException e) {
            response.httpStatusCode = 0;
            response.errorMessage = e.toString();
        } finally {
            if (connection != null) {
                // Runs after success and failure alike.
                connection.disconnect();
            }
        }
        return response;
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Stops at end of stream, where read returns -1; the buffer is never empty, so read
            // never returns 0.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
