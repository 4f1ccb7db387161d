/*
 * Checks the material detail page for the sun sticker. It covers the page's texts and how the
 * download button's state depends on price, membership, coins and an existing saved record. It
 * also checks that a download saves the server's file, records it in MaterialDao and opens it in
 * the editor. Pages are opened through StoreResDetailActivity.launch from a plain activity, so the
 * intent matches what the store sends. Coins and membership are global, so the @After hook resets
 * both.
 */
package com.fennomex.camera.lite.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennomex.camera.lite.credit.CoinsManager;
import com.fennomex.camera.lite.credit.member.MemberManager;
import com.fennomex.camera.lite.edit.main.EditActivity;
import com.fennomex.camera.lite.store.activity.SolidStoreActivity;
import com.fennomex.camera.lite.store.activity.StoreResDetailActivity;
import com.fennomex.camera.lite.store.data.bean.StoreItem;
import com.fennomex.camera.lite.store.db.MaterialDao;
import com.fennomex.camera.lite.store.view.LargeProgressButton;
import com.fennomex.camera.server.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class StoreResDetailActivityTest extends StoreTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void noCoinsNoMember() {
        CoinsManager.setCoinsEnabled(false);
        CoinsManager.setCoinsAmount(0);
        MemberManager.setMember(false);
    }

    /** The detail of the sun sticker under the given id and price, opened as the store opens it. */
    private ActivityController<StoreResDetailActivity> detail(String id, int price) throws Exception {
        // Every item points at the same fileUrl on the local server, so downloads of 101 and 102
        // both fetch sun.png; only the id and the price vary.
        StoreItem item = StoreItem.fromJson(new JSONObject().put("resourceId", id).put("typeId", 900000)
                .put("authorName", "Ana").put("description", "A round summer sun.").put("price", price)
                .put("fileUrl", server.getBaseUrl() + "files/sun.png"));
        // get without setup is enough here, because the plain activity only serves as the caller
        // whose started intent is captured.
        Activity topic = Robolectric.buildActivity(Activity.class).get();
        StoreResDetailActivity.launch(topic, "store_topic_page", "Seasons", item);
        Intent intent = shadowOf(topic).getNextStartedActivity();
        return Robolectric.buildActivity(StoreResDetailActivity.class, intent).setup();
    }

    private static int status(StoreResDetailActivity page) {
        return ((LargeProgressButton) page.findViewById(R.id.store_detail_download_progress)).getStatus();
    }

    /** Waits for the download to end, and checks that the editor opened the saved copy of the server's file. */
    private void assertOpenedInTheEditor(StoreResDetailActivity page, String id) throws Exception {
        waitUntil(() -> status(page) == LargeProgressButton.STATUS_DOWNLOADED);
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        String path = editor.getStringExtra(EditActivity.EXTRA_PATH);
        // Compares the bytes the server serves, read from the classpath beside LocalServer, with
        // the file at the editor's path. It then checks that MaterialDao recorded that same path
        // for the id.
        try (InputStream served = LocalServer.class.getResourceAsStream("files/sun.png")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(path).toPath()));
        }
        assertEquals(path, MaterialDao.findMaterial(context, id).filePath);
    }

    @Test
    public void downloadFetchesTheMaterialRecordsItAndOpensItInTheEditor() throws Exception {
        StoreResDetailActivity page = detail("101", 0).get();
        assertEquals("@Ana", text(page, R.id.store_detail_name));
        assertEquals("A round summer sun.", text(page, R.id.store_detail_desc));
        assertEquals("Download", text(page, R.id.store_detail_download_progress));
        click(page.findViewById(R.id.store_detail_download));
        assertOpenedInTheEditor(page, "101");
    }

    @Test
    public void theButtonShowsDownloadedElseUnlockForAPriceElseDownloadForFreeOrForMembers() throws Exception {
        // The checks run in order. Free id 101 shows Download, and 102 at price 5 shows Unlock.
        // Turning membership on switches 102 to Download, on a paused and resumed page and on a
        // new one. With membership off again, a saved record for 102 shows Downloaded even at
        // price 5.
        assertEquals(LargeProgressButton.STATUS_DOWNLOAD, status(detail("101", 0).get()));
        ActivityController<StoreResDetailActivity> priced = detail("102", 5);
        assertEquals(LargeProgressButton.STATUS_UNLOCK, status(priced.get()));
        MemberManager.setMember(true);
        // The status is recomputed on resume, so pausing and resuming picks up the membership
        // change without rebuilding the page.
        priced.pause().resume();
        assertEquals(LargeProgressButton.STATUS_DOWNLOAD, status(priced.get()));
        assertEquals(LargeProgressButton.STATUS_DOWNLOAD, status(detail("102", 5).get()));
        MemberManager.setMember(false);
        MaterialDao.saveMaterial(context, "102", 900000, "/data/wave.png", true);
        assertEquals(LargeProgressButton.STATUS_DOWNLOADED, status(detail("102", 5).get()));
    }

    @Test
    public void anUnlockIsRefusedWithoutCoinsAndGoesOnToTheDownloadOnceATestSetsCoins() throws Exception {
        StoreResDetailActivity page = detail("102", 5).get();
        // With coins disabled, the price view is hidden and an unlock is refused with a toast. The
        // button stays on Unlock and nothing is started.
        assertEquals(View.GONE, page.findViewById(R.id.tv_coin_price).getVisibility());
        click(page.findViewById(R.id.store_detail_download));
        assertEquals("Not enough coins to unlock this", ShadowToast.getTextOfLatestToast());
        assertEquals(LargeProgressButton.STATUS_UNLOCK, status(page));
        assertNull(shadowOf(page).getNextStartedActivity());

        // With coins on and 3 coins, the page shows price 5 and balance 3, and the unlock proceeds
        // to the download. Afterwards the balance goes from 3 to 2 and the record is marked
        // unlocked.
        CoinsManager.setCoinsEnabled(true);
        CoinsManager.setCoinsAmount(3);
        // Opening the store first checks that the store shows the same balance of 3 in its own
        // coins view.
        assertEquals("3", text(openStore(new Intent(context, SolidStoreActivity.class)), R.id.coins_amount_view));
        page = detail("102", 5).get();
        assertEquals("5", text(page, R.id.tv_coin_price));
        assertEquals("3", text(page, R.id.coins_amount_view));
        click(page.findViewById(R.id.store_detail_download));
        assertOpenedInTheEditor(page, "102");
        assertEquals(2, CoinsManager.getCoinsAmount());
        assertEquals("2", text(page, R.id.coins_amount_view));
        assertTrue(MaterialDao.findMaterial(context, "102").isUnLock);
    }

    @Test
    public void withoutAMaterialThePageClosesAtOnce() {
        // An intent without a material makes the page finish during setup.
        assertTrue(Robolectric.buildActivity(StoreResDetailActivity.class).setup().get().isFinishing());
    }
}
