/*
 * Builds a one-entry bubble menu for a material the viewer does not own. Picking the entry closes
 * the menu and opens the report screen for this material id. For the owner, show does nothing.
 */
package com.fennomex.camera.lite.store.ui.menu;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.fennomex.camera.lite.materialugc.activities.MaterialReportActivity;
import com.fennomex.camera.lite.store.R;
import com.fennomex.camera.lite.views.BubbleMenuView;

/** A material detail's menu: others' materials can be reported; the owner's own has no entries. */
public class StoreMoreMenu implements BubbleMenuView.MenuClickCallback {
    private final Activity activity;
    private final long materialId;
    private final boolean owner;
    private PopupWindow window;

    public StoreMoreMenu(Activity activity, long materialId, boolean owner) {
        this.activity = activity;
        this.materialId = materialId;
        this.owner = owner;
    }

    public void show(View anchor) {
        if (owner) {
            return;
        }
        // Each show builds a new window and keeps it, so the click handler dismisses the latest
        // one.
        window = BubbleMenuView.createBuilder(anchor)
                .setLabels(new int[]{R.string.ugc_resource_report_entry})
                .setIcons(new int[]{R.drawable.square_moment_report_ikon})
                .setDirection(6)
                .setClickCallback(this)
                .show();
    }

    @Override
    public void onMenuItemClick(int position) {
        // Every position reports, since report is the only label.
        window.dismiss();
        MaterialReportActivity.Companion.start(activity, materialId, "store_asset_detail_page");
    }
}
