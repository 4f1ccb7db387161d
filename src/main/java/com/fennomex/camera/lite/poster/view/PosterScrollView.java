/*
 * A horizontal strip of poster templates from which the user picks one, plus close and save
 * buttons. setData loads the templates and must come before any selection by id or step. A tap
 * reaches PosterScrollAdapter.selectItem through ViewHolderClickListener. selectPoster, selectNext
 * and selectPrevious notify the listener, then ScrollToPosterRunnable scrolls the strip and
 * selects the item after a delay. The close and save clicks and back presses pass through
 * ClickUtils. A back press that the camera-state listener consumes fades the strip out through
 * HideAnimationListener.
 */
package com.fennomex.camera.lite.poster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.edit.listener.EditLevel2Listener;
import com.fennomex.camera.lite.listener.CompletionCallback;
import com.fennomex.camera.lite.poster.model.EmptyPosterModel;
import com.fennomex.camera.lite.poster.model.PosterModel;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.widget.CustomLayoutManager;

import java.util.List;

public class PosterScrollView extends FrameLayout {
    public interface PosterSelectListener {
        void onPosterSelected(PosterModel posterModel);
    }

    public interface ListenerCameraState {
        /**
         * Called on back press, and when the empty entry is tapped; true lets the strip fade out.
         */
        boolean consumeBackPress();
    }

