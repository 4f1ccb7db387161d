package faceswap.capture.callback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import bolts.Task;

import com.apus.camera.view.FaceSwapCameraFragment;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.edit.main.EditActivity;
import com.fennomex.camera.lite.poster.view.PosterScrollView;
import com.fennomex.camera.lite.utils.ImageFileUtils;

import java.io.File;

/**
 * Stand-in for the face-swap capture callback: writes the picture the renderer hands over to the
 * photo folder, has WaterMarkService finish the file (HDR when the fragment has it on) and opens
 * the photo in the editor, with the poster chosen on the camera's poster strip.
 */
public class CaptureCallback {
    static final String WATER_MARK_SERVICE = "com.fennomex.camera.lite.services.WaterMarkService";

    private final FaceSwapCameraFragment fragment;

    public CaptureCallback(FaceSwapCameraFragment fragment) {
        this.fragment = fragment;
    }

    public void onCaptureResult(Bitmap picture) {
        Context context = fragment.requireActivity();
        Context app = context.getApplicationContext();
        boolean hdr = fragment.isHdrEnabled();
        PosterScrollView posters = fragment.requireView().findViewById(R.id.poster_scroll);
        int posterId = posters.getSelectedPosterType().id;
        Task.callInBackground(() -> ImageFileUtils.saveBitmap(app, picture)).continueWith(task -> {
            if (task.isFaulted()) {
                Toast.makeText(app, R.string.edit_save_failed, Toast.LENGTH_SHORT).show();
                return null;
            }
            String path = task.getResult();
            app.startService(new Intent().setClassName(app, WATER_MARK_SERVICE)
                    .putExtra("filePath", path)
                    .putExtra("fileUri", Uri.fromFile(new File(path)).toString())
                    .putExtra("width", picture.getWidth())
                    .putExtra("height", picture.getHeight())
                    .putExtra("hdr_process", hdr));
            EditActivity.start(context, path, -1, posterId);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
