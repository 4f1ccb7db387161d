/*
 * Shows a list of filters with a row of group tabs above it and keeps track of which filter is
 * selected. A caller sets the filter type and then calls populateFilters, which fills filterItems
 * with one AdItem per Filter and hands the list to the adapter. The type decides whether the list
 * holds every filter grouped by section with tabs, or only the type-2 filters with no tabs. A
 * selection can come from onFilterSelected, from next/previous stepping or from restoreSelection.
 * Each path stores selectedFilter, passes it to the adapter and the change listener, and updates
 * the tab icons.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.edit.listener.EditLevel2Listener;
import com.fennomex.camera.lite.listener.EditMenuListener;
import com.fennomex.camera.lite.listener.FilterActionListener;
import com.fennomex.camera.lite.listener.FilterManager;
import com.fennomex.camera.lite.model.FilterItem;
import com.fennomex.camera.lite.model.item.AdItem;
import com.fennomex.camera.lite.model.filter.helper.Filter;
import com.fennomex.camera.lite.model.filter.helper.FilterHelper;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.utils.DrawableUtils;
import com.fennomex.camera.lite.widget.CustomLayoutManager;
import com.fennomex.camera.lite.widget.FilterListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.uma.utils.ScreenUtils;

/**
 * Acts as its own click listener for the generated group tabs and as the FilterManager that
 * outside code drives through selectPreviousFilter and selectNextFilter.
 */
public class FilterListEditView extends LinearLayout implements FilterManager, FilterActionListener, View.OnClickListener {

    @BindView(R.id.rvFilterList)
    RecyclerView filterList;

    @BindView(R.id.tabGroups)
    LinearLayout mGroups;

    @BindView(R.id.view_split)
    View viewSpit;

    @BindView(R.id.llEditContainer)
    View editControlContainer;

    @BindView(R.id.iv_edit_save)
    View saveButton;

    @BindView(R.id.iv_main_store)
    ImageView mainStore;

    private FilterListAdapter filterAdapter = null;
    /**
     * Null until populateFilters runs; every entry that populateFilters creates is an AdItem, and
     * the casts in the lookup methods rely on that.
     */
    private List<FilterItem> filterItems = null;
    private CustomLayoutManager layoutManager = null;
    private FilterManager.FilterChangeListener selectionListener = null;
    private EditMenuListener menuListener = null;
    private EditLevel2Listener editLevel2Listener;
    /**
     * Starts at NO_FILTER so the stepping methods always have a non-null filter to compare
     * against.
     */
    private Filter selectedFilter = FilterHelper.NO_FILTER;
    /**
     * -1 matches no case in populateFilters, so populating before setFilterType hands the adapter
     * an empty list.
     */
    private int filterType = -1;
    int verticalPosition = 0;

    /**
     * Added to the list's tree observer only when setFilterType receives 0.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new FilterListPreDrawListener(this);

    public FilterListEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Used by the stepping and restore paths: it records the filter, passes it on, and 100 ms
     * later posts a runnable built from this view and the filter.
     */
    private void applyFilter(Filter filter) {
        selectedFilter = filter;
        setFilterSelection(filter);
        if (filter != FilterHelper.NO_FILTER){
            this.setSaveButtonEnabled(true);
        } else {
            this.setSaveButtonEnabled(false);
        }

        postDelayed(new FilterListEditScrollRunnable(this, filter), 100);
    }


    /**
     * The adapter gets the filter before onFilterSelected and then onFilterChanged fire on the
     * listener. A filter with no group leaves the tab icons as they were.
     */
    private void setFilterSelection(Filter filter) {
        if (filterAdapter != null) {
            filterAdapter.setFilter(filter);
        }

        final int listHeight = filterList.getHeight();
        final int listBot = filterList.getBottom();

        if (selectionListener != null) {
            selectionListener.onFilterSelected(filter);
            selectionListener.onFilterChanged(filter);
        }

        final String groupName = filter.group;
        if (groupName != null) {
            updateGroupIcons(groupName);
        }
    }


