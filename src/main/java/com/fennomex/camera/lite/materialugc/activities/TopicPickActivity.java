/*
 * Shows every topic in a list while the request for them runs, then lets typed text narrow the
 * list, and a tap on a row or a tag finishes the screen with that topic as the result. onCreate
 * wires up the list, the loading view and the search box, then starts the request and keeps its id
 * so onDestroy can cancel it. The static helpers take the activity as an argument and read or
 * write its topicList and queryId. shownTopics mirrors the adapter's rows one for one, which is
 * how a tapped position finds its bean.
 */
package com.fennomex.camera.lite.materialugc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.materialugc.R;
import com.fennomex.camera.lite.materialugc.bean.TopicBean;
import com.fennomex.camera.lite.materialugc.data.MaterialRepository;
import com.fennomex.camera.lite.views.LoadingStateView;
import com.fennomex.camera.lite.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks the topic of an upload: the recommended topics stand as tags above the list of all topics,
 * which the typed text filters; the chosen topic is the result, as "extra_selected_topic".
 */
public class TopicPickActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {
    /**
     * -1 until the request starts; the search tip shows only while this is 0 or more, and
     * setQueryId can change it.
     */
    private long queryId = -1;
    /**
     * Null until the topics arrive; searchTopic and setLoading both check it before using the
     * list.
     */
    private List<? extends TopicBean> topicList;
    /**
     * Kept in the same order as the adapter's rows, so shownTopics.get(position) is the bean of a
     * tapped row.
     */
    private final List<TopicBean> shownTopics = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;
    private LoadingStateView loadingView;

    @Override
    public int getLayoutId() {
        return R.layout.screen_topic_pick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.topic_list);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);
        // The loading view is added to the list's container, so its visibility decides whether the
        // spinner or retry state is seen there.
        loadingView = new LoadingStateView(this);
        ((ViewGroup) findViewById(R.id.topic_list_container)).addView(loadingView);
        ((EditText) findViewById(R.id.search_text_input_edt)).addTextChangedListener(this);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        setLoading(this, true);
        // The returned id is kept so onDestroy can cancel the query if the screen closes before
        // the answer comes.
        queryId = MaterialRepository.getInstance().requestTopics(new TopicPickCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels with whatever id is stored last, the one from onCreate unless setQueryId
        // replaced it.
        DataQuery.cancel(queryId);
    }

    static void setQueryId(TopicPickActivity activity, long queryId) {
        activity.queryId = queryId;
    }

    /**
     * Shows the whole list; text already in the search box is applied again only when it next
     * changes.
     */
    static void setTopicList(TopicPickActivity activity, List<? extends TopicBean> topics) {
        activity.topicList = topics;
        activity.show(topics);
    }

    /** Loading shows the spinner over the list; after it, a list that never came shows the failure. */
    static void setLoading(TopicPickActivity activity, boolean loading) {
        if (loading) {
            activity.loadingView.showLoading();
        } else if (activity.topicList == null) {
            activity.loadingView.showRetry();
        }
        // Example: loading false with topics set hides the view; loading false with no topics
        // keeps it visible, now showing retry.
        activity.loadingView.setVisibility(loading || activity.topicList == null ? View.VISIBLE : View.GONE);
    }

    /** Lists the topics whose names hold the text; before the list comes, the search waits for it. */
    static void searchTopic(TopicPickActivity activity, String text) {
        // The waiting tip shows only while topics are missing, a query id is held and the text is
        // non-empty.
        activity.findViewById(R.id.search_tip_pw).setVisibility(
                activity.topicList == null && activity.queryId >= 0 && !text.isEmpty() ? View.VISIBLE : View.GONE);
        if (activity.topicList == null) {
            return;
        }
        List<TopicBean> found = new ArrayList<>();
        for (TopicBean topic : activity.topicList) {
            // Case is ignored under Locale.ROOT, so "CAT" finds "Cats"; empty text is contained in
            // every name, so it brings back the whole list.
            if (topic.topicName.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                found.add(topic);
            }
        }
        activity.show(found);
    }

    /**
     * Refills the bean list and the adapter from the same topics, keeping positions in step for
     * onItemClick.
     */
    private void show(List<? extends TopicBean> topics) {
        shownTopics.clear();
        shownTopics.addAll(topics);
        listAdapter.clear();
        for (TopicBean topic : topics) {
            listAdapter.add(topic.topicName);
        }
    }

    private void select(TopicBean topic) {
        // The topic travels as a Parcelable extra, so TopicBean's parcel order decides what the
        // caller reads back.
        setResult(RESULT_OK, new Intent().putExtra("extra_selected_topic", topic));
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        select(shownTopics.get(position));
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Spaces at either end are dropped, so " cat " searches as "cat" and blank input lists
        // every topic.
        searchTopic(this, text.toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /** The recommended topics as tags; a tap picks one. */
    class TopicTagAdapter extends FlowTagLayout.TagAdapter {
        private final List<TopicBean> topics;

        TopicTagAdapter(List<TopicBean> topics) {
            this.topics = topics;
        }

        @Override
        public void createView(ViewGroup parent) {
            // Inflating with a parent and no third argument attaches the tag item to that parent.
            LayoutInflater.from(TopicPickActivity.this).inflate(R.layout.square_tag_item, parent);
        }

        @Override
        public void bindView(View itemView, int position) {
            ((TextView) itemView).setText(topics.get(position).topicName);
            // Each tag picks its own topic and ends the screen, as a list row does.
            itemView.setOnClickListener(v -> select(topics.get(position)));
        }

        @Override
        public int getCount() {
            return topics.size();
        }
    }
}
