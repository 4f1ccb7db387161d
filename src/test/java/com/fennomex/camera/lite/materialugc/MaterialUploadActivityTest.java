/*
 * Drives the material upload, topic pick and report activities against the local test server that
 * the base class provides, with waitUntil polling for asynchronous results. Upload activities are
 * captured from the intent that a launch call starts, and picker and login round trips are
 * replayed through the shadow's started-for-result intents and receiveResult. Server state lasts
 * across tests, so the tests read the user's materials back through MaterialRepository rather than
 * counting their own uploads. Failure paths are produced by pointing UserInfo at deadHost() or by
 * writing a config file that turns uploading off.
 */
package com.fennomex.camera.lite.materialugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.fennomex.camera.account.AccountLoginDialogActivity;
import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.materialugc.activities.MaterialReportActivity;
import com.fennomex.camera.lite.materialugc.activities.MaterialUploadActivity;
import com.fennomex.camera.lite.materialugc.activities.TopicPickActivity;
import com.fennomex.camera.lite.materialugc.data.MaterialRepository;
import com.fennomex.camera.lite.server.config.UserInfo;
import com.fennomex.camera.lite.square.SquareTestSupport;
import com.fennomex.camera.lite.store.data.bean.StoreItem;

import org.json.JSONObject;
import org.junit.Test;
import org.njord.account.core.api.AccountManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MaterialUploadActivityTest extends SquareTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();

    private MaterialUploadActivity open(Runnable launch) {
        // The launch call only starts an intent, so the started intent is fetched and used to
        // build the real activity.
        launch.run();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MaterialUploadActivity.class, intent).setup().get();
    }

    /** Taps the add cell and plays the picker, answering with that many pictures. */
    private void pickPictures(MaterialUploadActivity upload, int count) throws Exception {
        // Child 0 of the picture grid is the add cell, and tapping it must start the picker with
        // request code 8002.
        click(((ViewGroup) upload.findViewById(R.id.material_pic_view)).getChildAt(0));
        IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(8002, pick.requestCode);
        ArrayList<String> pictures = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Every answer is a real 4 by 4 PNG in the cache directory, so the upload has actual
            // files to read.
            File file = File.createTempFile("pic", ".png", context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures.add(file.getPath());
        }
        // The paths go back under chooser_result_picture_list, as if the picker had returned them.
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("chooser_result_picture_list", pictures));
    }

    private List<StoreItem> myMaterials() throws Exception {
        List<List<StoreItem>> answer = new ArrayList<>();
        // The callback runs asynchronously. onError adds nothing, so waitUntil goes on waiting
        // until a success arrives.
        MaterialRepository.getInstance().requestMyMaterials(new DataQuery.DataQueryCallback<List<StoreItem>>() {
            public void onSuccess(List<StoreItem> data) {
                answer.add(data);
            }

            public void onError(int errorCode, String errorMessage) {
            }
        });
        waitUntil(() -> !answer.isEmpty());
        return answer.get(0);
    }

    @Test
    public void picturesAndATopicUploadAfterLoginThenThePageCloses() throws Exception {
        AccountManager.login(context);
        myMaterials(); // the count another test's uploads left goes back to this server's
        AccountManager.logout(context);
        MaterialUploadActivity upload = open(() -> MaterialUploadActivity.launch(context, "my_profile"));
        click(upload.findViewById(R.id.upload_confirm));
        // With no pictures, confirming only shows a toast and starts no other activity.
        assertEquals("Add at least one picture first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(upload).getNextStartedActivity());

        pickPictures(upload, 2);
        // Two pictures plus the add cell make three children.
        assertEquals(3, ((ViewGroup) upload.findViewById(R.id.material_pic_view)).getChildCount());
        click(upload.findViewById(R.id.topic_container));
        IntentForResult topic = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(8003, topic.requestCode);
        TopicPickActivity pick = Robolectric.buildActivity(TopicPickActivity.class, topic.intent).setup().get();
        ViewGroup recommended = pick.findViewById(R.id.topic_recommend_tag_flow);
        // The recommended flow must hold the server's two tags before the first one is tapped.
        waitUntil(() -> recommended.getChildCount() == 2);
        click(recommended.getChildAt(0));
        assertTrue(pick.isFinishing());
        // The picker's result is handed back by hand, since Robolectric does not pass it between
        // activities.
        shadowOf(upload).receiveResult(topic.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("Summer", ((TextView) upload.findViewById(R.id.topic_name)).getText().toString());

        click(upload.findViewById(R.id.upload_confirm));
        // The user is logged out, so confirming first asks for login with request code 8001. The
        // upload continues only once RESULT_LOGGED_IN comes back and the account is actually
        // logged in.
        IntentForResult login = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(AccountLoginDialogActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(8001, login.requestCode);
        AccountManager.login(context);
        shadowOf(upload).receiveResult(login.intent, AccountLoginDialogActivity.RESULT_LOGGED_IN, new Intent());
        waitUntil(upload::isFinishing);
        assertEquals("Your materials are uploaded", ShadowToast.getTextOfLatestToast());
        assertEquals(2, MaterialRepository.getInstance().getMaterialCount());
        List<StoreItem> mine = myMaterials();
        assertEquals(2, mine.size());
        // Both uploads carry the chosen topic's type id, 900000, and its name.
        assertEquals(900000, mine.get(0).getTypeId());
        assertEquals("Summer", mine.get(0).getName());
    }

    @Test
    public void uploadIsRefusedWhenTurnedOffAndAFailedUploadIsRetried() throws Exception {
        AccountManager.login(context);
        // Starting with topic fields given skips the picker and fills in the topic name at once.
        MaterialUploadActivity upload = open(() -> MaterialUploadActivity.Companion.startActivityWith(context,
                "sticker_topic", 900000, 901, 11, "Summer"));
        assertEquals("Summer", ((TextView) upload.findViewById(R.id.topic_name)).getText().toString());
        pickPictures(upload, 1);
        File config = new File(context.getFilesDir(), "material_ugc.prop");
        // Writing upload_enable=0 into material_ugc.prop turns uploading off. The confirm then
        // shows a failure toast and leaves no progress dialog showing.
        Files.write(config.toPath(), "upload_enable=0".getBytes());
        click(upload.findViewById(R.id.upload_confirm));
        assertEquals("Upload failed", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        config.delete();
        // The dead host makes the upload fail. The dialog then shows its retry button with
        // progress 0/1.
        UserInfo.setServerHost(deadHost());
        click(upload.findViewById(R.id.upload_confirm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> dialog.findViewById(R.id.upload_retry).getVisibility() == View.VISIBLE);
        assertEquals("0/1", ((TextView) dialog.findViewById(R.id.upload_progress)).getText().toString());

        UserInfo.setServerHost(server.getBaseUrl());
        // The retry reuses the same dialog against the restored host, so progress reaches 1/1 and
        // exactly one material lands on the server.
        click(dialog.findViewById(R.id.upload_retry));
        waitUntil(upload::isFinishing);
        assertEquals("1/1", ((TextView) dialog.findViewById(R.id.upload_progress)).getText().toString());
        assertEquals(1, myMaterials().size());
    }

    @Test
    public void aSearchTypedWhileTopicsLoadFiltersThemWhenTheyCome() throws Exception {
        TopicPickActivity pick;
        synchronized (server) {
            // The server answers no one while the test holds it: the text is typed before the topics come.
            pick = Robolectric.buildActivity(TopicPickActivity.class).setup().get();
            ((EditText) pick.findViewById(R.id.search_text_input_edt)).setText("cit");
            // The spinner stays visible while the typed search waits for the topics.
            assertEquals(View.VISIBLE, pick.findViewById(R.id.search_tip_pw).getVisibility());
        }
        ListView list = pick.findViewById(R.id.topic_list);
        // Once the topics arrive, the pending "cit" filter leaves one row and hides the spinner.
        // Clicking that row returns topic id 21.
        waitUntil(() -> list.getCount() == 1);
        assertEquals(View.GONE, pick.findViewById(R.id.search_tip_pw).getVisibility());
        list.performItemClick(null, 0, 0);
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals(21L, (long) ((com.fennomex.camera.lite.materialugc.bean.TopicBean)
                result.getParcelableExtra("extra_selected_topic")).topicId);
    }

    @Test
    public void aFailedTopicLoadHidesTheProgress() throws Exception {
        UserInfo.setServerHost(deadHost());
        TopicPickActivity pick = Robolectric.buildActivity(TopicPickActivity.class).setup().get();
        ((EditText) pick.findViewById(R.id.search_text_input_edt)).setText("sum");
        View wheel = pick.findViewById(R.id.search_tip_pw);
        // A failed load must hide the search spinner, show the error text and keep the progress
        // bar gone.
        waitUntil(() -> wheel.getVisibility() == View.GONE);
        assertEquals("Could not load the content", ((TextView) pick.findViewById(R.id.error_loading_text)).getText().toString());
        assertEquals(View.GONE, pick.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void aReportSendsItsReasonAndTextThenCloses() throws Exception {
        Intent intent = new Intent(context, MaterialReportActivity.class).putExtra("material_id", 101L).putExtra("from", "store_topic");
        MaterialReportActivity report = Robolectric.buildActivity(MaterialReportActivity.class, intent).setup().get();
        ((EditText) report.findViewById(R.id.report_content)).setText("Not mine");
        click(report.findViewById(R.id.report_submit));
        waitUntil(report::isFinishing);
        assertEquals("Report sent. Thank you.", ShadowToast.getTextOfLatestToast());
        JSONObject sent = server.getReports().getJSONObject(0);
        assertEquals(101, sent.getInt("materialId"));
        // No reason was picked, so the report is expected to carry reason 1 along with the typed
        // text and the material id from the intent.
        assertEquals(1, sent.getInt("reason"));
        assertEquals("Not mine", sent.getString("content"));
    }
}
