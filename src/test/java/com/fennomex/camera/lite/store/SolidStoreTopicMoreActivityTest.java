/*
 * Checks the page that lists one topic's materials. Opened from a store topic tap, it shows the
 * topic title, the author and two items. Its buttons start a material upload carrying the topic's
 * categories, open the report screen for a material, and open the detail of a tapped item. A deep
 * link opens the same page, and a failed load offers retry. An intent with no topic makes the page
 * finish at once without creating a presenter.
 */
package com.fennomex.camera.lite.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.materialugc.activities.MaterialReportActivity;
import com.fennomex.camera.lite.materialugc.activities.MaterialUploadActivity;
import com.fennomex.camera.lite.server.config.UserInfo;
import com.fennomex.camera.lite.store.activity.SolidStoreActivity;
import com.fennomex.camera.lite.store.activity.SolidStoreTopicMoreActivity;
import com.fennomex.camera.lite.store.data.bean.StoreItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SolidStoreTopicMoreActivityTest extends StoreTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theTopicPageShowsItsTopicAndOpensUploadReportAndDetails() throws Exception {
        // Taking the intent from a real tap on topic 0 of page 0 gives this page the same extras
        // the store passes.
        Intent intent = tapTopic(openStore(new Intent(context, SolidStoreActivity.class)), 0, 0);
        SolidStoreTopicMoreActivity topic = Robolectric.buildActivity(SolidStoreTopicMoreActivity.class, intent).setup().get();
        assertEquals("Summer", text(topic, R.id.titlebar_text));
        assertEquals("Ana", text(topic, R.id.tv_author));
        RecyclerView list = topic.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1's badge shows its price as 5 coins.
        assertEquals("5 coins", text(row(list, 1), R.id.store_item_badge));

        click(topic.findViewById(R.id.upload_btn));
        Intent upload = shadowOf(topic).getNextStartedActivity();
        assertEquals(MaterialUploadActivity.class.getName(), upload.getComponent().getClassName());
        // The upload intent carries the topic's first and second level categories, 900000 and 901.
        // It also carries topic 11, its name and the source sticker_topic.
        assertEquals(900000L, upload.getLongExtra("classify_one", 0));
        assertEquals(901L, upload.getLongExtra("classify_two", 0));
        assertEquals(11L, upload.getLongExtra("topic_id", 0));
        assertEquals("Summer", upload.getStringExtra("topic_name"));
        assertEquals("sticker_topic", upload.getStringExtra("from"));

        click(topic.findViewById(R.id.tv_more));
        // The more button opens a popup whose first child is the report entry; here it names
        // material 101.
        click(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
        Intent report = shadowOf(topic).getNextStartedActivity();
        assertEquals(MaterialReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(101L, report.getLongExtra("material_id", 0));

        click(row(list, 1));
        Intent detail = shadowOf(topic).getNextStartedActivity();
        assertEquals("102", ((StoreItem) detail.getSerializableExtra("detail_info")).getResourceId());
        // The detail also gets the topic's second level category name, Seasons.
        assertEquals("Seasons", detail.getStringExtra("two_class_name"));
    }

    @Test
    public void aTopicLinkLoadsTheTopicAndAFailedLoadOffersRetry() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fennomex://store/topic?classify_1=900000&classify_2=901&topic_id=11"));
        assertEquals(SolidStoreTopicMoreActivity.class.getName(), context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The dead host is set before setup so that the very first load fails.
        UserInfo.setServerHost(deadHost());
        SolidStoreTopicMoreActivity topic = Robolectric.buildActivity(SolidStoreTopicMoreActivity.class,
                link.setClass(context, SolidStoreTopicMoreActivity.class)).setup().get();
        View retry = topic.findViewById(R.id.store_load_failed_retry);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        // With nothing loaded, report has no material to name and opens nothing.
        click(topic.findViewById(R.id.tv_more));
        click(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
        assertEquals(null, shadowOf(topic).getNextStartedActivity());

        // Restoring the live server and retrying loads the two items and the topic header that the
        // failed load never showed.
        UserInfo.setServerHost(server.getBaseUrl());
        click(retry);
        RecyclerView list = topic.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("Summer", text(topic, R.id.titlebar_text));
        assertEquals("Ana", text(topic, R.id.tv_author));
    }

    @Test
    public void withoutATopicThePageClosesAtOnceAndLoadsNothing() {
        // The intent carries no extras, so the page finishes during setup, and the null presenter
        // shows no load was started.
        SolidStoreTopicMoreActivity topic = Robolectric.buildActivity(SolidStoreTopicMoreActivity.class).setup().get();
        assertEquals(true, topic.isFinishing());
        assertEquals(null, SolidStoreTopicMoreActivity.getPresenter(topic));
    }
}
