/*
 * Turns a list of materials into their thumbnail URLs and shows them in a PreviewDialog opened at
 * the given page. It keeps that dialog so a mission name set later becomes its title. When join is
 * pressed, the dialog reports the page on screen to the caller's callback.
 */
package com.fennomex.camera.lite.square.preview;

import android.content.Context;

import com.fennomex.camera.common.dialog.DialogUtils;
import com.fennomex.camera.lite.square.bean.Material;

import java.util.ArrayList;
import java.util.List;

/** Shows a mission's materials large, from the one tapped; join hands the shown index back. */
public final class MaterialPreviewLauncher {
    public interface OnClickCallback {
        void onTrigger(long trigger);
    }

    private final PreviewDialog dialog;

    private MaterialPreviewLauncher(PreviewDialog dialog) {
        this.dialog = dialog;
    }

    public static MaterialPreviewLauncher launch(Context context, List<Material> materials, int index, boolean joinable,
                                                 OnClickCallback callback) {
        // Null materials are left out of the URL list handed to the pager.
        List<String> urls = new ArrayList<>();
        for (Material material : materials) {
            if (material != null) {
                urls.add(material.thumbnailUrl);
            }
        }
        // The method reference adapts JoinListener's int page index to the callback's long
        // parameter, so page 2 arrives as 2L.
        PreviewDialog dialog = new PreviewDialog(context, urls, index, joinable, callback::onTrigger);
        DialogUtils.showSafely(dialog);
        return new MaterialPreviewLauncher(dialog);
    }

    public void setMissionName(String name) {
        dialog.setTitle(name);
    }
}
