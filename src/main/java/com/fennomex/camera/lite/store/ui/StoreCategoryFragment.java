/*
 * Shows one category's topics in a grid. It requests the topics through DataQuery, hands them to
 * StoreTopicAdapter, and shows loading or error states on the error view, with a retry that
 * reloads. Header rows span the whole row and materials take one cell each. Scrolling is passed to
 * an optional listener, and a topic id in the arguments opens that topic's page once, after the
 * first successful load.
 */
package com.fennomex.camera.lite.store.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.store.R;
import com.fennomex.camera.lite.store.StoreEventTracker;
import com.fennomex.camera.lite.store.activity.SolidStoreTopicMoreActivity;
import com.fennomex.camera.lite.store.adapter.StoreTopicAdapter;
import com.fennomex.camera.lite.store.listener.StoreFragmentListener;
import com.fennomex.camera.lite.store.listener.StoreFragmentWithListener;
import com.fennomex.camera.lite.store.solid.bean.TopicDetail;
import com.fennomex.camera.lite.store.source.error.StoreErrorCode;
import com.fennomex.camera.lite.store.util.GridSpanCalculator;
import com.fennomex.camera.lite.store.view.SolidStoreLoadErrorView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A category's store page: its topics, each a header that opens the topic page followed by the
 * topic's materials in a grid, each opening the material's detail.
 */
public class StoreCategoryFragment extends Fragment implements StoreFragmentWithListener,
        DataQuery.DataQueryCallback<ArrayList<TopicDetail>> {
    public static final String ARG_CATEGORY_ID = "category_id";
    public static final String ARG_FROM = "from";
    public static final String ARG_TOPIC_ID = "topic_id";

    /**
     * May stay null, so the scroll listener checks it on every scroll.
     */
    private StoreFragmentListener storeFragmentListener;
    private StoreTopicAdapter adapter;
    private SolidStoreLoadErrorView errorView;
    /**
     * Id of the latest topics query, kept so that a reload and onDestroyView can cancel it.
     */
    private long queryId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.store_category_fragment, container, false);
        int categoryId = requireArguments().getInt(ARG_CATEGORY_ID);
        adapter = new StoreTopicAdapter(requireContext(), false, requireArguments().getString(ARG_FROM), null);
        // The column count depends on the category, so the header span below reads it from the
        // layout manager rather than using a fixed number.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), GridSpanCalculator.getSpanCount(categoryId));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header takes all columns and so sits alone on its row; every other position
                // takes one cell.
                return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        RecyclerView list = root.findViewById(R.id.recycler_view);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy is this scroll's vertical change: positive toward later items, negative going
                // back, and zero calls nothing.
                if (storeFragmentListener != null && dy > 0) {
                    storeFragmentListener.onScrollDown();
                } else if (storeFragmentListener != null && dy < 0) {
                    storeFragmentListener.onScrollUp();
                }
            }
        });
        errorView = root.findViewById(R.id.error_view);
        // Retry runs the same load as the first time, which hides the error and shows loading
        // again.
        root.findViewById(R.id.store_load_failed_retry).setOnClickListener(v -> load());
        load();
        return root;
    }

    private void load() {
        errorView.showError(false, null);
        errorView.showLoading(true);
        JSONObject params;
        try {
            params = new JSONObject().put("categoryId", requireArguments().getInt(ARG_CATEGORY_ID));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // queryId is overwritten next, so the earlier query is cancelled while its id is still
        // known.
        DataQuery.cancel(queryId);
        queryId = DataQuery.query("store/v1/category/topics", params,
                data -> TopicDetail.listFromJson(data.getJSONArray("topics")), this);
    }

    @Override
    public void onSuccess(ArrayList<TopicDetail> topics) {
        errorView.showLoading(false);
        adapter.setTopics(topics);
        Bundle args = requireArguments();
        if (!args.containsKey(ARG_TOPIC_ID)) {
            return;
        }
        int topicId = args.getInt(ARG_TOPIC_ID);
        // The key is removed before the loop, so a later successful load, such as after a retry,
        // does not open the topic page again.
        args.remove(ARG_TOPIC_ID);
        for (TopicDetail topic : topics) {
            // getTopicId is an Integer and is unboxed for the comparison. Every topic with a
            // matching id starts the topic page with its classify ids, class name and entry
            // source.
            if (topic.getTopicId() == topicId) {
                SolidStoreTopicMoreActivity.Companion.start(getContext(), topic.getClassifyId1(), topic.getClassifyId2(),
                        topic.getTwoClassName(), topic, args.getString(ARG_FROM));
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // The server code is mapped with StoreErrorCode.of, so a code that is not listed shows as
        // a service error.
        errorView.showError(true, StoreErrorCode.of(errorCode));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled together with the view, because both callbacks update errorView and adapter,
        // which belong to the view that was just destroyed.
        DataQuery.cancel(queryId);
    }

    @Override
    public void setStoreFragmentListener(StoreFragmentListener listener) {
        storeFragmentListener = listener;
    }

    /** Shown again after a download of this category: the materials' states are redrawn. */
    public void onFragmentShown() {
        // The adapter is null until onCreateView runs, so an earlier call does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onCategorySelected() {
        // The category id is sent to the tracker as text.
        StoreEventTracker.getInstance().track("store_category_page", String.valueOf(requireArguments().getInt(ARG_CATEGORY_ID)));
    }
}
