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
import com.scwang.smartrefresh.layout.a.f_2;
import com.scwang.smartrefresh.layout.a.j_2;
import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the refresh layout's part for the two load-more footers, as the README's example does. */
@RunWith(RobolectricTestRunner.class)
public class RefreshFootersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final j_2 layout = new j_2() {
    };

    private <T extends f_2> T attach(T footer) {
        FrameLayout host = new FrameLayout(activity);
        host.addView(footer.getView());
        activity.setContentView(host);
        footer.a(new com.scwang.smartrefresh.layout.a.i_2() {
        }, 120, 240);
        return footer;
    }

    @Test
    public void sampleFooterShowsTheSpinnerWhileLoading() {
        SampleRefreshFooter footer = attach(new SampleRefreshFooter(activity));
        View loadMore = ((ViewGroup) footer).getChildAt(0);
        View icon = footer.findViewById(R.id.refresh_ikon);
        assertEquals(c.a, footer.getSpinnerStyle());

        footer.a(layout, b.a, b.c);
        footer.a(layout, 120, 240);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        assertNotNull(icon.getAnimation());
        assertEquals(500, footer.a(layout, true));
        assertEquals(View.GONE, loadMore.getVisibility());
        assertNull(icon.getAnimation());

        footer.a(layout, b.m, b.l);
        assertEquals(View.GONE, loadMore.getVisibility());
        footer.a(layout, b.l, b.a);
        assertEquals(View.VISIBLE, loadMore.getVisibility());

        assertTrue(footer.a(true));
        assertEquals(View.GONE, loadMore.getVisibility());
        footer.a(layout, 120, 240);
        footer.a(layout, b.l, b.a);
        assertEquals(View.GONE, loadMore.getVisibility());
        assertEquals(0, footer.a(layout, true));
    }

    @Test
    public void ballPulseFooterPulsesWhileLoadingInItsStyle() {
        CommunityBallPulseFooter footer = attach(new CommunityBallPulseFooter(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.srlClassicsSpinnerStyle, "fixedBehind").build()));
        View balls = footer.getChildAt(0);
        assertEquals(c.c, footer.getSpinnerStyle());

        footer.a(layout, 120, 240);
        assertTrue(balls.isActivated());
        assertEquals(0, footer.a(layout, true));
        assertFalse(balls.isActivated());
    }
}
