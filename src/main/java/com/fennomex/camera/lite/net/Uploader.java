/*
 * Contract for sending a list of local pictures to the server under two classify ids and a topic.
 * Progress comes back through Callback: each picture added, each picture finished, then success or
 * an error code. upload returns false when nothing starts, and after an error canRetry tells
 * whether retry can resume.
 */
package com.fennomex.camera.lite.net;

import java.util.List;

/** Sends pictures to the server one after another; a failed upload can be taken up again. */
public interface Uploader {

    /** False when the upload could not start. */
    boolean upload(long classifyOneId, long classifyTwoId, long topicId, String topicName, List<String> paths,
                   Callback callback);

    void cancel();

    boolean canRetry();

    /** Goes on from the picture that failed. */
    void retry();

    /** Hears an upload on the main thread. */
    interface Callback {
        void onUploadSuccess();

        void onUploadError(int errorCode, String msg);

        /** A picture joined the upload: its index, the number of pictures, its path. */
        void onUploadItemAdded(int currentItemIndex, int sumCount, String localPath);

        /** Another picture is on the server; current is how many are. */
        void onUploadProcess(int current);
    }
}
