/*
 * Shows the name of the chosen filter over the camera preview and turns directional mode codes
 * into steps through either the filter list held by a FilterManager or the posters of a
 * PosterScrollView. onSwitchMode picks the target from lastListClicked. stepFilter and stepPoster
 * then turn the code into next or previous according to the rotated flag that setCurrentRotation
 * sets. Every step notifies the Listener and starts posterTimer. The view starts GONE and sizes
 * itself to the aspect ratio in onMeasure. setFilterManager, setPosterScroll and setListener must
 * be called before the first step, because the step methods use those fields without null checks.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.model.AspectRatio;
import com.fennomex.camera.lite.model.filter.helper.Filter;
import com.fennomex.camera.lite.poster.view.PosterScrollView;
import com.fennomex.camera.lite.listener.FilterManager;
import com.fennomex.camera.lite.utils.EffectSettings;
import com.fennomex.camera.lite.utils.TimedValue;

public class FilterRenderer extends LinearLayout {

    /**
     * Source of the previous and next Filter for filter steps; it stays null until
     * setFilterManager is called.
     */
    private FilterManager filterManager = null;
    private PosterScrollView posterScroll = null;
    /**
     * True after setCurrentRotation with 90 or -90; it moves the mode codes that act from 0 and 1
     * to 3 and 2.
     */
    private boolean rotated = false;
    private int rotation = 0;
    private AspectRatio aspectRatio = null;
    /**
     * Package-private; receives onFilterChanged after each filter or poster step.
     */
    Listener listener = null;

    /**
     * Assigned by FilterRenderer_ViewBinding when initView calls ButterKnife.bind, which is why
     * these three fields are not private.
     */
    @BindView(R.id.selected_filter_parent)
    LinearLayout selectedFilterParent;

    @BindView(R.id.selected_filter_title)
    TextView selectedFilterTitle;

    @BindView(R.id.selected_filter_group)
    TextView selectedFilterGroup;
    /**
     * -1 means no list has been chosen yet. onSwitchMode sends only 1 to stepPoster; -1, 0 and
     * any other value go to stepFilter.
     */
    private int lastListClicked = -1;
    /**
     * When false, onSwitchMode returns at once and no step happens.
     */
    private boolean supportSwipe = true;

    /**
     * The layout is inflated and bound before the view is hidden with GONE; nothing in this class
     * makes it visible again.
     */
    public FilterRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        this.setVisibility(View.GONE);
    }

    /**
     * Field initializers run after super() and before the rest of the constructor body, so these
     * tasks and both timers already exist when initView starts selectedTimer. Each task is
     * declared above the timer it is passed to, so it is already set at that point.
     */
    private Runnable hidePosterTask = new HidePosterTask(this);

    private Runnable hideSelectedTask = new HideSelectedTask(this);

    /**
     * Built with true, false, 2000 and hidePosterTask, and started after every filter or poster
     * step.
     */
    private final TimedValue<Boolean> posterTimer =
            new TimedValue<>(true, false, 2000, hidePosterTask);

    /**
     * Built with true, false, 5000 and hideSelectedTask; only initView starts it, and only while
     * the swipe guide setting is on.
     */
    private final TimedValue<Boolean> selectedTimer =
            new TimedValue<>(true, false, 5000, hideSelectedTask);

    /**
     * Unrotated, code 0 selects the next filter and 1 the previous; rotated, 3 selects the next
     * and 2 the previous. Codes that do not fit the current orientation are ignored, so with
     * rotated true a code 0 changes nothing.
     */
    private void stepFilter(int mode) {

        if (rotated) {
            switch (mode) {
                case 2:
                    showPreviousFilter();
                    break;
                case 3:
                    showNextFilter();
                    break;
            }
        } else {
            switch (mode) {
                case 0:
                    showNextFilter();
                    break;
                case 1:
                    showPreviousFilter();
                    break;
            }
        }
    }

    /**
     * The manager advances first and returns the new filter, so the label shows the same filter
     * the listener is told about.
     */
    private void showNextFilter() {

        showFilterName(filterManager.selectNextFilter());
        listener.onFilterChanged();
        posterTimer.start();
    }

    /**
     * Poster steps carry no filter name, so the filter labels are hidden instead of updated.
     */
    private void selectNextPoster() {
        posterScroll.selectNext();
        listener.onFilterChanged();
        hideSelectedFilter();
        posterTimer.start();
    }

    private void showPreviousFilter() {
        showFilterName(filterManager.selectPreviousFilter());
        listener.onFilterChanged();
        posterTimer.start();
    }

    /**
     * Backward counterpart of selectNextPoster.
     */
    private void selectPreviousPoster() {
        posterScroll.selectPrevious();
        listener.onFilterChanged();
        hideSelectedFilter();
        posterTimer.start();
    }

    /**
     * The first super call measures children with the parent's limits; the fitted box is then
     * passed back as EXACTLY specs, so the children are measured again at that size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        if (aspectRatio == null) {
            width = maxWidth;
            height = maxHeight;
            setMeasuredDimension(width, height);
        } else if (maxWidth < maxHeight * aspectRatio.getX() / aspectRatio.getY()) {
            width = maxWidth;
            height = width * aspectRatio.getY() / aspectRatio.getX();
            setMeasuredDimension(width, height);
        } else {
            height = maxHeight;
            width = height * aspectRatio.getX() / aspectRatio.getY();
            setMeasuredDimension(width, height);
        }
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Null is rejected with IllegalArgumentException; requestLayout makes onMeasure run again with
     * the new ratio.
     */
    public void setAspectRatio(AspectRatio ratio) {
        if (ratio == null) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        aspectRatio = ratio;
        requestLayout();
    }

    /**
     * Only 0, 90 and -90 are handled; any other value, such as 180, leaves rotation and rotated as
     * they were.
     */
    public void setCurrentRotation(int currentOrientation) {
        switch (currentOrientation) {
            case 0:
                rotation = 0;
                rotated = false;
                break;
            case 90:
                rotation = 90;
                rotated = true;
                break;
            case -90:
                rotation = -90;
                rotated = true;
                break;
        }
    }

    public void setLastListClicked(int lastListClicked) {
        this.lastListClicked = lastListClicked;
    }

    /**
     * onSwitchMode reads this flag on every call, so a change applies from the next mode code.
     */
    public void setSupportSwipe(boolean supportSwipe) {
        this.supportSwipe = supportSwipe;
        if (this.supportSwipe) {
        } else {
        }
    }

    /**
     * inflate attaches the layout into this view, and ButterKnife.bind must follow it before any
     * of the selectedFilter fields is used.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_filter_renderer, this);
        ButterKnife.bind(this);
        if (EffectSettings.getInstance().shouldShowSwipeGuide()) {
            selectedTimer.start();
        }
    }

    /**
     * Mirrors stepFilter's code mapping, but moves through posterScroll instead of the filter
     * list.
     */
    private void stepPoster(int mode) {
        if (rotated) {
            switch (mode) {
                case 2:
                    selectPreviousPoster();
                    break;
                case 3:
                    selectNextPoster();
                    break;
            }
        } else {
            switch (mode) {
                case 0:
                    selectNextPoster();
                    break;
                case 1:
                    selectPreviousPoster();
                    break;
            }
        }
    }

    /**
     * endTransitions finishes any transition still running on the parent, so the delayed
     * transition begun next starts from the current state. That transition animates both labels to
     * INVISIBLE, which keeps their layout space.
     */
    final void hideSelectedFilter() {
        TransitionManager.endTransitions(selectedFilterParent);
        TransitionManager.beginDelayedTransition(selectedFilterParent);
        selectedFilterTitle.setVisibility(View.INVISIBLE);
        selectedFilterGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * Any accepted call turns off the swipe guide setting, even when the code matches no step.
     */
    public void onSwitchMode(int mode) {
        if (!supportSwipe) {
            return;
        }
        EffectSettings.getInstance().setShowSwipeGuide(false);
        switch (lastListClicked) {
            case -1:
            case 0:
                stepFilter(mode);
                break;
            case 1:
                stepPoster(mode);
                break;
            default:
                stepFilter(mode);
                break;
        }
    }

    /**
     * Acts only while the swipe guide setting is on; because it turns the setting off, a second
     * call returns early.
     */
    public void dismissSelectedFilter() {
        if (!EffectSettings.getInstance().shouldShowSwipeGuide()) {
            return;
        }
        hideSelectedFilter();
        EffectSettings.getInstance().setShowSwipeGuide(false);
    }

    public void setFilterManager(FilterManager filterManager) {
        this.filterManager = filterManager;
    }

    public void setPosterScroll(PosterScrollView posterScroll) {
        this.posterScroll = posterScroll;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the view's owner; this class calls only onFilterChanged.
     */
    public interface Listener {

        void onFilterChanged();

        void onFilterReset();
    }

    /**
     * A null filter throws NullPointerException at filter.name. The label is made INVISIBLE before
     * beginDelayedTransition so that setting it VISIBLE afterwards is captured as a change. The
     * set then animates that change with a Slide from the bottom, limited to selectedFilterTitle,
     * plus a Fade with no target limit.
     */
    private void showFilterName(Filter filter) {
        selectedFilterGroup.setText(filter.name);
        selectedFilterGroup.setVisibility(View.INVISIBLE);

        TransitionSet set = new TransitionSet()
                .addTransition(new Slide(Gravity.BOTTOM)
                        .addTarget(selectedFilterTitle))
                .addTransition(new Fade());

        TransitionManager.endTransitions(selectedFilterParent);
        TransitionManager.beginDelayedTransition(selectedFilterParent, set);
        selectedFilterGroup.setVisibility(View.VISIBLE);
    }
}
