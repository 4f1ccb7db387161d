/*
 * Keeps one upload's category, topic, copied paths and callback in a single shared instance and
 * sends the pictures in order. sendNext reads and encodes the picture at next; onSuccess advances
 * next and sends the following one; after the last success the count goes to MaterialRepository
 * and the whole upload is reported done. queryId is 0 or more only while a picture request runs. A
 * failure leaves paths, callback and next in place, so retry resends the same picture, while
 * cancel drops them.
 */
package com.fennomex.camera.lite.materialugc.upload;

import android.net.Uri;
import android.util.Base64;

import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.materialugc.data.MaterialRepository;
import com.fennomex.camera.lite.materialugc.data.config.MaterialUgcConfig;
import com.fennomex.camera.lite.net.RequestManager;
import com.fennomex.camera.lite.net.Uploader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the material pictures one after another through {@link MaterialRepository}. One upload
 * runs at a time; after a failure, {@link #retry()} goes on from the picture that failed.
 */
public final class MaterialUploadManager implements Uploader, DataQuery.DataQueryCallback<String> {
    private static final MaterialUploadManager UPLOADER = new MaterialUploadManager();
    private long classifyOneId;
    private long classifyTwoId;
    private long topicId;
    private String topicName;
    /**
     * Null when no upload is held: never started, finished or cancelled.
     */
    private List<String> paths;
    private Callback callback;
    /**
     * Index of the picture to send next; every picture before it has already been accepted.
     */
    private int next;
    /**
     * -1 when no request runs; upload refuses to start while it is 0 or more.
     */
    private long queryId = -1;

    public static Uploader getUploader() {
        return UPLOADER;
    }

    /** False, and nothing sent, when upload is off in the config, nothing is chosen, or one runs. */
    @Override
    public boolean upload(long classifyOneId, long classifyTwoId, long topicId, String topicName, List<String> paths,
                          Callback callback) {
        // A failed upload that was not cancelled has queryId -1, so a new upload is accepted and
        // replaces its state.
        if (!MaterialUgcConfig.isUploadEnabled() || paths.isEmpty() || queryId >= 0) {
            return false;
        }
        this.classifyOneId = classifyOneId;
        this.classifyTwoId = classifyTwoId;
        this.topicId = topicId;
        this.topicName = topicName;
        // Copied, so later changes to the caller's list can't move what next points at.
        this.paths = new ArrayList<>(paths);
        this.callback = callback;
        next = 0;
        // Every picture is announced with its index and the total before the first one is sent.
        for (int i = 0; i < paths.size(); i++) {
            callback.onUploadItemAdded(i, paths.size(), paths.get(i));
        }
        sendNext();
        return true;
    }

    private void sendNext() {
        // Example: with three paths, next is 3 after the third success, so the count goes up by 3
        // and the callback hears of success.
        if (next == paths.size()) {
            // The state is cleared before the callback runs, and queryId is already -1, so a new
            // upload can start from inside onUploadSuccess.
            Callback done = callback;
            MaterialRepository.getInstance().addUploaded(paths.size());
            paths = null;
            callback = null;
            done.onUploadSuccess();
            return;
        }
        queryId = MaterialRepository.getInstance().uploadPicture(classifyOneId, classifyTwoId, topicId, topicName,
                read(paths.get(next)), this);
    }

    /** The picture as base64; one that can't be read goes as none, which the server refuses. */
    private static String read(String path) {
        // Paths with a scheme are opened through the content resolver and plain paths as files;
        // try-with-resources closes the stream either way.
        try (InputStream in = path.contains("://")
                ? MainApplication.getContext().getContentResolver().openInputStream(Uri.parse(path))
                : new FileInputStream(path)) {
            // NO_WRAP keeps the base64 on one line with no line breaks.
            return Base64.encodeToString(RequestManager.readAll(in), Base64.NO_WRAP);
        } catch (IOException | SecurityException e) {
            return "";
        }
    }

    @Override
    public void onSuccess(String resourceId) {
        queryId = -1;
        // onUploadProcess hears the number of pictures done so far: 1 after the first.
        next++;
        callback.onUploadProcess(next);
        sendNext();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        queryId = -1;
        // next is left unchanged, so retry sends the failed picture again.
        callback.onUploadError(errorCode, errorMessage);
    }

    @Override
    public void cancel() {
        DataQuery.cancel(queryId);
        queryId = -1;
        paths = null;
        callback = null;
    }

    @Override
    public boolean canRetry() {
        // True only for an upload that is held and not running, which is the state after a
        // failure.
        return paths != null && queryId < 0;
    }

    @Override
    public void retry() {
        if (canRetry()) {
            sendNext();
        }
    }
}
