/*
 * Shows one list of the user's items in a three-column grid: moments or materials, as chosen by
 * the create argument. load cancels any running query, asks the matching repository and keeps the
 * new query id, and an ItemsCallback then fills items and refreshes the adapter. load, the
 * callbacks and onDestroyView share the loading flag and the query id. Each item is stored as a
 * two-string array holding a picture url and a name.
 */
package com.fennomex.camera.lite.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.materialugc.data.MaterialRepository;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.square.data.MomentRepository;
import com.fennomex.camera.lite.store.data.bean.StoreItem;
import com.fennomex.camera.lite.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the profile: the user's materials or moments, as a grid of pictures with names. It
 * loads on every resume, and again when its count's event (9 materials, 5 moments) tells a count
 * that its list does not have.
 */
public class UserCenterPageFragment extends Fragment {
    /**
     * Argument key for the page kind; true means moments.
     */
    private static final String ARG_MOMENTS = "moments";
    /**
     * Each entry is {pictureUrl, name}; the adapter reads index 0 for the picture and index 1 for
     * the name.
     */
    private final List<String[]> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    /**
     * Id of the latest request, kept so that the next load or onDestroyView can cancel it.
     */
    private long queryId;
    /**
     * True from load until a callback arrives or the view is destroyed; while true, events cannot
     * start a second load.
     */
    private boolean loading;

    static UserCenterPageFragment create(boolean moments) {
        UserCenterPageFragment page = new UserCenterPageFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_MOMENTS, moments);
        page.setArguments(args);
        return page;
    }

    boolean isMoments() {
        // requireArguments throws when no arguments are set, so pages must be built through
        // create.
        return requireArguments().getBoolean(ARG_MOMENTS);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        // The adapter is created once with the fragment and outlives its views, so a rebuilt view
        // shows the kept items at once.
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the running query and clears loading, so that later events are not blocked by a
        // load that will not finish.
        DataQuery.cancel(queryId);
        loading = false;
    }

    void onEventReceived(EventBus.EventCenter center) {
        // The count is read from the repository that matches this page's kind.
        int count = isMoments() ? MomentRepository.getInstance().getMomentCount() : MaterialRepository.getInstance().getMaterialCount();
        // Reloads only when all of these hold: a view exists, no load is running, the event
        // matches this page's kind, and the count differs from the list shown. For example, 3
        // items shown and a materials count of 4 start a load.
        if (getView() != null && !loading && center.getType() == (isMoments() ? MomentRepository.EVENT_MOMENT_COUNT
                : MaterialRepository.EVENT_MATERIAL_COUNT) && count != items.size()) {
            load();
        }
    }

    private void load() {
        // Cancels the previous query first, so only the newest request is meant to fill the list.
        DataQuery.cancel(queryId);
        loading = true;
        if (isMoments()) {
            queryId = MomentRepository.getInstance().requestUserMoments(new ItemsCallback<Artifact>() {
                @Override
                String[] toItem(Artifact moment) {
                    // A moment without a mission shows an empty name.
                    return new String[]{moment.thumbnailUrl, moment.mission == null ? "" : moment.mission.name};
                }
            });
        } else {
            queryId = MaterialRepository.getInstance().requestMyMaterials(new ItemsCallback<StoreItem>() {
                @Override
                String[] toItem(StoreItem material) {
                    return new String[]{material.getPreviewUrl(), material.getName()};
                }
            });
        }
    }

    /** Shows the loaded list as pictures and names; an error leaves the list as it was. */
    private abstract class ItemsCallback<T> implements DataQuery.DataQueryCallback<List<T>> {
        /**
         * Turns one loaded record into its {pictureUrl, name} pair.
         */
        abstract String[] toItem(T data);

        @Override
        public void onSuccess(List<T> data) {
            loading = false;
            // Replaces the list rather than appending to it, so a reload never doubles entries; an
            // empty result empties the grid.
            items.clear();
            for (T item : data) {
                items.add(toItem(item));
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // The list is left as it was; only the flag is cleared, so a later event can try
            // again.
            loading = false;
        }
    }

    private final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_center_page_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The placeholder color shows until the picture has loaded.
            Glide.with(holder.itemView.getContext()).load(items.get(position)[0]).placeholder(R.color.image_placeholder)
                    .into((ImageView) holder.itemView.findViewById(R.id.user_center_item_picture));
            ((TextView) holder.itemView.findViewById(R.id.user_center_item_name)).setText(items.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
