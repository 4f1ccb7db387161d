/*
 * Shows one tab of a mission's moments in a three-column grid and pages it from MomentRepository,
 * acting as the DataQuery callback itself. bind sets the mission and starts loading. reload resets
 * the list and the cursor. loadMore is also driven by the end-of-list listener. It fetches the
 * next page only while no request is in flight, the list has not ended, a mission is set and the
 * view exists. The tab is read from the arguments that newInstance stores.
 */
package com.fennomex.camera.lite.square.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.data.DataQuery.PagedData;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.square.config.SquareConfig;
import com.fennomex.camera.lite.square.data.MomentRepository;
import com.fennomex.camera.lite.square.feed.MomentDetailOpener;
import com.fennomex.camera.lite.ugc.util.CountFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a mission's moments as a grid, paged by cursor when scrolled to its end; a moment
 * opens its detail.
 */
public class MissionMomentsFragment extends Fragment implements DataQuery.DataQueryCallback<PagedData<Artifact>> {
    private final List<Artifact> moments = new ArrayList<>();
    private final MomentAdapter adapter = new MomentAdapter();
    private MomentDetailOpener opener;
    /**
     * -1 means no mission is bound yet, and loadMore does nothing until bind sets one.
     */
    private long missionId = -1;
    private long cursor;
    /**
     * Id of the latest request. It is passed to DataQuery.cancel on reload and when the view is
     * destroyed.
     */
    private long requestId = -1;
    private boolean loading;
    private boolean ended;
    private TextView emptyView;

    public static MissionMomentsFragment newInstance(int tab) {
        MissionMomentsFragment fragment = new MissionMomentsFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.square_mission_moments_page, container, false);
        emptyView = view.findViewById(R.id.mission_moment_empty);
        RecyclerView list = view.findViewById(R.id.mission_moment_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndOfListListener(layoutManager, this::loadMore));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Loading here covers the case where bind ran before the view existed, when its reload
        // returned early because getView was null.
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending request is cancelled and loading is cleared, so a new view can load again.
        DataQuery.cancel(requestId);
        loading = false;
    }

    /** Shows the mission's moments; opener opens one. */
    public void bind(MomentDetailOpener opener, long missionId) {
        this.opener = opener;
        // Binding the same mission again only swaps the opener and keeps the loaded moments.
        if (this.missionId != missionId) {
            this.missionId = missionId;
            reload();
        }
    }

    public void reload() {
        // The older request is cancelled before the list is cleared and the cursor is reset to 0,
        // the value that starts a tab.
        DataQuery.cancel(requestId);
        moments.clear();
        adapter.notifyDataSetChanged();
        cursor = 0;
        // loading is cleared so that the loadMore below is not blocked by the cancelled request.
        loading = false;
        ended = false;
        loadMore();
    }

    private void loadMore() {
        if (loading || ended || missionId < 0 || getView() == null) {
            return;
        }
        loading = true;
        // The page size comes from SquareConfig.getBfListCount, and the reply arrives at onSuccess
        // or onError of this fragment.
        requestId = MomentRepository.getInstance().requestMissionMoments(missionId, requireArguments().getInt("tab"),
                cursor, SquareConfig.getBfListCount(), this);
    }

    @Override
    public void onSuccess(PagedData<Artifact> page) {
        loading = false;
        // An empty page ends paging and keeps the cursor. For example, pages of 12, 12 and then 0
        // items stop with 24 moments loaded.
        ended = page.items.isEmpty();
        if (!ended) {
            moments.addAll(page.items);
            cursor = page.nextCursor;
            adapter.notifyDataSetChanged();
        }
        // The empty text shows only when paging has ended with nothing loaded, which happens when
        // the first page is empty.
        emptyView.setVisibility(ended && moments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Only the flag clears, so the next scroll to the end retries the same cursor.
        loading = false;
    }

    private class MomentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return moments.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.square_mission_moment_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Artifact artifact = moments.get(position);
            Glide.with(holder.itemView.getContext()).load(artifact.thumbnailUrl)
                    .placeholder(R.drawable.a_logo_app_placeholder_ikon_cut_detail)
                    .error(R.drawable.a_logo_app_placeholder_ikon_cut_detail).centerCrop()
                    .into((ImageView) holder.itemView.findViewById(R.id.moment_thumb));
            ((TextView) holder.itemView.findViewById(R.id.moment_likes)).setText(CountFormatter.format(artifact.likeTimes));
            // opener is read at click time, so the one passed to the latest bind is used.
            holder.itemView.setOnClickListener(v -> opener.openMomentDetail(v.getContext(), artifact.id, "mission_detail"));
        }
    }
}
