/*
 * Turns a reply body into text: null gives an empty string, and any other array is decoded as
 * UTF-8, with malformed bytes becoming the replacement character instead of throwing.
 */
package com.fennomex.camera.lite.net;

import java.nio.charset.StandardCharsets;

/** The text of a server reply: its body as UTF-8; no body gives "". */
public final class ResponseDecoder {

    private ResponseDecoder() {
    }

    public static String decode(byte[] body) {
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }
}
