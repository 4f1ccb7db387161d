/*
 * Filter picker that lists filters with a row of group icons above them and hosts the edit and
 * main-screen control buttons. loadFilters fills filterItems from FilterHelper according to
 * filterType, which setFilterType must set first, and hands them to the adapter. applyFilter,
 * onFilterSelected and the next/previous methods store selectedFilter, update the adapter, notify
 * filterListener and highlight the filter's group. Group icon clicks and applyFilter scroll the
 * list through runnables posted 100 ms later. Button clicks arrive through the ButterKnife binding
 * and go to whichever of menuListener, editLevel2Listener and mainListener is set.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import com.fennomex.camera.lite.utils.EffectSettings;
import com.fennomex.camera.lite.views.cameracontrols.MultiToggleViewGroup;
import com.fennomex.camera.lite.widget.CustomLayoutManager;
import com.fennomex.camera.lite.widget.FilterListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterListView extends LinearLayout implements FilterManager, FilterActionListener, View.OnClickListener, MultiToggleViewGroup.OnStateChangeListener {

	@BindView(R.id.filterList) RecyclerView filterList;
	private FilterListAdapter filterAdapter = null;
	/**
	 * Rebuilt by every loadFilters call and null before the first one; each entry added is an
	 * AdItem, which the casts in the next/previous and position lookups rely on.
	 */
	private List<FilterItem> filterItems = null;
	CustomLayoutManager layoutManager = null;

	private FilterManager.FilterChangeListener filterListener = null;

	@BindView(R.id.llGroups) LinearLayout mGroups;
	@BindView(R.id.view_spit) View viewSpit;

	@BindView(R.id.edit_control_container)
	View editControlContainer;

	@BindView(R.id.edit_control_save) View saveButton;
	@BindView(R.id.store_layout) View storeLayout;
	@BindView(R.id.blru_layout) View blruLayout;
	@BindView(R.id.edit_main_store) ImageView mainStore;
	@BindView(R.id.edit_control_close) ImageView editControlClose;
	@BindView(R.id.anjiao_btn) public MultiToggleViewGroup mainAnjiaoBtn;
	@BindView(R.id.blur_btn) public MultiToggleViewGroup mianBlurBtn;
	private EditMenuListener menuListener = null;
	private MainListener mainListener = null;
	private EditLevel2Listener editLevel2Listener = null;

	/**
	 * Save stays disabled while this is the DEFAULT_FILTER instance itself, because the checks
	 * compare by reference.
	 */
	private Filter selectedFilter = FilterHelper.DEFAULT_FILTER;
	/**
	 * Stays -1 until setFilterType runs; loadFilters treats it like any value other than 0 to 3
	 * and leaves the list empty.
	 */
	private int filterType = -1;

	public FilterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	// Accessors for the helper runnables of this package
	static int filterPositionOf(FilterListView view, Filter filter) {
		return view.getFilterPosition(filter);
	}

	static int scrollDistanceOf(FilterListView view, int position) {
		return view.getScrollDistance(position);
	}

	/**
	 * Returns early when ClickUtils.isClickAllowed() is false, so neither listener is called. When
	 * both listeners are set, both are notified.
	 */
	@OnClick(R.id.edit_control_save)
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

	@OnClick(R.id.edit_control_close)
	void onClickEditIndividual() {
		// Same gate as save: a click that ClickUtils rejects reaches neither listener, and
		// otherwise every set listener gets onClose.
		if (!ClickUtils.isClickAllowed()) {
			return;
		}
		if (menuListener != null) {
			menuListener.onClose();
		}
		if (editLevel2Listener != null) {
			editLevel2Listener.onClose();
		}

	}

	/**
	 * Unlike save, close and store, this handler and the Anjiao one do not go through
	 * ClickUtils.isClickAllowed().
	 */
	@OnClick(R.id.blur_btn)
	void onClickMainBlurBtn() {
		if (mainListener != null) {
			mainListener.onBlurClicked(mianBlurBtn);
		}
	}

	@OnClick(R.id.anjiao_btn)
	void onClickMainAnjiaoBtn() {
		if (mainListener != null) {
			mainListener.onAnjiaoClicked(mainAnjiaoBtn);
		}
	}

	@OnClick(R.id.edit_main_store)
	void onClickMainStoreBtn() {
		if (!ClickUtils.isClickAllowed()) {
			return;
		}
		if (mainListener != null) {
			mainListener.onStoreClicked();
		}

	}


	public void setSaveEnabled(boolean enabled) {
		saveButton.setEnabled(enabled);
	}

	private void initView(Context context) {
		// Inflating and binding must come before any use of filterList or the other bound views.
		inflate(context, R.layout.view_filter_list, this);
		ButterKnife.bind(this);
		layoutManager = new CustomLayoutManager(context);
		layoutManager.setAutoMeasureEnabled(true);
		filterList.setLayoutManager(layoutManager);
		filterAdapter = new FilterListAdapter(this);
		filterList.setAdapter(filterAdapter);
		setSaveEnabled(false);
	}

	public void loadFilters() {
		filterItems = new ArrayList<FilterItem>();
		// Types 0 and 3 share the grouped list and asset background; type 1 is also grouped but
		// uses another background and AdItem flag; type 2 keeps only filters whose own type is 2,
		// in FilterHelper's sort order, and hides the group icon row.
		switch (filterType) {
			case 0:
			case 3:
				filterList.setBackgroundColor(getResources().getColor(R.color.bg_filter_list_assets));
				populateGroups(filterType);
				break;
			case 1:
				filterList.setBackgroundColor(getResources().getColor(R.drawable.com_facebook_profile_picture_blank_portrait));
				populateGroups(filterType);
				break;
			case 2:
				List<Filter> lightFilters = FilterHelper.getAllFilters();
				FilterHelper.sortFilters(lightFilters);
				for (Filter f : lightFilters) {
					if (f.type == 2) {
						filterItems.add(new AdItem(f.localDrawableId, f, true));
					}
				}
				mGroups.setVisibility(GONE);
				break;
			default:
				break;

		}
		// Runs even when no case matched, so the adapter then receives an empty list.
		filterAdapter.setItems(filterItems);
	}

	public void setViewVisibility(int visibility) {
		setVisibility(visibility);
		// Showing disables save until a new selection; hiding resets only the adapter's highlight
		// to the default and leaves selectedFilter as it was.
		if (visibility == View.VISIBLE) {
			setSaveEnabled(false);
		}
		if (visibility == View.GONE && filterAdapter != null) {
			filterAdapter.setFilter(FilterHelper.DEFAULT_FILTER);
		}
	}

	public void applyFilter(Filter filter) {
		selectedFilter = filter;
		setFilterSelection(filter);
		if (filter != FilterHelper.DEFAULT_FILTER) {
			setSaveEnabled(true);
		} else {
			setSaveEnabled(false);
		}
		// The only difference from onFilterSelected: a FilterScrollRunnable is posted with a 100
		// ms delay.
		postDelayed(new FilterScrollRunnable(this, filter), 100);
	}

	@Override
	public void onFilterSelected(Filter filter) {
		selectedFilter = filter;
		setFilterSelection(filter);
		if (filter != FilterHelper.DEFAULT_FILTER) {
			setSaveEnabled(true);
		} else {
			setSaveEnabled(false);
		}
	}

	private void setFilterSelection(Filter filter) {
		if (filterAdapter != null) {
			filterAdapter.setFilter(filter);
		}
		int height = filterList.getHeight();
		int bottom = filterList.getBottom();

		// The listener gets onFilterChanged before onFilterApplied on every selection, including
		// the default.
		if (filterListener != null) {
			filterListener.onFilterChanged(filter);
			filterListener.onFilterApplied(filter);
		}

		// A filter with no group leaves the icon highlight unchanged.
		if (filter.group != null) {
			highlightGroup(filter.group);
		}
	}

	private void highlightGroup(String group) {
		// Matches each icon's tag, which populateGroups sets to the group name: the match gets
		// full opacity and every other icon 0.6, so Original, which has no icon, dims all of them.
		for (int i = 0; i < mGroups.getChildCount(); i += 1) {
			if (mGroups.getChildAt(i).getTag().toString().equals(group)) {
				mGroups.getChildAt(i).setAlpha(1);
			} else {
				mGroups.getChildAt(i).setAlpha(0.6f);
			}
		}
	}

	@Override
	public Filter selectNextFilter() {
		Filter newFilter = getNextFilter(selectedFilter);
		// Stepping onto the FlashEye filter while that setting is on turns it off before the
		// filter is applied; selectPreviousFilter does the same.
		if (newFilter != null
				&& "FlashEye".equals(newFilter.name)
				&& EffectSettings.getInstance().isFlashEyeEnabled()) {
			EffectSettings.getInstance().setFlashEyeEnabled(false);
		}
		applyFilter(newFilter);
		return newFilter;
	}

	@Override
	public Filter selectPreviousFilter() {
		Filter newFilter = getPreviousFilter(selectedFilter);

		if (newFilter != null
				&& "FlashEye".equals(newFilter.name)
				&& EffectSettings.getInstance().isFlashEyeEnabled()) {
			EffectSettings.getInstance().setFlashEyeEnabled(false);
		}

		applyFilter(newFilter);
		return newFilter;
	}

	private Filter getNextFilter(Filter filter) {
		// Wraps around: with 5 items and the current one at index 4, (4 + 1) % 5 = 0 returns the
		// first item. A filter that is not found, or an empty list, gives DEFAULT_FILTER. The list
		// must already be loaded.
		int size = filterItems.size();
		for (int i = 0; i < size; i += 1) {
			if (filter.equals(((AdItem) filterItems.get(i)).filter)) {
				return ((AdItem) filterItems.get((i + 1) % size)).filter;
			}
		}
		return FilterHelper.DEFAULT_FILTER;
	}

	private Filter getPreviousFilter(Filter filter) {
		int size = filterItems.size();
		for (int i = 0; i < size; i += 1) {
			if (filter.equals(((AdItem) filterItems.get(i)).filter)) {
				// Adding size keeps the index non-negative: at index 0 of 5, (0 - 1 + 5) % 5 = 4
				// picks the last item.
				return ((AdItem) filterItems.get((i - 1 + size) % size)).filter;
			}
		}
		return FilterHelper.DEFAULT_FILTER;
	}

	private void populateGroups(int type) {
		// Old icons are removed first so a reload does not duplicate them; items are appended
		// group by group, so each group's filters stay contiguous for getGroupPosition.
		mGroups.removeAllViews();
		Map<String, List<Filter>> allFilters = FilterHelper.getGroupedFilters();
		List<String> allGroups = FilterHelper.getGroupNames(getContext(), false);
		WindowManager wm = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// Each icon gets two fifteenths of the display width, with integer division: 1080 px gives
		// 2160 / 15 = 144 px.
		int width = wm.getDefaultDisplay().getWidth() * 2 / 15;
		LinearLayout.LayoutParams param = null;
		for (String group : allGroups) {
			for (Filter filter : allFilters.get(group)) {
				// The last AdItem argument is false only for type 1.
				filterItems.add(new AdItem(filter.localDrawableId, filter,
						type != 1));
			}

			// Original filters join the list but get no icon.
			if (!group.equals("Original")) {
				ImageView imageView = new ImageView(getContext());
				imageView.setImageResource(getGroupIconRes(group));
				imageView.setClickable(true);
				imageView.setOnClickListener(this);
				imageView.setTag(group);
				mGroups.addView(imageView);
				// The first icon's params, created by addView, get the width and are then shared
				// by every later icon.
				if (param == null) {
					param = (LayoutParams) imageView.getLayoutParams();
					param.width = width;
				}
				imageView.setLayoutParams(param);
			}
		}

		highlightGroup(mGroups.getChildAt(0).getTag().toString());

	}

	public int getGroupPosition(String group) {
		// Returns 0, the start of the list, for a missing list, an empty group or an unknown
		// group; otherwise it returns the index of the group's first filter.
		if (filterItems == null || TextUtils.isEmpty(group)) {
			return 0;
		}
		for (int i = 0; i < filterItems.size(); i++) {
			if (group.equals(((AdItem) filterItems.get(i)).filter.group)) {
				return i;
			}
		}
		return 0;
	}

	private int getFilterPosition(Filter filter) {
		if (filterItems != null) {
			// Skips non-AdItem entries; a filter that is not found gives 0, the same as the first
			// position.
			for (int i = 0; i < filterItems.size(); i++) {
				FilterItem item = filterItems.get(i);
				if (item instanceof AdItem) {
					if (((AdItem) item).filter.equals(filter)) {
						return i;
					}
				}
			}
		}
		return 0;
	}

	private int getScrollDistance(int position) {
		int widthEachItem = getResources().getDimensionPixelSize(R.dimen.filter_list_item_width_with_margin);
		// Distance from the current scroll offset to the item's start, using one width for every
		// item: position 3 with 80 px items at offset 100 gives 240 - 100 = 140 px, and a negative
		// result scrolls back.
		return position * widthEachItem
				- filterList.computeHorizontalScrollOffset();
	}

	@Override
	public void onItemClick(View v, int position) {
	}

	@Override
	public void onClick(View v) {
		// Only group icons register this listener, and each carries its group name as its tag; the
		// highlight changes at once and the scroll follows 100 ms later through FilterScrollTask.
		final String group = v.getTag().toString();
		highlightGroup(group);
		scrollToGroup(group);
	}

	private void scrollToGroup(final String group) {
		postDelayed(new FilterScrollTask(this, group), 100);
	}

	public int getGroupIconRes(String group) {
		// Color and Original share one icon, and any group not listed falls back to the Hot icon.
		switch (group) {
			case "Color":
			case "Original":
				return R.drawable.tab_star_normal;
			case "Hot":
				return R.drawable.tab_camera_normal;
			case "Beauty":
				return R.drawable.tab_tag_normal;
			case "Film":
				return R.drawable.tab_flame_normal;
			case "Lomo":
				return R.drawable.tab_magic_normal;
			case "Sketch":
				return R.drawable.tab_broom_normal;
			default:
				return R.drawable.tab_camera_normal;
		}
	}

	public List<FilterItem> getFilterList() {
		if (filterItems != null) {
			// Returns the live field rather than a copy, and null before the first loadFilters.
			return filterItems;
		}
		return null;
	}

	public int getViewVisibility() {
		return getVisibility();
	}

	public Filter getSelectedFilterType() {
		return selectedFilter;
	}

	public void setBaseBitmap(Bitmap baseBitmap) {

		if (filterAdapter != null) {
			filterAdapter.setOverlayBitmap(baseBitmap);
		}
	}

	public Bitmap getBaseBitmap() {
		if (filterAdapter == null) {
			return null;
		}
		return filterAdapter.getOverlayBitmap();
	}

	public int getVerticalPosition() {
		return verticalPosition;
	}

	int verticalPosition = 0;

	ViewTreeObserver.OnPreDrawListener preDrawListener = new FilterListViewPreDrawListener(this);

	public void setFilterType(int type) {
		this.filterType = type;
		// The pre-draw listener is added only for type 0, once on each such call.
		if (this.filterType == 0) {
			filterList.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
		}
	}

	public void setListener(FilterChangeListener listener) {
		this.filterListener = listener;
	}

	public void setMenuListener(EditMenuListener listener) {
		this.menuListener = listener;
		// Setting a menu listener also reveals the save/close container.
		editControlContainer.setVisibility(View.VISIBLE);
	}

	public void setEditControlContainer(boolean isHide) {
		// Passing true shows both the container and viewSpit; false removes both from the layout.
		if (isHide) {
			editControlContainer.setVisibility(View.VISIBLE);
			viewSpit.setVisibility(View.VISIBLE);
		} else {
			editControlContainer.setVisibility(View.GONE);
			viewSpit.setVisibility(View.GONE);
		}
	}


	public void resetFilterSelection() {
		// Unlike applyFilter, this resets only the stored selection and the group highlight and
		// then posts a ScrollToTopRunnable; the adapter and filterListener are not told.
		selectedFilter = FilterHelper.DEFAULT_FILTER;

		highlightGroup(selectedFilter.group);
		post(new ScrollToTopRunnable(this));
	}

	public void setIsFromPhoto(boolean fromPhoto) {
		if (fromPhoto) {
			editControlClose.setImageResource(R.drawable.ic_close_photo);
		} else {
			editControlClose.setImageResource(R.drawable.ic_close_camera);
		}
	}

	public void setMainControlLayout(MainListener listener) {
		// Reveals the store and blur layouts, tints the store icon, registers this view for toggle
		// state changes and dims both toggles to 30% opacity.
		storeLayout.setVisibility(View.VISIBLE);
		blruLayout.setVisibility(View.VISIBLE);
		this.mainListener = listener;
		mainStore.setImageDrawable(DrawableUtils.getTintedDrawable(MainApplication.getContext(), R.drawable.ic_store_selectable, Color.parseColor("#FFE130")));

		mianBlurBtn.setOnStateChangeListener(this);
		mainAnjiaoBtn.setOnStateChangeListener(this);
		mainAnjiaoBtn.setAlpha(0.3f);
		mianBlurBtn.setAlpha(0.3f);
	}

	public void setEditViewLevel2Listener(EditLevel2Listener listener) {
		this.editLevel2Listener = listener;
	}


	/**
	 * Callbacks for the main-screen controls; the blur and Anjiao callbacks receive the toggle
	 * that was clicked.
	 */
	public static interface MainListener {
		void onStoreClicked();

		void onBlurClicked(MultiToggleViewGroup mToggleViewGroup);

		void onAnjiaoClicked(MultiToggleViewGroup mToggleViewGroup);
	}

}