    /**
     * Rebuilds filterItems from scratch on every call. Types 0 and 3 add all filters section by
     * section with tabs; type 1 does the same but passes false as the AdItem flag; type 2 keeps
     * only filters whose own type is 2, with no tabs and no background change. Any other type,
     * including the initial -1, leaves the list empty.
     */
    public void populateFilters() {
        filterItems = new ArrayList<>();
        switch (this.filterType) {
            case 0:
            case 3:
                filterList.setBackgroundColor(getResources().getColor(R.color.bg_filter_list_assets));
                addFiltersToList(this.filterType);
                break;
            case 1:
                filterList.setBackgroundColor(getResources().getColor(R.drawable.com_facebook_profile_picture_blank_portrait));
                addFiltersToList(this.filterType);
                break;
            case 2:
                for (Filter filter : FilterHelper.getFilters()) {
                    if (filter.type == 2) {
                        filterItems.add(new AdItem(filter.localDrawableId, filter, true));
                    }
                }
                break;
            default:
                break;
        }
        filterAdapter.setItems(filterItems);
    }

    /**
     * Picks the second entry only when there are at least three. For example, with 3 items the
     * filter is filterItems.get(1); with 2 or fewer, or before populateFilters, it falls back to
     * NO_FILTER.
     */
    public void restoreSelection() {
        Filter filter = null;
        if (filterItems != null && filterItems.size() > 2) {
            filter = ((AdItem) filterItems.get(1)).filter;
        }
        if (filter != null) {
            applyFilter(filter);
        } else {
            applyFilter(FilterHelper.NO_FILTER);
        }
    }

    public Bitmap getBaseBitmap() {
        if (filterAdapter == null) {
            return null;
        }
        return filterAdapter.getOverlayBitmap();
    }

    /**
     * Returns the live list itself, so edits made by a caller change filterItems.
     */
    public List<FilterItem> getFilterList() {
        if (filterItems == null) {
            return null;
        }
        return filterItems;
    }

    public Filter getSelectedFilterType() {
        return this.selectedFilter;
    }

    public int getVerticalPosition() {
        return this.verticalPosition;
    }

    public int getViewVisibility() {
        return super.getVisibility();
    }

    /**
     * The group tabs built in addGroupTab register this listener and carry their group name as the
     * tag; a view without a tag would throw on toString.
     */
    @Override
    public void onClick(View v) {
        final String groupTag = v.getTag().toString();
        updateGroupIcons(groupTag);
        scrollToGroup(groupTag);
    }

