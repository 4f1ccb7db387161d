/*
 * Shows a horizontal strip of mirror style thumbnails over one bitmap, with close and save buttons
 * that report to an edit listener. showMirrors builds a fresh adapter holding twenty styles in
 * fixed order. Tapping a thumbnail reaches selectStyle through the position stored in the view's
 * tag, which hands the listener a copy of the style and moves the selection indicator. Each
 * thumbnail is a MirrorEditView that its list style is attached to while bound.
 */
package com.fennomex.camera.lite.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.edit.listener.EditLevel2Listener;
import com.fennomex.camera.lite.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class MirrorScrollView extends FrameLayout {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bottom_action_container)
    RelativeLayout bottomActionContainer;

    private EditLevel2Listener editListener;

    public MirrorScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        inflate(getContext(), R.layout.view_mirror_scroll, this);
        // Binds the recycler view, the action container and the two button clicks through the
        // generated MirrorScrollView_ViewBinding.
        ButterKnife.bind(this);
        int bgColor = getContext().getResources()
                .getColor(R.drawable.com_facebook_profile_picture_blank_portrait);
        setBackgroundColor(bgColor);
    }

    @OnClick(R.id.poster_edit_close)
    void onClose() {
        // On top of the ButterKnife debouncing, a click is also dropped whenever
        // ClickUtils.isClickAllowed() refuses it.
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        if (editListener != null) {
            editListener.onClose();
        }
    }

    @OnClick(R.id.poster_edit_save)
    void onSave() {
        // Works like onClose; with no edit listener set, an allowed save click does nothing.
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        if (editListener != null) {
            editListener.onSave();
        }
    }

    public void setEditViewLevel2Listener(EditLevel2Listener listener) {
        editListener = listener;
    }

    /**
     * Each call replaces the adapter and its styles, so a selection from an earlier call is lost.
     */
    public void showMirrors(Bitmap bitmap, MirrorSelectListener listener) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        MirrorScrollAdapter adapter = new MirrorScrollAdapter(listener, bitmap);
        recyclerView.setAdapter(adapter);
        // Preselecting position 0 sends a copy of the first style to the listener at once, so the
        // editor shows a mirror before any tap.
        if (listener != null) {
            adapter.selectStyle(0);
        }
    }

    /**
     * Owns one style instance per thumbnail; the listener always receives a new instance made by
     * copy, never an entry of this list.
     */
    static class MirrorScrollAdapter extends RecyclerView.Adapter<MirrorScrollAdapter.ViewHolder> {

        private List<MirrorStyle> styles;
        private MirrorSelectListener listener;
        private Bitmap bitmap;

        public MirrorScrollAdapter(MirrorSelectListener listener, Bitmap bitmap) {
            this.listener = listener;
            this.bitmap = bitmap;
            loadStyles();
        }

        @Override
        public int getItemCount() {
            if (styles == null) {
                return 0;
            }
            return styles.size();
        }

        /**
         * Positions follow this order and are what the view tags and selectStyle use: twenty
         * entries in all, with the horizontal styles listed as modes 3, 4, 1, 2.
         */
        private void loadStyles() {
            styles = new ArrayList<>();
            HalfMirrorStyle halfMirrorStyle = new HalfMirrorStyle();
            halfMirrorStyle.setMode(1);
            styles.add(halfMirrorStyle);

            halfMirrorStyle = new HalfMirrorStyle();
            halfMirrorStyle.setMode(2);
            styles.add(halfMirrorStyle);

            HorizontalMirrorStyle horizontalMirrorStyle = new HorizontalMirrorStyle();
            horizontalMirrorStyle.setMode(3);
            styles.add(horizontalMirrorStyle);

            horizontalMirrorStyle = new HorizontalMirrorStyle();
            horizontalMirrorStyle.setMode(4);
            styles.add(horizontalMirrorStyle);

            horizontalMirrorStyle = new HorizontalMirrorStyle();
            horizontalMirrorStyle.setMode(1);
            styles.add(horizontalMirrorStyle);

            horizontalMirrorStyle = new HorizontalMirrorStyle();
            horizontalMirrorStyle.setMode(2);
            styles.add(horizontalMirrorStyle);

            PartialMirrorStyle partialMirrorStyle = new PartialMirrorStyle();
            partialMirrorStyle.setMode(1);
            styles.add(partialMirrorStyle);

            partialMirrorStyle = new PartialMirrorStyle();
            partialMirrorStyle.setMode(2);
            styles.add(partialMirrorStyle);

            VerticalMirrorStyle verticalMirrorStyle = new VerticalMirrorStyle();
            verticalMirrorStyle.setMode(1);
            styles.add(verticalMirrorStyle);

            verticalMirrorStyle = new VerticalMirrorStyle();
            verticalMirrorStyle.setMode(2);
            styles.add(verticalMirrorStyle);

            verticalMirrorStyle = new VerticalMirrorStyle();
            verticalMirrorStyle.setMode(3);
            styles.add(verticalMirrorStyle);

            verticalMirrorStyle = new VerticalMirrorStyle();
            verticalMirrorStyle.setMode(4);
            styles.add(verticalMirrorStyle);

            RotateMirrorStyle rotateMirrorStyle = new RotateMirrorStyle();
            rotateMirrorStyle.setMode(1);
            styles.add(rotateMirrorStyle);

            rotateMirrorStyle = new RotateMirrorStyle();
            rotateMirrorStyle.setMode(2);
            styles.add(rotateMirrorStyle);

            rotateMirrorStyle = new RotateMirrorStyle();
            rotateMirrorStyle.setMode(3);
            styles.add(rotateMirrorStyle);

            rotateMirrorStyle = new RotateMirrorStyle();
            rotateMirrorStyle.setMode(4);
            styles.add(rotateMirrorStyle);

            GridMirrorStyle gridMirrorStyle = new GridMirrorStyle();
            gridMirrorStyle.setMode(1);
            styles.add(gridMirrorStyle);

            gridMirrorStyle = new GridMirrorStyle();
            gridMirrorStyle.setMode(2);
            styles.add(gridMirrorStyle);

            gridMirrorStyle = new GridMirrorStyle();
            gridMirrorStyle.setMode(3);
            styles.add(gridMirrorStyle);

            gridMirrorStyle = new GridMirrorStyle();
            gridMirrorStyle.setMode(4);
            styles.add(gridMirrorStyle);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layoutId = R.layout.item_mirror_style;
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind(position);
        }

        /**
         * The listener gets a copy, so sizes and drags applied in the editor leave the thumbnail
         * instance alone. Every entry's flag is rewritten, so exactly one is selected for an
         * in-range position, and notifyDataSetChanged rebinds the visible holders to refresh their
         * indicators.
         */
        protected void selectStyle(int position) {
            if (listener != null) {
                listener.onMirrorSelected(styles.get(position).copy());
            }
            for (int i = 0; i < styles.size(); i++) {
                styles.get(i).setSelected(i == position);
            }
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            MirrorEditView mirrorView;
            View indicator;
            /**
             * One listener per holder; it reads the position from the view tag at click time, so a
             * recycled holder needs no new listener.
             */
            private View.OnClickListener clickListener = new ViewHolderClickListener(this);

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                mirrorView = itemView.findViewById(R.id.mirror_view);
                indicator = itemView.findViewById(R.id.mirror_indicator);
            }

            /**
             * Gives the top-level ViewHolderClickListener the outer adapter instance, which this
             * inner class holds implicitly.
             */
            MirrorScrollAdapter getOwnerAdapter() {
                return MirrorScrollAdapter.this;
            }

            void bind(int position) {
                MirrorStyle style = styles.get(position);
                // Set on every bind because holders are recycled across positions; the click
                // listener reads it back.
                mirrorView.setTag(R.id.viewTag, position);
                indicator.setSelected(style.isSelected());
                mirrorView.setOnClickListener(clickListener);
                // Setting the bitmap first only stores it; setMirrorStyle then attaches the style
                // to this view and passes size and bitmap, re-pointing a style last bound to
                // another recycled view.
                mirrorView.setBitmap(bitmap);
                mirrorView.setMirrorStyle(style);
            }
        }
    }

    /**
     * Receives a copy of the picked style made by its copy method, not the instance held in the
     * list.
     */
    public interface MirrorSelectListener {

        void onMirrorSelected(MirrorStyle style);

    }
}