    private List<PosterModel> posterList;
    private PosterSelectListener selectListener;
    private ListenerCameraState cameraStateListener = null;
    /**
     * Starts as the shared empty poster, which next and previous steps then start from.
     */
    public PosterModel selectedPoster = EmptyPosterModel.getInstance();
    private CustomLayoutManager layoutManager = null;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.bottom_action_container)
    RelativeLayout bottomActionContainer;

    PosterScrollAdapter adapter;
    private EditLevel2Listener editListener;

    public PosterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Notifies the listener at once. After 100 ms, ScrollToPosterRunnable scrolls to the poster
     * and marks it in the adapter.
     */
    private void setSelectedPoster(PosterModel posterModel) {
        selectedPoster = posterModel;
        if (selectListener != null) {
            selectListener.onPosterSelected(posterModel);
        }
        postDelayed(new ScrollToPosterRunnable(this, posterModel), 100);
    }

    public void selectNext() {
        setSelectedPoster(findNextPoster(selectedPoster));
    }

    public void selectPrevious() {
        setSelectedPoster(findPreviousPoster(selectedPoster));
    }

    public PosterModel getSelectedPosterType() {
        return selectedPoster;
    }

    @OnClick(R.id.poster_edit_close)
    void onClose() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        if (editListener != null) {
            editListener.onClose();
        }
    }

    @OnClick(R.id.poster_edit_save)
    void onSave() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        if (editListener != null) {
            editListener.onSave();
        }
    }

    /**
     * Loads posterList; selectPoster, selectNext and selectPrevious all need it. The adapter
     * shares the same list, so selection flags set through the adapter show up in posterList.
     */
    public void setData(PosterSelectListener listener) {
        this.selectListener = listener;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));

        adapter = new PosterScrollAdapter(listener);
        posterList = PosterModel.loadTemplates(getContext());
        adapter.items = posterList;
        recyclerView.setAdapter(adapter);
    }

    public void setCameraStateListener(ListenerCameraState listener) {
        this.cameraStateListener = listener;
    }

    /** Picks the template with this id, as a swipe onto it would. */
    public void selectPoster(int id) {
        // The loop does not stop at a match, so every entry with a matching id is selected in
        // turn; an unknown id changes nothing.
        for (PosterModel pm : posterList) {
            if (pm.id == id) {
                setSelectedPoster(pm);
            }
        }
    }

    public void setEditViewLevel2Listener(EditLevel2Listener listener) {
        this.editListener = listener;
    }

    class PosterScrollAdapter extends RecyclerView.Adapter<PosterScrollAdapter.ViewHolder> {
        private List<PosterModel> items;
        private PosterSelectListener listener;

        class ViewHolder extends RecyclerView.ViewHolder {
            final PosterScrollAdapter adapter = PosterScrollAdapter.this;
            ImageView imageView;
            View selectionView;
            /**
             * A single listener per holder, which reads the position from the view tag at click
             * time, so it stays correct after rebinding.
             */
            private View.OnClickListener clickListener = new ViewHolderClickListener(this);

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview);
                selectionView = itemView.findViewById(R.id.selection);
            }

            /**
             * Stores the position in the image's viewTag for ViewHolderClickListener and shows the
             * selection marker from the model's flag.
             */
            void bind(int position) {
                PosterModel posterModel = items.get(position);
                imageView.setTag(R.id.viewTag, position);
                selectionView.setSelected(posterModel.isSelected());
                imageView.setOnClickListener(clickListener);

                // fromSource 0 loads either the empty-poster drawable or an asset preview;
                // fromSource 1 loads the preview path as given.
                if (posterModel.fromSource == 0) {
                    if (posterModel.isEmptyPoster()) {
                        Glide.with(itemView.getContext()).load(R.drawable.ic_poster_empty).skipMemoryCache(false).into(imageView);
                    } else {
                        loadPreview(imageView, posterModel.preview);
                    }
                } else if (posterModel.fromSource == 1) {
                    Glide.with(itemView.getContext()).load(posterModel.preview).skipMemoryCache(false).into(imageView);
                }
            }

            private void loadPreview(ImageView imageView, String previewUrl) {
                String uri = "file:///android_asset/" + previewUrl;
                Glide.with(itemView.getContext()).load(uri).skipMemoryCache(false).into(imageView);
            }

        }

        public PosterScrollAdapter(PosterSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_poster_scroll, parent, false));
        }

        /**
         * The empty entry is selected only when handleBackPressed reports the back press as
         * consumed, and the item flags are left unchanged. Any other entry becomes the only one
         * flagged, and notifyDataSetChanged rebinds the rows so the markers update.
         */
        protected void selectItem(int position) {
            if (items.get(position).isEmptyPoster()) {
                if (handleBackPressed()) {
                    selectedPoster = items.get(position);
                    if (listener != null) {
                        listener.onPosterSelected(items.get(position));
                    }
                }
                return;
            }
            selectedPoster = items.get(position);
            if (listener != null) {
                listener.onPosterSelected(items.get(position));
            }

            for (int i = 0; i < items.size(); i++) {
                if (i == position) {
                    items.get(i).setSelected(true);
                } else {
                    items.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Matches by id and scans from index 1, so index 0 is outside the cycle, and after the last
     * entry it wraps to index 1. Example: with 5 entries, index 2 gives 3 and index 4 gives 1. No
     * match returns the empty poster.
     */
    private PosterModel findNextPoster(PosterModel posterModel) {
        int size = posterList.size();
        for (int i = 1; i < size; i++) {
            PosterModel pm = posterList.get(i);
            if (posterModel.id == pm.id) {
                if (i == size -1) {
                    return posterList.get(1);
                } else {
                    return posterList.get(i+1);
                }
            }
        }
        return EmptyPosterModel.getInstance();
    }

    /**
     * Index 1 wraps to the last entry, so with 5 entries index 1 gives 4 and index 3 gives 2. No
     * match returns the empty poster.
     */
    private PosterModel findPreviousPoster(PosterModel posterModel) {
        int size = posterList.size();
        for (int i = 1; i < size; i++) {
            PosterModel pm = posterList.get(i);
            if (posterModel.id == pm.id) {
                if (i == 1) {
                    return posterList.get(size -1);
                } else {
                    return posterList.get(i-1);
                }
            }
        }
        return EmptyPosterModel.getInstance();
    }

    /**
     * Distance to scroll so that item pos - 1 starts at the left of the content, with every item
     * taken as poster_item_width_with_margin wide. Example: width 200, pos 4 and a current offset
     * of 300 give 3*200 - 300 = 300; a negative result scrolls back.
     */
    int getItemScrollOffset(int pos) {
        return (int) ((float) (pos - 1) * getResources().getDimensionPixelSize(R.dimen.poster_item_width_with_margin)) - recyclerView.computeHorizontalScrollOffset();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_poster_scroll, this);
        // ButterKnife finds PosterScrollView_ViewBinding by name to fill the fields and wire the
        // buttons.
        ButterKnife.bind(this);
        setBackgroundColor(getContext().getResources().getColor(R.drawable.com_facebook_profile_picture_blank_portrait));
    }

    /**
     * Matches by id. It returns 0 when nothing matches or the list is not loaded yet, in which
     * case ScrollToPosterRunnable targets the first item.
     */
    int indexOfPoster(PosterModel posterModel) {
        if (posterList != null) {
            for (int i = 0; i < posterList.size(); i++) {
                PosterModel pm = posterList.get(i);
                if (!(pm instanceof PosterModel)) {
                    continue;
                }
                if (pm.id == posterModel.id) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void hideWithAnimation(CompletionCallback listener) {
        // Does nothing when the view is not visible, for example once a finished fade has set it
        // GONE; the callback then never runs.
        if (this.getVisibility() != VISIBLE) {
            return;
        }

        Animation fadeoutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.poster_fade_out);
        fadeoutAnim.setAnimationListener(new HideAnimationListener(this, listener));
        this.startAnimation(fadeoutAnim);
    }

    /**
     * Returns true only when ClickUtils allows the call and the camera-state listener consumes the
     * back press; the strip then fades out with no callback.
     */
    public boolean handleBackPressed() {
        if (!ClickUtils.isClickAllowed()) {
            return false;
        }

        if (cameraStateListener != null && cameraStateListener.consumeBackPress()) {
                hideWithAnimation(null);
                return true;
        }
        return false;
    }
}
