/*
 * Flattens either a plain list of store items or a list of topics into one row list, where each
 * topic object is followed by its own items. The layout for each row, header or item, is chosen by
 * the row's type. Binding a material looks it up in the local material table by resource id to
 * choose its badge, loads its preview with Glide and opens its detail on tap. Binding a header
 * opens the topic page on tap.
 */
package com.fennomex.camera.lite.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennomex.camera.lite.credit.member.MemberManager;
import com.fennomex.camera.lite.store.R;
import com.fennomex.camera.lite.store.activity.SolidStoreTopicMoreActivity;
import com.fennomex.camera.lite.store.activity.StoreResDetailActivity;
import com.fennomex.camera.lite.store.data.bean.StoreItem;
import com.fennomex.camera.lite.store.db.MaterialBean;
import com.fennomex.camera.lite.store.db.MaterialDao;
import com.fennomex.camera.lite.store.solid.bean.TopicDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's material grid: a topic's materials, or a category's topics, each a header row
 * followed by its materials. A material's cell shows whether it is downloaded, else (with
 * showPrice, for non-members) its price; a tap opens its detail, a header's tap the topic page.
 */
public class StoreTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view types returned by getItemViewType and read back in onCreateViewHolder to choose the
     * layout.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TOPIC = 1;

    private final Context context;
    private final boolean showPrice;
    private final String fromSource;
    private final String twoClassName;
    /**
     * Mixed rows, TopicDetail for headers and StoreItem for materials; RecyclerView positions
     * index this list.
     */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Materials only, so its positions differ from rows once headers exist: topics A with two
     * items and B with one give rows A, a1, a2, B, b1 and items a1, a2, b1.
     */
    private final List<StoreItem> items = new ArrayList<>();

    public StoreTopicAdapter(Context context, boolean showPrice, String fromSource, String twoClassName) {
        this.context = context;
        this.showPrice = showPrice;
        this.fromSource = fromSource;
        this.twoClassName = twoClassName;
    }

    public boolean hasData() {
        return !rows.isEmpty();
    }

    public List<StoreItem> getItems() {
        // Returns the adapter's live list, not a copy.
        return items;
    }

    /**
     * Rows and items end up holding the same materials in the same order, with no headers.
     */
    public void setItems(List<StoreItem> materials) {
        rows.clear();
        items.clear();
        items.addAll(materials);
        rows.addAll(materials);
        notifyDataSetChanged();
    }

    /**
     * A topic with no items still adds its header row, with nothing after it.
     */
    public void setTopics(List<TopicDetail> topics) {
        rows.clear();
        items.clear();
        for (TopicDetail topic : topics) {
            rows.add(topic);
            rows.addAll(topic.getItems());
            items.addAll(topic.getItems());
        }
        notifyDataSetChanged();
    }

    public boolean isHeader(int position) {
        // Only TopicDetail counts as a header, and every other row is cast to StoreItem when
        // bound, so rows must hold only these two types.
        return rows.get(position) instanceof TopicDetail;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_TOPIC : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TOPIC ? R.layout.store_topic_header : R.layout.store_topic_item;
        // An empty anonymous holder is enough, because binding finds its views on itemView
        // directly.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // Headers return early, so the badge and preview logic below never runs on a header row.
        if (isHeader(position)) {
            TopicDetail topic = (TopicDetail) rows.get(position);
            ((TextView) view).setText(topic.getTopicName());
            view.setOnClickListener(v -> SolidStoreTopicMoreActivity.Companion.start(context, topic.getClassifyId1(),
                    topic.getClassifyId2(), topic.getTwoClassName(), topic, fromSource));
            return;
        }
        StoreItem item = (StoreItem) rows.get(position);
        ((TextView) view.findViewById(R.id.store_item_name)).setText(item.getName());
        TextView badge = view.findViewById(R.id.store_item_badge);
        // A local record with a non-empty file path means the material is downloaded, and that
        // badge takes precedence over the price.
        MaterialBean material = MaterialDao.findMaterial(context, item.getResourceId());
        // Visibility is reset on every bind because a recycled view may still be GONE from an
        // earlier row.
        badge.setVisibility(View.VISIBLE);
        if (material != null && !TextUtils.isEmpty(material.filePath)) {
            badge.setText(R.string.store_downloaded);
        } else if (showPrice && item.getPrice() > 0 && !MemberManager.isMember()) {
            badge.setText(context.getString(R.string.store_price, item.getPrice()));
        } else {
            badge.setVisibility(View.GONE);
        }
        Glide.with(context).load(item.getPreviewUrl()).placeholder(R.drawable.store_item_placeholder)
                .into((ImageView) view.findViewById(R.id.store_item_preview));
        // The listener captures this row's item, so a recycled view opens the item most recently
        // bound to it.
        view.setOnClickListener(v -> StoreResDetailActivity.launch(context, fromSource, twoClassName, item));
    }
}
