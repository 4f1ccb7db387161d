/*
 * Drives UploadMomentActivity through each of its outcomes against the local server. A successful
 * post, which needs a login, ends with result 1001. A member's upload skips the limit notice.
 * Failures end with 1002, and cancelling with the home key or back ends with 1003. Each test
 * builds the activity from an intent carrying a photo path, mission 1, a source and a tag list. It
 * then waits on the main looper until the activity finishes or a dialog appears. Success is
 * checked both on screen and by reading the posted moment back from the server.
 */
package com.fennomex.camera.lite.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fennomex.camera.account.AccountLoginDialogActivity;
import com.fennomex.camera.lite.credit.member.MemberManager;
import com.fennomex.camera.lite.server.config.UserInfo;
import com.fennomex.camera.lite.square.activity.MissionDetailActivity;
import com.fennomex.camera.lite.square.activity.UploadMomentActivity;
import com.fennomex.camera.lite.square.dialog.UploadLimitDialog;
import com.fennomex.camera.lite.square.store.MissionRecordStore;
import com.fennomex.camera.lite.widget.ConfirmDialog;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.njord.account.core.api.AccountManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

public class UploadMomentActivityTest extends SquareTestSupport {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Three arbitrary bytes in a temporary file give the activity a path that exists. None of
     * these tests check the file's content.
     */
    private String photo() throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file.getPath();
    }

    private static UploadMomentActivity upload(String path) {
        // tags_string is a JSON array, and the first test expects its first entry's text, sky,
        // back on the posted moment's tags.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadMomentActivity.class)
                .putExtra("moment_file", path).putExtra("mission_id", 1L).putExtra("from", "activity")
                .putExtra("tags_string", "[{\"id\":2,\"text\":\"sky\"}]");
        // setup runs create, start and resume, so by the time the activity is returned it has
        // already reacted to the intent, for example by finishing at once or by asking for a
        // login.
        return Robolectric.buildActivity(UploadMomentActivity.class, intent).setup().get();
    }

    @Test
    public void uploadAfterLoginPostsTheMomentShowsTheLimitNoticeAndOpensMine() throws Exception {
        // The mission screen is opened and loaded first so that the test can later see its pager
        // move after the upload.
        MissionDetailActivity mission = MissionDetailActivityTest.controller(1).get();
        waitUntil(() -> "Blue hour".equals(MissionDetailActivityTest.text(mission, R.id.mission_title)));
        UploadMomentActivity activity = upload(photo());
        // Without a login the activity first asks for one with request code 9100, and the upload
        // waits for that result.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AccountLoginDialogActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(9100, login.requestCode);
        // Logging in before delivering result 1001 means the activity finds a logged-in account
        // when the result arrives and the upload goes ahead.
        AccountManager.login(context);
        shadowOf(activity).receiveResult(login.intent, 1001, new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());

        // The limit notice comes only after the post, so waiting for it also waits out the HTTP
        // round trip.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UploadLimitDialog);
        UploadLimitDialog notice = (UploadLimitDialog) ShadowDialog.getLatestDialog();
        click(notice.findViewById(R.id.upload_limit_never));
        click(notice.findViewById(R.id.upload_limit_ok));
        assertTrue(activity.isFinishing());
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertEquals("Your moment is posted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, MissionRecordStore.getInstance().getUploadCount());
        assertEquals(2, ((ViewPager) mission.findViewById(R.id.view_pager)).getCurrentItem());
        // The server gives the new moment id 6. Reading it as LOCAL_UID checks that the mission,
        // author and tag reached the server.
        JSONObject moment = serverMoment(6, AccountManager.LOCAL_UID).getJSONObject("data").getJSONObject("moment");
        assertEquals(1, moment.getJSONObject("mission").getLong("id"));
        assertEquals("Me", moment.getJSONObject("author").getString("name"));
        assertEquals("sky", moment.getJSONArray("tags").getJSONObject(0).getString("text"));
    }

    @Test
    public void aMemberSkipsTheLimitNotice() throws Exception {
        AccountManager.login(context);
        // Membership is global, so it is switched off in finally even if the wait times out;
        // otherwise later tests would also skip the notice.
        MemberManager.setMember(true);
        UploadMomentActivity activity = upload(photo());
        try {
            waitUntil(activity::isFinishing);
        } finally {
            MemberManager.setMember(false);
        }
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noPathAForbiddenUserAndARefusedUploadEndWith1002() throws Exception {
        // A null path ends the activity with 1002 before any login is asked for, so nothing is
        // started.
        UploadMomentActivity empty = upload(null);
        assertEquals(1002, shadowOf(empty).getResultCode());
        assertNull(shadowOf(empty).getNextStartedActivity());

        AccountManager.login(context);
        // A path to a file that was never created makes the upload fail after login, which gives
        // the failure toast and 1002.
        UploadMomentActivity refused = upload(new File(folder.getRoot(), "missing.png").getPath());
        waitUntil(refused::isFinishing);
        assertEquals(1002, shadowOf(refused).getResultCode());
        assertEquals("Upload failed", ShadowToast.getTextOfLatestToast());

        // Once the server forbids the local user, the app shows a contact dialog instead of
        // posting, and confirming it still ends with 1002.
        server.forbidUploads(AccountManager.LOCAL_UID);
        UploadMomentActivity forbidden = upload(photo());
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        AlertDialog contact = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Contact us", contact.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(contact.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(forbidden.isFinishing());
        assertEquals(1002, shadowOf(forbidden).getResultCode());
    }

    @Test
    public void theHomeKeyOrBackCancelsTheUploadWith1003() throws Exception {
        AccountManager.login(context);
        // This socket is bound but never accepts. Connections still queue in its backlog of 50, so
        // requests hang without a reply, and the upload stays in progress while the test cancels
        // it.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            UserInfo.setServerHost("http://127.0.0.1:" + silent.getLocalPort() + "/");
            UploadMomentActivity home = upload(photo());
            // The close-system-dialogs broadcast with reason homekey tells the activity that the
            // home key was pressed. Idling 100 ms delivers it.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(home.isFinishing());
            assertEquals(1003, shadowOf(home).getResultCode());

            UploadMomentActivity back = upload(photo());
            // Back cancels the same kind of hanging upload, again with 1003.
            back.onBackPressed();
            assertTrue(back.isFinishing());
            assertEquals(1003, shadowOf(back).getResultCode());
        }
    }
}