    /**
     * Returns early when ClickUtils.isClickAllowed is false. Otherwise it notifies menuListener
     * and then editLevel2Listener, each only if set.
     */
    @OnClick(R.id.tv_edit)
    void onClickEditIndividual() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        if (menuListener != null) {
            menuListener.onEdit();
        }
        if (editLevel2Listener != null) {
            editLevel2Listener.onEditIndividual();
        }
    }

    /**
     * Same gating and order as the edit click, calling onSave on both listeners.
     */
    @OnClick(R.id.iv_edit_save)
    void onClickEditIndividualSave() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        if (menuListener != null) {
            menuListener.onSave();
        }

        if (editLevel2Listener != null) {
            editLevel2Listener.onSave();
        }
    }


    @OnClick(R.id.rl_main_store)
    void onClickStore() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
    }

    public void setBaseBitmap(Bitmap bitmap) {
        if (filterAdapter != null) {
            filterAdapter.setOverlayBitmap(bitmap);
        }
    }

    /**
     * The separator view follows the container, so both show or hide together.
     */
    public void setEditControlContainer(boolean visible) {
        if (visible) {
            editControlContainer.setVisibility(View.VISIBLE);
            viewSpit.setVisibility(View.VISIBLE);
        } else {
            editControlContainer.setVisibility(View.GONE);
            viewSpit.setVisibility(View.GONE);
        }
    }

    public void setEditViewLevel2Listener(EditLevel2Listener listener) {
        editLevel2Listener = listener;
    }

    /**
     * Call this before populateFilters, which reads the stored type.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
        if (this.filterType == 0) {
            filterList.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    public void setListener(FilterManager.FilterChangeListener listener) {
        selectionListener = listener;
    }

    /**
     * Setting a menu listener also shows the edit controls; a later setEditControlContainer(false)
     * can hide them again.
     */
    public void setMenuListener(EditMenuListener listener) {
        menuListener = listener;
        editControlContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Going GONE clears the adapter's highlighted filter but not selectedFilter, so a later
     * selectNextFilter or selectPreviousFilter still steps from the old choice.
     */
    public void setViewVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            setSaveButtonEnabled(false);
        }
        if (visibility == GONE) {
            if (filterAdapter != null) {
                filterAdapter.setFilter(FilterHelper.NO_FILTER);
            }
        }
    }

    /**
     * Steps one entry back, wrapping at the start, then applies the result and returns it.
     */
    @Override
    public Filter selectPreviousFilter() {
        Filter filter = selectedFilter;
        filter = findPrevious(filter);
        applyFilter(filter);
        return filter;
    }

    /**
     * Linear search by equals that skips any entry that is not an AdItem. It returns 0 for the
     * first entry, and also for no match or a null list.
     */
    int findFilterIndex(Filter find) {
        if (filterItems != null) {
            for (int i = 0; i < filterItems.size(); i++) {
                FilterItem item = filterItems.get(i);
                if (item instanceof AdItem) {
                    AdItem adItem = (AdItem) item;
                    Filter filter = adItem.filter;
                    if (filter.equals(find)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public Filter selectNextFilter() {
        Filter filter = selectedFilter;
        filter = findNext(filter);
        applyFilter(filter);
        return filter;
    }

    /**
     * Every tab whose tag equals the group gets a tinted icon and all the others get their plain
     * icon, so each call moves the highlight.
     */
    private void updateGroupIcons(String group) {
        for (int i = 0; i < mGroups.getChildCount(); i++) {
            if (mGroups.getChildAt(i).getTag().toString().equals(group)) {
                ((ImageView) mGroups.getChildAt(i)).setImageDrawable(DrawableUtils.tintDrawable(MainApplication.getContext(), getGroupIconResId((String) mGroups.getChildAt(i).getTag()), getResources().getColor(R.drawable.com_facebook_button_send_icon_white)));
            } else {
                ((ImageView) mGroups.getChildAt(i)).setImageResource(getGroupIconResId((String) mGroups.getChildAt(i).getTag()));
            }
        }
    }

    /**
     * Clears the old tabs first, so repeated calls do not stack them. Walks the sections in the
     * order getGroupNames returns, adding each section's filters and then its tab. The Original
     * section gets items but no tab. A section name missing from the map gives a null list, and
     * the inner loop then throws.
     */
    private void addFiltersToList(int type) {
        mGroups.removeAllViews();
        final Map<String, List<Filter>> filterMap = FilterHelper.getFilterMap();
        final List<String> sections = FilterHelper.getGroupNames(getContext(), false);
        for (String section : sections) {
            final List<Filter> sectionFilters = filterMap.get(section);
            for (Filter filter : sectionFilters) {
                filterItems.add(new AdItem(filter.localDrawableId, filter, (type != 1)));
            }
            if (!section.equals("Original")) addGroupTab(section);
        }
    }

    /** A tab for the group, tagged with its name, two fifteenths of the screen wide. */
    private void addGroupTab(String group) {
        ImageView tab = new ImageView(getContext());
        tab.setImageResource(getGroupIconResId(group));
        tab.setTag(group);
        tab.setOnClickListener(this);
        // For example, a 1080 px wide screen gives 1080 * 2 / 15 = 144 px per tab. Multiplying
        // before dividing keeps the integer result from truncating 2/15 to zero.
        mGroups.addView(tab, new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext()) * 2 / 15,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * Index of the first entry whose filter belongs to the group. It returns 0 for a null list, an
     * empty name or no match, and it casts every entry it checks to AdItem.
     */
    public int findGroupPosition(String groupName) {
        if (filterItems == null || TextUtils.isEmpty(groupName)) {
            return 0;
        }
        for (int i = 0; i < filterItems.size(); i++) {
            AdItem filterItem = (AdItem) filterItems.get(i);
            if (groupName.equals(filterItem.filter.group)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Wraps with (i - 1 + count) % count: with 5 items, index 0 gives (0 - 1 + 5) % 5 = 4, the
     * last entry. An empty list or a filter not in the list yields NO_FILTER, and a null
     * filterItems throws.
     */
    private Filter findPrevious(Filter find) {
        final int count = filterItems.size();
        for (int i = 0; i < count; i++) {
            if (find.equals(((AdItem) filterItems.get(i)).filter)) {
                return ((AdItem) filterItems.get((i - 1 + count) % count)).filter;
            }
        }
        return FilterHelper.NO_FILTER;
    }

    /**
     * Waits 100 ms, as applyFilter does, and hands the group name to a runnable bound to this
     * view.
     */
    private void scrollToGroup(String name) {
        postDelayed(new FilterGroupScrollRunnable(this, name), 100);
    }

    // Horizontal distance from the current scroll offset to the item at the given position.
    int computeScrollPosition(int position) {
        // For example, position 3 with a 100 px item width and a 120 px offset gives 3 * 100 - 120
        // = 180 px. The result is negative when the item lies before the current offset, and every
        // item is assumed to have the same width.
        return (int) ((float) position * getResources().getDimensionPixelSize(R.dimen.filter_list_item_width_with_margin)) - filterList.computeHorizontalScrollOffset();
    }

    /**
     * (i + 1) % count wraps the last entry back to the first: with 5 items, index 4 gives 0. An
     * absent filter yields NO_FILTER.
     */
    private Filter findNext(Filter find) {
        final int count = filterItems.size();
        for (int i = 0; i < count; i++) {
            if (find.equals(((AdItem) filterItems.get(i)).filter)) {
                return ((AdItem) filterItems.get((i + 1) % count)).filter;
            }
        }
        return FilterHelper.NO_FILTER;
    }

    /**
     * Original and Color share one icon, and any unknown name falls back to the Hot icon.
     */
    public int getGroupIconResId(String group) {
        switch (group) {
            case "Original":
                return R.drawable.tab_star_normal;
            case "Film":
                return R.drawable.tab_flame_normal;
            case "Color":
                return R.drawable.tab_star_normal;
            case "Sketch":
                return R.drawable.tab_broom_normal;
            case "Lomo":
                return R.drawable.tab_magic_normal;
            case "Hot":
                return R.drawable.tab_camera_normal;
            case "Beauty":
                return R.drawable.tab_tag_normal;
        }
        return R.drawable.tab_camera_normal;
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_filter_list_edit, this);
        ButterKnife.bind(this);

        layoutManager = new CustomLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        filterList.setLayoutManager(layoutManager);
        filterAdapter = new FilterListAdapter(this);
        filterList.setAdapter(filterAdapter);

        setSaveButtonEnabled(false);

        mainStore.setImageDrawable(DrawableUtils.tintDrawable(MainApplication.getContext(), R.drawable.ic_store_selectable, Color.parseColor("#FFE130")));
    }

    /**
     * Does the same as applyFilter except for the delayed runnable, so a selection that arrives
     * here posts nothing.
     */
    @Override
    public void onFilterSelected(Filter filter) {
        selectedFilter = filter;
        setFilterSelection(filter);
        if (filter != FilterHelper.NO_FILTER) {
            this.setSaveButtonEnabled(true);
        } else {
            this.setSaveButtonEnabled(false);
        }
    }

    // The save button stays enabled whatever the argument.
    public void setSaveButtonEnabled(boolean saveEnabled) {
        saveButton.setEnabled(true);
    }
}
