/*
 * Holds the chosen picture paths and rebuilds the grid from scratch whenever the list is replaced:
 * one square cell per picture, then the add cell if there is room. Every cell, picture or add,
 * logs the click and asks the listener to open the picker; updatePicList then tells the listener
 * the new count.
 */
package com.fennomex.camera.lite.materialugc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import com.fennomex.camera.lite.materialugc.R;
import com.fennomex.camera.lite.materialugc.stats.tracker.MaterialUgcTracker;
import com.fennomex.camera.lite.views.SquareImageView;

import java.util.ArrayList;

/**
 * The chosen pictures, four to a row as square cells, and an "add" cell while fewer than ten are
 * chosen; a tap on any cell opens the picker again.
 */
public class MaterialPicPreview extends GridLayout {
    /**
     * Only decides whether the add cell shows; updatePicList does not cut a longer list.
     */
    private static final int MAX_COUNT = 10;
    private final ArrayList<String> pictures = new ArrayList<>();
    private OnPreviewListener listener;
    private String from;

    public interface OnPreviewListener {
        void onSelectedCountChanged(int count);

        void openPicChooser();
    }

    public MaterialPicPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Builds at once, so an empty grid already shows the add cell.
        setColumnCount(4);
        rebuild();
    }

    public void setFromSource(String from) {
        this.from = from;
    }

    public void setChangedListener(OnPreviewListener listener) {
        this.listener = listener;
    }

    public ArrayList<String> getFinalPicList() {
        // A copy, so the caller can't change what the grid holds.
        return new ArrayList<>(pictures);
    }

    /** Shows the pictures in place of those before; null keeps them. */
    public void updatePicList(ArrayList<String> list) {
        if (list == null) {
            return;
        }
        pictures.clear();
        // Replaces rather than appends, so the list passed in is the whole new selection.
        pictures.addAll(list);
        rebuild();
        if (listener != null) {
            listener.onSelectedCountChanged(pictures.size());
        }
    }

    private void rebuild() {
        // Removing every view first keeps cells from piling up across rebuilds.
        removeAllViews();
        for (String picture : pictures) {
            SquareImageView cell = new SquareImageView(getContext(), null);
            cell.setImage(picture);
            addCell(cell);
        }
        // Example: 9 pictures give 9 cells plus the add cell; 10 give no add cell.
        if (pictures.size() < MAX_COUNT) {
            addCell(LayoutInflater.from(getContext()).inflate(R.layout.material_pic_add_cell, this, false));
        }
    }

    private void addCell(View cell) {
        LayoutParams params = new LayoutParams();
        params.width = getResources().getDimensionPixelSize(R.dimen.mugc_pic_cell);
        // Margins are raw pixels, not scaled by screen density.
        params.setMargins(4, 4, 4, 4);
        // Taps are logged even when no listener is set.
        cell.setOnClickListener(v -> {
            MaterialUgcTracker.reportClick(from, "pictures");
            if (listener != null) {
                listener.openPicChooser();
            }
        });
        addView(cell, params);
    }
}
