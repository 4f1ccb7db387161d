/*
 * Backs a FlowTagLayout with an editable tag list in which a special add entry, marked by isAdd,
 * normally sits at index 0 and opens the add-tag flow when tapped. ensureInitialized creates the
 * list lazily and inserts that entry. addTag appends and drops the add entry once the list holds
 * six items, and removing any tag puts it back. bindView styles each row by its highlight and add
 * flags and wires click and delete listeners, and getTags returns a copy without the add entry.
 */
package com.fennomex.camera.lite.tags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennomex.camera.lite.R;

import com.fennomex.camera.common.util.ResourceTextUtils;
import com.fennomex.camera.lite.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class TagListAdapter extends FlowTagLayout.TagAdapter {
    private final Context context;
    /**
     * Null until ensureInitialized runs; methods that dereference it throw NullPointerException
     * before that, while getCount reports 0 and hasAddTag and hasHighlight report false.
     */
    private List<FlowTagBean> items;
    private OnAddTagClickListener addTagListener;
    public static final Companion companion = new Companion();

    /**
     * Static accessor that lets TagClickListener read the private listener; the result may be
     * null.
     */
    public static final OnAddTagClickListener getAddTagListener(TagListAdapter adapter) {
        return adapter.addTagListener;
    }

    /**
     * Puts a new add entry, with id 0 and the localized add label, at the front, then refreshes
     * the layout.
     */
    private final void ensureAddTag() {
        if (this.items == null) {
            throw new NullPointerException();
        }

        this.items.add(0, new FlowTagBean(0L, ResourceTextUtils.getString(R.string.tag_add), true, false));
        notifyDataChanged();
    }

    /**
     * Stops at the first item carrying the add flag; a null or empty list counts as having none.
     */
    private final boolean hasAddTag() {
        if (this.items != null) {
            if (this.items == null) {
                throw new NullPointerException();
            }

            if (!this.items.isEmpty()) {
                if (this.items == null) {
                    throw new NullPointerException();
                }

                Iterator<FlowTagBean> iterator = this.items.iterator();

                while (iterator.hasNext()) {
                    FlowTagBean bean = iterator.next();
                    if (bean.isAdd()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Removes only the first add entry found, and refreshes the layout even when there was none.
     */
    private final void removeAddTag() {
        if (this.items == null) {
            throw new NullPointerException();
        }

        Iterator<FlowTagBean> iterator = this.items.iterator();

        while (iterator.hasNext()) {
            if (iterator.next().isAdd()) {
                iterator.remove();
                break;
            }
        }

        notifyDataChanged();
    }

    /**
     * The cap counts the add entry too. Example: add entry plus four tags is 5 items; adding one
     * makes 6, so the add entry is dropped, leaving five real tags and no add chip. When no add
     * entry is present, removeAddTag removes nothing.
     */
    public final void addTag(FlowTagBean tag) {
        this.ensureInitialized();
        if (this.items == null) {
            throw new NullPointerException();
        }

        this.items.add(tag);
        if (this.items == null) {
            throw new NullPointerException();
        }

        if (this.items.size() >= 6) {
            this.removeAddTag();
        }

        notifyDataChanged();
    }

    /**
     * Works on a copy so the adapter's own list keeps its add entry; only the first add entry is
     * filtered out.
     */
    public final List<FlowTagBean> getTags() {
        if (this.items == null) {
            throw new NullPointerException();
        }

        List<FlowTagBean> result = new ArrayList<>(this.items);
        Iterator<FlowTagBean> it = result.iterator();

        while (it.hasNext()) {
            if (it.next().isAdd()) {
                it.remove();
                break;
            }
        }

        return result;
    }

    /**
     * True when any item is highlighted; a null or empty list gives false.
     */
    public final boolean hasHighlight() {
        if (this.items != null) {
            if (this.items == null) {
                throw new NullPointerException();
            }

            if (!this.items.isEmpty()) {
                if (this.items == null) {
                    throw new NullPointerException();
                }

                Iterator<FlowTagBean> iterator = this.items.iterator();

                while (iterator.hasNext()) {
                    FlowTagBean bean = iterator.next();
                    if (bean.isHighlight()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Only the first call creates the list and inserts the add entry; later calls leave the items
     * untouched.
     */
    public final void ensureInitialized() {
        if (this.items != null) {
            return;
        }

        this.items = new LinkedList<>();
        this.ensureAddTag();
    }

    /**
     * Static entry point used by TagRemoveClickListener.
     */
    public static final void removeTagAt(TagListAdapter adapter, int index) {
        adapter.removeTagAtIndex(index);
    }

    /**
     * List.remove throws IndexOutOfBoundsException for an index outside the list. After removal,
     * an add entry dropped by the six-item cap is restored at the front, so the user can add
     * again.
     */
    private final void removeTagAtIndex(int index) {
        if (this.items == null) {
            throw new NullPointerException();
        }

        this.items.remove(index);
        if (!this.hasAddTag()) {
            this.ensureAddTag();
        }

        notifyDataChanged();
    }

    /**
     * Index 1 places the item just after the add entry; if the cap has removed that entry, the
     * item lands after the first real tag. Unlike addTag, no size cap is applied here.
     */
    public final void insertTag(FlowTagBean data) {
        this.ensureInitialized();
        if (this.items == null) {
            throw new NullPointerException();
        }

        this.items.add(1, data);
        notifyDataChanged();
    }

    @Override
    public void createView(ViewGroup parent) {
        // Passing parent as root makes LayoutInflater attach the inflated row to it.
        LayoutInflater.from(this.context).inflate(R.layout.tag_list_item, parent);
    }

    @Override
    public void bindView(View itemView, int position) {
        if (this.items == null) {
            throw new NullPointerException();
        }

        // position indexes items directly, so it must lie within getCount.
        FlowTagBean bean = this.items.get(position);
        TextView tvName = itemView.findViewById(R.id.tag_name);
        View viewAdd = itemView.findViewById(R.id.tag_add_view);
        View viewLine = itemView.findViewById(R.id.tag_line);
        ImageView viewDel = itemView.findViewById(R.id.tag_delete);
        // Highlighted tags get the highlight delete icon, text colour and background; all others
        // get the normal set.
        if (bean.isHighlight()) {
            viewDel.setBackgroundResource(R.drawable.tag_delete_highlight_ikon);
            tvName.setTextColor(tvName.getResources().getColor(R.color.edit_text_normal));
            itemView.setBackgroundResource(R.drawable.tag_bg_highlight);
        } else {
            viewDel.setBackgroundResource(R.drawable.tag_delete_ikon);
            tvName.setTextColor(tvName.getResources()
                    .getColor(R.drawable.common_google_signin_btn_icon_dark_normal));
            itemView.setBackgroundResource(R.drawable.tag_bg_normal);
        }

        // The add entry shows the add view and hides the divider and delete button, so it cannot
        // be deleted; ordinary tags show the reverse.
        if (bean.isAdd()) {
            viewAdd.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            viewDel.setVisibility(View.GONE);
        } else {
            viewAdd.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
            viewDel.setVisibility(View.VISIBLE);
        }

        itemView.setOnClickListener(new TagClickListener(this, bean));
        // The delete listener keeps this bind-time position and removes whatever item is at that
        // index when tapped.
        viewDel.setOnClickListener(new TagRemoveClickListener(this, position));
        String content = bean.getName();
        // Ordinary tags are shown with a leading '#', e.g. name cat displays as #cat; the add
        // entry shows its label unchanged. A null name on an ordinary tag throws.
        if (!bean.isAdd()) {
            StringBuilder builder = (new StringBuilder()).append('#');
            if (content == null) {
                throw new NullPointerException();
            }

            content = builder.append(content).toString();
        }

        tvName.setText(content);
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Passing null clears the listener, after which taps on the add entry do nothing.
     */
    public final void setAddTagListener(OnAddTagClickListener onAddTagClickListener) {
        this.addTagListener = onAddTagClickListener;
    }

    public TagListAdapter(Context context) {
        super();
        this.context = context;
    }

    public interface OnAddTagClickListener {
        void onAddTagClick();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
