/*
 * Home screen of the square. It is a single list whose positions hold the missions first, then the
 * moments, then one footer showing either loading more or the end. Loading goes through the
 * presenter's proxy. loadAll replaces both lists and answers with onLoaded or the two-error
 * onError. loadMore asks for the next moment page and is answered by onMomentsLoaded, onLoadEnd or
 * the one-error onError. The first load starts once both the view exists and a proxy is set,
 * whichever comes second. Like changes arrive through the event bus and update the matching moment
 * in place.
 */
package com.fennomex.camera.lite.square.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.bean.SquareError;
import com.fennomex.camera.lite.square.feed.SquareFeed;
import com.fennomex.camera.lite.square.feed.SquareMainPresenter;
import com.fennomex.camera.lite.square.views.MomentCardView;
import com.fennomex.camera.lite.utils.EventBus;
import com.fennomex.camera.lite.utils.ToastUtils;
import com.fennomex.camera.lite.views.LoadMoreView;
import com.fennomex.camera.lite.views.PageLoadErrorView;
import com.fennomex.camera.lite.views.PullToRefreshView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The square's home feed: the running missions, then the moments, paged by cursor when the list
 * is scrolled to its end and reloaded when pulled down. Moment actions go to the presenter's proxy.
 */
public class SquareBrightFragment extends Fragment implements SquareFeed.RequestAllCallback,
        SquareFeed.RequestMomentCallback, PullToRefreshView.OnRefreshListener, EventBus.IEventReceiver {
    /**
     * View types for the adapter. TYPE_MORE and TYPE_END share the last position, and ended
     * chooses between them.
     */
    private static final int TYPE_MISSION = 0;
    private static final int TYPE_MOMENT = 1;
    private static final int TYPE_MORE = 2;
    private static final int TYPE_END = 3;

    private final List<Mission> missions = new ArrayList<>();
    private final List<Artifact> artifacts = new ArrayList<>();
    private final FeedAdapter adapter = new FeedAdapter();
    private SquareMainPresenter.Proxy proxy;
    private String fromSource;
    /**
     * ended, loadingAll and loadingMore together gate loadMore, so at most one moment request runs
     * and none follows the end.
     */
    private boolean ended;
    private boolean loadingAll;
    private boolean loadingMore;
    private PullToRefreshView refreshView;
    private PageLoadErrorView loadStateView;
    private View loginBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.square_bright_fragment, container, false);
        refreshView = view.findViewById(R.id.square_refresh_view);
        refreshView.setOnRefreshListener(this);
        loadStateView = view.findViewById(R.id.square_load_state_view);
        // Retry runs a full refresh with reason 0.
        loadStateView.setRetryClickListener(v -> refresh(0));
        loginBar = view.findViewById(R.id.square_login_bar);
        // proxy is read at click time. showLoginBar hides the bar while proxy is null.
        loginBar.setOnClickListener(v -> proxy.loginFromHome());
        RecyclerView list = view.findViewById(R.id.square_feed_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndOfListListener(layoutManager, this::loadMore));
        // Registered here and unregistered in onDestroyView, so like events only reach a live
        // view.
        EventBus.register(this);
        // If setProxy ran before the view existed, its refresh was skipped, so it happens here
        // instead.
        if (proxy != null) {
            refresh(0);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login state may have changed while the screen was away, so the bar is rechecked on
        // every resume.
        showLoginBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.unregister(this);
    }

    public void setProxy(SquareMainPresenter.Proxy proxy) {
        this.proxy = proxy;
        // refresh uses loadStateView, so it waits for the view. onCreateView covers the other
        // order.
        if (getView() != null) {
            refresh(0);
        }
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    /** Loads the missions and the first moment page again; reason says why (9100: login change). */
    public void refresh(int reason) {
        // The full-page loading state shows only when nothing is on screen. Otherwise the current
        // items stay visible while the reload runs.
        if (missions.isEmpty() && artifacts.isEmpty()) {
            loadStateView.setVisibility(View.VISIBLE);
            loadStateView.setLoadingState(true);
        }
        onRefresh();
    }

    public void removeArtifact(long id) {
        // An id that is not in the list is ignored.
        int index = indexOf(id);
        if (index >= 0) {
            artifacts.remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    public void updateLikeState(long id, boolean liked, boolean updateVotes) {
        int index = indexOf(id);
        if (index < 0) {
            return;
        }
        Artifact artifact = artifacts.get(index);
        if (updateVotes) {
            // With updateVotes the count moves by one; for example, 10 likes with liked true gives
            // 11. Without it only the flag changes.
            artifact.likeTimes += liked ? 1 : -1;
        }
        artifact.iLike = liked;
        // Moments start after the missions in the adapter, so artifacts index 0 is adapter
        // position missions.size().
        adapter.notifyItemChanged(missions.size() + index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onEventMainThread(EventBus.EventCenter event) {
        // Type 7 carries a Long[] of the moment id and 1 for liked, with any other value meaning
        // unliked. The like count is adjusted as well.
        if (event.getType() == 7 && event.getData() instanceof Long[]) {
            Long[] data = (Long[]) event.getData();
            updateLikeState(data[0], data[1] == 1L, true);
        }
    }

    @Override
    public void onRefresh() {
        loadingAll = true;
        // loadingAll blocks loadMore until the full reload answers.
        proxy.loadAll(this, true);
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onLoaded(List<Mission> missions, List<Artifact> artifacts) {
        refreshView.setRefreshing(false);
        loadingAll = false;
        // A successful reload replaces both lists and resets ended and loadingMore, so paging
        // starts over after the new first page.
        loadStateView.setVisibility(View.GONE);
        this.missions.clear();
        this.missions.addAll(missions);
        this.artifacts.clear();
        this.artifacts.addAll(artifacts);
        ended = false;
        loadingMore = false;
        adapter.notifyDataSetChanged();
        showLoginBar();
    }

    @Override
    public void onError(SquareError missionError, SquareError artifactError) {
        refreshView.setRefreshing(false);
        loadingAll = false;
        loadingMore = false;
        // With items already on screen, the old list stays and only a toast appears. The full-page
        // error shows only when the screen is empty.
        if (!missions.isEmpty() || !artifacts.isEmpty()) {
            ToastUtils.show(requireContext(), R.string.page_load_failed);
            return;
        }
        // The mission error wins when both failed. This needs at least one of the two to be
        // non-null.
        SquareError error = missionError != null ? missionError : artifactError;
        // Network and response codes pick error state 1, and any other code picks state 3.
        boolean network = error.code == DataQuery.ERROR_NETWORK || error.code == DataQuery.ERROR_RESPONSE;
        loadStateView.setErrorState(true, network ? 1 : 3);
    }

    @Override
    public void onMomentsLoaded(List<Artifact> list) {
        loadingMore = false;
        // New moments are appended after those already loaded, and the footer stays as loading
        // more.
        artifacts.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadEnd() {
        loadingMore = false;
        // The footer switches to the end view the next time it is bound.
        ended = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(SquareError error) {
        // Only the flag clears, so the next scroll to the end asks again.
        loadingMore = false;
    }

    private void loadMore() {
        // Repeated end-of-list scroll callbacks collapse here into at most one request.
        if (!loadingAll && !loadingMore && !ended) {
            loadingMore = true;
            proxy.loadMoments(this);
        }
    }

    private void showLoginBar() {
        // Hidden while no proxy is set or while the user is logged in.
        loginBar.setVisibility(proxy == null || proxy.isLoggedIn(requireContext()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Linear search by id that returns -1 when no loaded moment has it.
     */
    private int indexOf(long id) {
        for (int i = 0; i < artifacts.size(); i++) {
            if (artifacts.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    private class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // The +1 is the footer, which is present even when both lists are empty.
            return missions.size() + artifacts.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < missions.size()) {
                return TYPE_MISSION;
            }
            if (position < missions.size() + artifacts.size()) {
                return TYPE_MOMENT;
            }
            // Past both lists only the footer remains. For example, 2 missions and 5 moments put
            // it at position 7.
            return ended ? TYPE_END : TYPE_MORE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_MISSION) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.square_mission_item, parent, false);
            } else if (viewType == TYPE_MOMENT) {
                view = new MomentCardView(parent.getContext());
            } else if (viewType == TYPE_MORE) {
                view = new LoadMoreView(parent.getContext());
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.square_feed_end_item, parent, false);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_MISSION) {
                // Mission positions equal their indexes in missions, because missions come first.
                Mission mission = missions.get(position);
                ((TextView) holder.itemView).setText(getString(R.string.square_mission_item, mission.name));
                holder.itemView.setOnClickListener(v -> proxy.openMissionDetail(v.getContext(), mission.id, fromSource));
            } else if (type == TYPE_MOMENT) {
                Artifact artifact = artifacts.get(position - missions.size());
                MomentCardView card = (MomentCardView) holder.itemView;
                // Cards are recycled, so proxy, source, container and position are set on every
                // bind, not only when the card is created.
                card.setProxy(proxy);
                card.setFromSource(fromSource);
                card.setContainer("square");
                // The card's position counts moments only, without the missions before them.
                card.setPosition(position - missions.size());
                card.bindArtifact(artifact);
                card.setOnClickListener(v -> proxy.openMomentDetail(v.getContext(), artifact.id, fromSource));
            }
        }
    }
}
