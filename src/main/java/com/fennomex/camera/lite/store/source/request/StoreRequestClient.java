/*
 * Sends a store request through RequestManager, and sends it again while the response has HTTP
 * status 0 and tries remain. The last response goes to the listener either way. A single shared
 * instance is reached through companion.getInstance().
 */
package com.fennomex.camera.lite.store.source.request;

import com.fennomex.camera.lite.net.RequestManager;

/**
 * Posts a store request through {@link RequestManager}, keyed by its url and json, and tries again
 * while no answer comes, up to the given number of tries.
 */
public final class StoreRequestClient {
    public static final Companion companion = new Companion();
    private static final StoreRequestClient INSTANCE = new StoreRequestClient();

    public void request(String url, String json, RequestManager.Listener listener, int tries) {
        RequestManager.getInstance().request(url + ',' + json, url, json, response -> {
            // Example: with tries 3 and status 0 every time, three requests are sent and the third
            // response goes to the listener. With tries 1 or less, the request is never repeated.
            if (response.httpStatusCode == 0 && tries > 1) {
                request(url, json, listener, tries - 1);
            } else {
                listener.onResult(response);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public StoreRequestClient getInstance() {
            return INSTANCE;
        }
    }
}
