/*
 * Robolectric tests for the mission detail screen, run against the test server of
 * SquareTestSupport. There, mission 1 is running with materials and one popular moment, mission 2
 * has ended with two winners, mission 4 is offline and 99 does not exist. Each test opens the
 * screen through controller and waits for the asynchronous load to fill views before clicking and
 * checking the started intents. The join test continues through EditActivity, feeding it a picked
 * photo, to show that the mission id survives the whole path back to this screen.
 */
package com.fennomex.camera.lite.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.edit.main.EditActivity;
import com.fennomex.camera.lite.server.config.UserInfo;
import com.fennomex.camera.lite.square.activity.MissionDetailActivity;
import com.fennomex.camera.lite.square.activity.MomentDetailActivity;

import org.junit.Test;
import org.njord.account.core.api.AccountManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public class MissionDetailActivityTest extends SquareTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The id travels as the long extra extra_m_id. setup() brings the screen to resumed, so
     * callers only need to wait for the data.
     */
    static ActivityController<MissionDetailActivity> controller(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MissionDetailActivity.class).putExtra("extra_m_id", id);
        return Robolectric.buildActivity(MissionDetailActivity.class, intent).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String message(Activity activity) {
        return text(activity, com.fennomex.camera.lite.R.id.page_load_message);
    }

    @Test
    public void showsTheMissionWithItsMomentsAndJoinHandsItToTheEditor() throws Exception {
        MissionDetailActivity activity = controller(1).get();
        waitUntil(() -> "Blue hour".equals(text(activity, R.id.mission_title)));
        TextView desc = activity.findViewById(R.id.mission_desc);
        // The description starts clamped at two lines, and one click expands it to ten.
        assertEquals(2, desc.getMaxLines());
        click(desc);
        assertEquals(10, desc.getMaxLines());
        // Only the years are fixed; month and day match any two digits, so the check does not
        // depend on the time zone used to format the dates.
        assertTrue(text(activity, R.id.mission_time_bar).matches("2026\\.\\d\\d\\.\\d\\d - 2027\\.\\d\\d\\.\\d\\d"));
        ViewGroup materials = activity.findViewById(R.id.demand_material_list_container);
        // There are five children: four material tiles and a fifth whose first child reads "3
        // more" for the rest.
        assertEquals(5, materials.getChildCount());
        assertEquals("3 more", ((TextView) ((ViewGroup) materials.getChildAt(4)).getChildAt(0)).getText().toString());
        // Tapping a material opens a preview dialog whose positive button is Join.
        click(materials.getChildAt(1));
        AlertDialog preview = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Join", preview.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        RecyclerView popular = activity.getSupportFragmentManager().getFragments().get(0).requireView()
                .findViewById(R.id.mission_moment_list);
        // The popular moments list lives in the first fragment and fills separately from the
        // header, so it is waited on by itself.
        waitUntil(() -> popular.getAdapter().getItemCount() == 1);

        click(activity.findViewById(R.id.join_btn));
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(1L, join.getLongExtra(EditActivity.EXTRA_MISSION_ID, -1));
        // The join intent is run as a real EditActivity, which first asks for a picture with
        // ACTION_GET_CONTENT.
        EditActivity picking = Robolectric.buildActivity(EditActivity.class, join).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(picking).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real 40 by 30 PNG is served for the content URI so the editor can decode the picked
        // photo.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri photo = Uri.parse("content://photos/1");
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(picking).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // After the pick, this EditActivity finishes and starts another one, which is the editor
        // that stays open.
        assertTrue(picking.isFinishing());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, shadowOf(picking).getNextStartedActivity()).setup().get();
        assertFalse(editor.isFinishing());
        ViewGroup badge = editor.findViewById(com.fennomex.camera.lite.R.id.edit_mission_container);
        // The mission badge appears once the mission loads, and clicking it leads back to the
        // detail screen for mission 1.
        waitUntil(() -> badge.getChildCount() == 1);
        click(badge.getChildAt(0));
        assertEquals(1L, shadowOf(editor).getNextStartedActivity().getLongExtra("extra_m_id", -1));
    }

    @Test
    public void aLoginChangeReloadsAndTheWinnerSeesContactAndTheAwardOnce() throws Exception {
        // Mission 2 has ended, so before login there is no join button and no contact link.
        ActivityController<MissionDetailActivity> controller = controller(2);
        MissionDetailActivity activity = controller.get();
        ViewGroup winners = activity.findViewById(R.id.winner_container);
        waitUntil(() -> winners.getChildCount() == 2);
        assertEquals("This mission has ended", text(activity, R.id.mission_time_bar));
        assertEquals(View.GONE, activity.findViewById(R.id.join_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contact_us).getVisibility());
        click(winners.getChildAt(1));
        Intent moment = shadowOf(activity).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), moment.getComponent().getClassName());
        assertEquals(2L, moment.getLongExtra("extra_m_id", -1));

        // Logging in and then cycling pause and resume makes the screen load again as the winner,
        // showing contact_us and the award dialog.
        AccountManager.login(context);
        controller.pause().resume();
        waitUntil(() -> activity.findViewById(R.id.contact_us).getVisibility() == View.VISIBLE);
        AlertDialog award = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(award.isShowing());
        assertEquals("You won!", shadowOf(award).getTitle().toString());
        // A second screen for the same mission shows contact_us but adds no dialog, so the award
        // appears only once.
        int shown = ShadowDialog.getShownDialogs().size();
        MissionDetailActivity again = controller(2).get();
        waitUntil(() -> again.findViewById(R.id.contact_us).getVisibility() == View.VISIBLE);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // The open screen handed another mission shows that one.
        controller.newIntent(new Intent().putExtra("extra_m_id", 1L));
        waitUntil(() -> "Blue hour".equals(text(activity, R.id.mission_title)));
    }

    @Test
    public void errorsShowTheRetryViewTheOfflineMessageOrTheFailedState() throws Exception {
        // With the host from deadHost the load fails as a network error and the retry view shows.
        UserInfo.setServerHost(deadHost());
        MissionDetailActivity activity = controller(1).get();
        View retry = activity.findViewById(com.fennomex.camera.lite.R.id.page_load_retry);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("Network error. Check your connection.", message(activity));
        // Restoring the real host before retrying lets the same screen load mission 1.
        UserInfo.setServerHost(server.getBaseUrl());
        click(retry);
        waitUntil(() -> "Blue hour".equals(text(activity, R.id.mission_title)));

        // Mission 4 gives the offline message with no retry button, while the unknown id 99 gives
        // the generic failure text.
        MissionDetailActivity offline = controller(4).get();
        waitUntil(() -> "This mission is no longer available".equals(message(offline)));
        assertEquals(View.GONE, offline.findViewById(com.fennomex.camera.lite.R.id.page_load_retry).getVisibility());
        MissionDetailActivity unknown = controller(99).get();
        waitUntil(() -> "Could not load. Please try again.".equals(message(unknown)));
    }
}
