/*
 * Feeds tag beans to a FlowTagLayout. setTags replaces the held copy and notifies the layout,
 * createView inflates the tag item layout into the parent, and bindView writes each tag's text
 * with a leading '#'. The count is the number of held tags.
 */
package com.fennomex.camera.lite.square.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.widget.FlowTagLayout;
import com.l.camera.lite.business.tag.TagBean;

import java.util.ArrayList;
import java.util.List;

/** A moment's tags, each shown as "#text". */
public class TagListAdapter extends FlowTagLayout.TagAdapter {
    private final Context context;
    private final List<TagBean> tags = new ArrayList<>();

    public TagListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * are not seen.
     */
    public void setTags(List<TagBean> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataChanged();
    }

    @Override
    public void createView(ViewGroup parent) {
        LayoutInflater.from(context).inflate(R.layout.square_tag_item, parent);
    }

    /**
     * The item view is cast to TextView, so the tag item layout's root must be a TextView; a tag
     * with text "sky" shows as "#sky".
     */
    @Override
    public void bindView(View itemView, int position) {
        ((TextView) itemView).setText("#" + tags.get(position).text);
    }

    @Override
    public int getCount() {
        return tags.size();
    }
}
