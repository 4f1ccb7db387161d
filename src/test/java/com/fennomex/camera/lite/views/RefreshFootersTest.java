/*
 * Drives SampleRefreshFooter and CommunityBallPulseFooter by calling their RefreshFooter callbacks
 * directly. The RefreshLayout and RefreshKernel passed in implement nothing of their own. Each
 * footer is first put in a FrameLayout set as the activity's content and initialized with 120 and
 * 240. The tests then move it through refresh states and check visibility, animation, spinner
 * style and the value onFinish returns.
 */
package com.fennomex.camera.lite.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennomex.camera.lite.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the refresh layout's part for the two load-more footers, as the README's example does. */
@RunWith(RobolectricTestRunner.class)
public class RefreshFootersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * An empty anonymous class, so only the interface's own defaults exist. The footers receive
     * it, but the tests need nothing from it.
     */
    private final RefreshLayout layout = new RefreshLayout() {
    };

    private <T extends RefreshFooter> T attach(T footer) {
        FrameLayout host = new FrameLayout(activity);
        // Adding the view to a host set as the content gives the footer a parent and a window
        // before onInitialized runs.
        host.addView(footer.getView());
        activity.setContentView(host);
        footer.onInitialized(new RefreshKernel() {
        }, 120, 240);
        return footer;
    }

    @Test
    public void sampleFooterShowsTheSpinnerWhileLoading() {
        SampleRefreshFooter footer = attach(new SampleRefreshFooter(activity));
        // The first child is the load-more view, which is shown only while a load is under way.
        View loadMore = ((ViewGroup) footer).getChildAt(0);
        View icon = footer.findViewById(R.id.refresh_ikon);
        assertEquals(SpinnerStyle.Translate, footer.getSpinnerStyle());

        // PullUpToLoad plus onStartAnimator shows the load-more view and starts an animation on
        // refresh_ikon. onFinish returns 500 and clears both.
        footer.onStateChanged(layout, RefreshState.None, RefreshState.PullUpToLoad);
        footer.onStartAnimator(layout, 120, 240);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        assertNotNull(icon.getAnimation());
        assertEquals(500, footer.onFinish(layout, true));
        assertEquals(View.GONE, loadMore.getVisibility());
        assertNull(icon.getAnimation());

        // Entering Refreshing hides the load-more view, and returning to None shows it again.
        footer.onStateChanged(layout, RefreshState.Loading, RefreshState.Refreshing);
        assertEquals(View.GONE, loadMore.getVisibility());
        footer.onStateChanged(layout, RefreshState.Refreshing, RefreshState.None);
        assertEquals(View.VISIBLE, loadMore.getVisibility());

        // setNoMoreData(true) returns true and keeps the view hidden. Later starts and state
        // changes leave it GONE, and onFinish then returns 0.
        assertTrue(footer.setNoMoreData(true));
        assertEquals(View.GONE, loadMore.getVisibility());
        footer.onStartAnimator(layout, 120, 240);
        footer.onStateChanged(layout, RefreshState.Refreshing, RefreshState.None);
        assertEquals(View.GONE, loadMore.getVisibility());
        assertEquals(0, footer.onFinish(layout, true));
    }

    @Test
    public void ballPulseFooterPulsesWhileLoadingInItsStyle() {
        // The attribute set requests "fixedBehind", which getSpinnerStyle reports as
        // SpinnerStyle.FixedBehind.
        CommunityBallPulseFooter footer = attach(new CommunityBallPulseFooter(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.srlClassicsSpinnerStyle, "fixedBehind").build()));
        View balls = footer.getChildAt(0);
        assertEquals(SpinnerStyle.FixedBehind, footer.getSpinnerStyle());

        footer.onStartAnimator(layout, 120, 240);
        // The ball view is activated while animating. onFinish returns 0 and clears it.
        assertTrue(balls.isActivated());
        assertEquals(0, footer.onFinish(layout, true));
        assertFalse(balls.isActivated());
    }
}
