/*
 * Checks the sticker store screen. The tests cover opening it from home and paging between the
 * three categories the local server returns. They also cover tapping topic headers and materials,
 * recovering from a failed load, following a store deep link, and the search box behind a config
 * flag. Pages, rows and topic taps come from StoreTestSupport helpers. Each screen the store opens
 * is checked by the intent it starts rather than by running it.
 */
package com.fennomex.camera.lite.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennomex.camera.lite.HomeActivity;
import com.fennomex.camera.lite.server.config.UserInfo;
import com.fennomex.camera.lite.store.activity.SolidStoreActivity;
import com.fennomex.camera.lite.store.activity.SolidStoreTopicMoreActivity;
import com.fennomex.camera.lite.store.activity.StoreResDetailActivity;
import com.fennomex.camera.lite.store.data.bean.StoreItem;
import com.fennomex.camera.lite.store.solid.bean.TopicDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;

public class SolidStoreActivityTest extends StoreTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void homeOpensTheStoreWhosePagesShowEachCategorysTopicsAndMaterials() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home tools button must start the store with EXTRA_FROM home_page. Robolectric only
        // records started activities, so the test opens the store itself from that intent.
        click(home.findViewById(com.fennomex.camera.lite.R.id.tools_store));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SolidStoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("home_page", started.getStringExtra("EXTRA_FROM"));

        SolidStoreActivity store = openStore(started);
        assertEquals("Stickers", text(store, R.id.titlebar_text));
        // The search icon stays hidden while the config flag is absent; the last test turns the
        // flag on.
        assertEquals(View.GONE, store.findViewById(R.id.search_ikon_view).getVisibility());
        ViewGroup tabs = store.findViewById(R.id.solid_bottom_indicator);
        assertEquals(3, tabs.getChildCount());
        // Tapping tab 1 moves the pager to page 1, and the title follows the selected category.
        click(tabs.getChildAt(1));
        assertEquals(1, ((ViewPager) store.findViewById(R.id.store_view_pager)).getCurrentItem());
        assertEquals("Cut-outs", text(store, R.id.titlebar_text));
        assertEquals("Skyline", text(row(page(store, 1), 1), R.id.store_item_name));

        // Row 0 of the first page is a topic header, a plain TextView, while row 1 is a material
        // with its own views. Tapping the header opens topic 11, and tapping the material opens
        // its detail with resource 101.
        assertEquals("Summer", ((TextView) row(page(store, 0), 0)).getText().toString());
        Intent topic = tapTopic(store, 0, 0);
        assertEquals(SolidStoreTopicMoreActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(11, ((TopicDetail) topic.getSerializableExtra("topic_detail")).getTopicId().intValue());
        click(row(page(store, 0), 1));
        Intent detail = shadowOf(store).getNextStartedActivity();
        assertEquals(StoreResDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", ((StoreItem) detail.getSerializableExtra("detail_info")).getResourceId());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetryLoadsTheStore() throws Exception {
        // A host with no listener makes the category request fail, so the retry view and the
        // network message appear.
        UserInfo.setServerHost(deadHost());
        SolidStoreActivity store = Robolectric.buildActivity(SolidStoreActivity.class).setup().get();
        View retry = store.findViewById(R.id.store_load_failed_retry);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("Network error. Check your connection.", text(store, R.id.page_load_message));

        // Pointing back at the live server before retry makes the second load succeed, with three
        // pages and the retry view hidden.
        UserInfo.setServerHost(server.getBaseUrl());
        click(retry);
        waitUntil(() -> store.getFragmentList().size() == 3);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("Stickers", text(store, R.id.titlebar_text));

        // A second delivery of the categories replaces the pages.
        store.onDataLoaded(new ArrayList<>(SolidStoreActivity.getCategoryList(store)), false, true);
        // Waiting for page 0 to exist again lets the new fragments attach. The counts of 3 rather
        // than 6 then show the pages were not appended.
        waitUntil(() -> page(store, 0) != null);
        assertEquals(3, store.getFragmentList().size());
        assertEquals(3, ((ViewPager) store.findViewById(R.id.store_view_pager)).getAdapter().getCount());
    }

    @Test
    public void aStoreLinkSelectsItsCategoryAndOpensItsTopic() throws Exception {
        // The link names category 800000, topic 21 and source push. The manifest must route it to
        // the store, which selects the matching category, page 1, and then opens that topic by
        // itself.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fennomex://store/home?from=push&classify_1=800000&topic_id=21"));
        assertEquals(SolidStoreActivity.class.getName(), context.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        SolidStoreActivity store = openStore(link.setClass(context, SolidStoreActivity.class));
        assertEquals(1, ((ViewPager) store.findViewById(R.id.store_view_pager)).getCurrentItem());
        assertEquals("Cut-outs", text(store, R.id.titlebar_text));
        // The topic opens only after the store has loaded, so the test waits for a started intent
        // instead of expecting one right after setup.
        waitUntil(() -> shadowOf(store).peekNextStartedActivity() != null);
        Intent topic = shadowOf(store).getNextStartedActivity();
        assertEquals(21, ((TopicDetail) topic.getSerializableExtra("topic_detail")).getTopicId().intValue());
        assertEquals("push", topic.getStringExtra("EXTRA_FROM"));
    }

    @Test
    public void withTheSearchFlagOnTheIconOpensTheSearchBoxAndCancelClosesIt() throws Exception {
        // The flag is read from global_prop.prop in the app's files directory, so it must be
        // written before the store is opened.
        try (FileWriter config = new FileWriter(new File(context.getFilesDir(), "global_prop.prop"))) {
            config.write("store_search_enable=1\n");
        }
        SolidStoreActivity store = openStore(new Intent(context, SolidStoreActivity.class));
        View box = store.findViewById(R.id.store_search_box_view);
        click(store.findViewById(R.id.search_ikon_view));
        assertEquals(View.VISIBLE, box.getVisibility());
        // Idling 300 ms after opening and after cancelling lets any timed work from the box finish
        // before the next step and the final check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        click(store.findViewById(R.id.store_search_cancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, box.getVisibility());
    }
}
