/*
 * Sends a material to the editor. A downloaded item opens from its local path at once. Otherwise
 * its file is fetched and written under the app's files, and only after a successful write is the
 * database row saved, the item updated, a DownLoadMessage posted and the editor opened. The
 * request callback writes the file and hands the rest to the main thread.
 */
package com.fennomex.camera.lite.store.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fennomex.camera.lite.edit.main.EditActivity;
import com.fennomex.camera.lite.net.RequestManager;
import com.fennomex.camera.lite.store.DownLoadMessage;
import com.fennomex.camera.lite.store.R;
import com.fennomex.camera.lite.store.StoreEventTracker;
import com.fennomex.camera.lite.store.data.bean.StoreItem;
import com.fennomex.camera.lite.store.db.MaterialDao;
import com.fennomex.camera.lite.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Puts a material to use: opens it in the editor, downloading it first when it is not on the
 * device yet. A download is kept in the app's files, recorded in {@link MaterialDao} and announced
 * with a {@link DownLoadMessage}.
 */
public final class MaterialActionHelper {

    private MaterialActionHelper() {
    }

    public static void handle(Context context, StoreItem item, String fromSource) {
        if (item.isDownloaded()) {
            EditActivity.start(context, item.getLocalPath());
            return;
        }
        StoreEventTracker.getInstance().track("store_download", fromSource);
        // Example: resource 42 with a url ending in pack.zip is written to materials/42_pack.zip
        // in the app's files directory. The id prefix keeps files of different materials apart.
        File file = new File(new File(context.getFilesDir(), "materials"),
                item.getResourceId() + "_" + Uri.parse(item.getFileUrl()).getLastPathSegment());
        RequestManager.getInstance().request("material_" + item.getResourceId(), item.getFileUrl(), "{}", response -> {
            // The file is written only for status 200, and a failed write counts the same as a bad
            // status.
            boolean saved = response.httpStatusCode == 200 && write(file, response.body);
            // The toast, the database save, the event and the activity start all run on the main
            // looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!saved) {
                    ToastUtils.show(context, R.string.store_download_failed);
                    return;
                }
                // The row is saved as unlocked, and the item's state is updated so that the next
                // handle call opens the file directly.
                MaterialDao.saveMaterial(context, item.getResourceId(), item.getTypeId(), file.getPath(), true);
                item.setDownloaded(true);
                item.setLocalPath(file.getPath());
                EventBus.getDefault().post(new DownLoadMessage(item.getTypeId()));
                EditActivity.start(context, file.getPath());
            });
        });
    }

    private static boolean write(File file, byte[] bytes) {
        // mkdirs creates the materials folder on first use and leaves an existing one as it is.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
