/*
 * Checks that a uri has the store scheme and host, then reads its query parameters into fields
 * that pick a category and a topic. Numeric parameters that are missing or not numbers become
 * null. The classify getters turn null into -1, and the topic id is stored as -1 directly.
 */
package com.fennomex.camera.lite.store.deeplink;

import android.content.Context;
import android.net.Uri;

/**
 * Reads a store link, fennomex://store/home or fennomex://store/topic, with the query parameters
 * from, classify_1 (the category), classify_2 and topic_id. A missing topic id reads as -1.
 */
public class TopicLinkParser {
    public static final String SCHEME = "fennomex";
    public static final String HOST = "store";

    private String fromSource;
    private Integer categoryId;
    private Integer classifyId2;
    private Integer topicId = -1;

    /** False, with nothing read, when the uri is not a store link. */
    public boolean parse(Context context, Uri uri) {
        if (uri == null || !SCHEME.equals(uri.getScheme()) || !HOST.equals(uri.getHost())) {
            return false;
        }
        fromSource = uri.getQueryParameter("from");
        categoryId = number(uri, "classify_1");
        classifyId2 = number(uri, "classify_2");
        Integer topic = number(uri, "topic_id");
        topicId = topic == null ? -1 : topic;
        return true;
    }

    private static Integer number(Uri uri, String name) {
        try {
            // Integer.valueOf throws NumberFormatException both for text that is not a number and
            // for a null parameter, so this one catch covers both cases.
            return Integer.valueOf(uri.getQueryParameter(name));
        } catch (NumberFormatException absent) {
            return null;
        }
    }

    public String getFromSource() {
        return fromSource;
    }

    /**
     * Returns the same field as getFromSource.
     */
    public String getFrom() {
        return fromSource;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public int getClassifyId1() {
        return categoryId == null ? -1 : categoryId;
    }

    public int getClassifyId2() {
        return classifyId2 == null ? -1 : classifyId2;
    }

    public Integer getTopicId() {
        return topicId;
    }
}
