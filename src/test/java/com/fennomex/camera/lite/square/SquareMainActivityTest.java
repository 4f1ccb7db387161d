/*
 * Robolectric tests for the square feed. The list holds two mission rows at the top, one row per
 * moment and a footer, which is why counts read 2 + moments + 1 and the first moment sits at
 * position 2. Tests open the feed, wait for the adapter count, bring a row on screen with item,
 * and then click its views. They check the intents started or the server state read through
 * SquareTestSupport, covering both logged-in and logged-out likes.
 */
package com.fennomex.camera.lite.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.account.AccountLoginDialogActivity;
import com.fennomex.camera.lite.HomeActivity;
import com.fennomex.camera.lite.square.activity.MomentDetailActivity;
import com.fennomex.camera.lite.square.activity.MomentReportActivity;
import com.fennomex.camera.lite.square.activity.SquareMainActivity;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.views.MomentCardView;

import d.p.a.a.d_2;

import org.json.JSONObject;
import org.junit.Test;
import org.njord.account.core.api.AccountManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

public class SquareMainActivityTest extends SquareTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opening waits for the exact item count, so a test stalls here if the feed shows a different
     * number of rows.
     */
    private SquareMainActivity open(int items) throws Exception {
        SquareMainActivity activity = Robolectric.buildActivity(SquareMainActivity.class).setup().get();
        waitUntil(() -> list(activity).getAdapter().getItemCount() == items);
        return activity;
    }

    private static RecyclerView list(SquareMainActivity activity) {
        return activity.findViewById(R.id.square_feed_list);
    }

    private static View item(SquareMainActivity activity, int position) throws Exception {
        RecyclerView list = list(activity);
        // A row further down may not be bound yet; scrolling to it and waiting for its holder
        // makes its view readable.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensTheFeedOfMissionsAndMomentsWhoseItemsOpenTheirScreens() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(com.fennomex.camera.lite.R.id.home_square));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SquareMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("home_page", started.getStringExtra("from"));

        // Two mission rows, five moments and the footer.
        SquareMainActivity activity = open(2 + 5 + 1);
        assertEquals("Mission: Blue hour ›", ((TextView) item(activity, 0)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.square_login_bar).getVisibility());
        View card = item(activity, 2);
        assertEquals("Ana", text(card, R.id.author_name));
        assertEquals("Blue hour", text(card, R.id.mission_keyword));
        assertEquals("1 like", text(card, R.id.like_user_times));

        click(card);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The card at position 2 is moment 5 by Ana, and the report intent below carries 5 as the
        // moment and 1 as its mission.
        assertEquals(5L, detail.getLongExtra("extra_m_id", -1));
        click(card.findViewById(R.id.share_btn));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertTrue(share.getStringExtra("text_to_show").startsWith("A photo by Ana"));
        click(card.findViewById(R.id.more_btn));
        // Here the first popup entry opens the report screen; on the user's own moment the same
        // entry asks to delete.
        click(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(MomentReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(5L, report.getLongExtra("extra_a_id", -1));
        assertEquals(1L, report.getLongExtra("extra_m_id", -1));
        // The second mission row opens mission 3.
        click(item(activity, 1));
        Intent mission = shadowOf(activity).getNextStartedActivity();
        assertTrue(mission.getComponent().getClassName().endsWith("MissionDetailActivity"));
        assertEquals(3L, mission.getLongExtra("extra_m_id", -1));
    }

    @Test
    public void aPullReleasedPastTheTriggerShowsRefreshingAndReloadsTheFeed() throws Exception {
        SquareMainActivity activity = open(2 + 5 + 1);
        // A new moment by Ben is uploaded first, so a successful reload shows six moments with
        // Ben's at the top.
        serverPost("square/v1/moment/upload", new JSONObject().put("uid", "u_ben").put("missionId", 1).put("image", "AAAA"));
        View refresh = activity.findViewById(R.id.square_refresh_view);
        long now = SystemClock.uptimeMillis();
        // The drag runs from y 20 to 240 in steps of 20 and is released at 240, far enough for the
        // view to show "Refreshing…" at once.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 240; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 240, 0));
        assertEquals("Refreshing…", text(refresh, R.id.text_latest_news));
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 2 + 6 + 1);
        assertEquals("Ben", text(item(activity, 2), R.id.author_name));
    }

    @Test
    public void scrollingToTheEndPagesByCursorUntilThePagesEnd() throws Exception {
        // The config line is written before the activity is built so the feed can read it at
        // start. The scroll loop below then drives the feed to its end.
        try (FileWriter config = new FileWriter(new File(context.getFilesDir(), "square.prop"))) {
            config.write("bf_l_c_o=2\n");
        }
        SquareMainActivity activity = Robolectric.buildActivity(SquareMainActivity.class).setup().get();
        RecyclerView list = list(activity);
        // Each round scrolls to the last row until that row is the TextView footer; only then is
        // the full feed loaded.
        waitUntil(() -> {
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(last);
            return footer != null && footer.itemView instanceof TextView;
        });
        assertEquals(2 + 5 + 1, list.getAdapter().getItemCount());
        assertEquals("No more moments", ((TextView) item(activity, 7)).getText().toString());
        // Authors in feed order, read across every page that was loaded.
        String[] authors = {"Ana", "Ben", "Me", "Ben", "Ana"};
        for (int i = 0; i < authors.length; i++) {
            assertEquals(authors[i], text(item(activity, 2 + i), R.id.author_name));
        }
    }

    @Test
    public void likeAndUnlikeReachTheServerAndTheCount() throws Exception {
        AccountManager.login(context);
        SquareMainActivity activity = open(2 + 5 + 1);
        // The like raises moment 5 from 1 to 2 likes and the second click brings it back to 1,
        // checked both on the card and in the server's copy.
        click(item(activity, 2).findViewById(R.id.like_btn));
        waitUntil(() -> "2 likes".equals(text(list(activity).findViewHolderForAdapterPosition(2).itemView, R.id.like_user_times)));
        JSONObject moment = serverMoment(5, AccountManager.LOCAL_UID).getJSONObject("data").getJSONObject("moment");
        assertTrue(moment.getBoolean("iLike"));
        assertEquals(2, moment.getInt("likeTimes"));

        click(item(activity, 2).findViewById(R.id.like_btn));
        waitUntil(() -> "1 like".equals(text(list(activity).findViewHolderForAdapterPosition(2).itemView, R.id.like_user_times)));
        moment = serverMoment(5, AccountManager.LOCAL_UID).getJSONObject("data").getJSONObject("moment");
        assertFalse(moment.getBoolean("iLike"));
        assertEquals(1, moment.getInt("likeTimes"));
    }

    @Test
    public void deletingAnOwnMomentConfirmsThenRemovesIt() throws Exception {
        AccountManager.login(context);
        SquareMainActivity activity = open(2 + 5 + 1);
        // Position 4, the third moment, belongs to the logged-in user.
        View mine = item(activity, 4);
        assertEquals("Me", text(mine, R.id.author_name));
        click(mine.findViewById(R.id.more_btn));
        click(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(android.R.id.button1));
        // A d_2 dialog has been shown right after confirming, before the delete toast appears.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof d_2));

        waitUntil(() -> "Moment deleted".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(2 + 4 + 1, list(activity).getAdapter().getItemCount());
        // Moment 3 is gone from the server, whose lookup for it now answers with code 44004 rather
        // than data.
        assertEquals(44004, serverMoment(3, AccountManager.LOCAL_UID).getInt("code"));
    }

    @Test
    public void aLikeWhileLoggedOutAsksToLogInAndIsNotSent() throws Exception {
        SquareMainActivity activity = open(2 + 5 + 1);
        click(item(activity, 2).findViewById(R.id.like_btn));
        // A logged-out like starts the login dialog for request code 1001 instead of sending the
        // like.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent login = started.intent;
        assertEquals(AccountLoginDialogActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1001, started.requestCode);

        AccountLoginDialogActivity dialog = Robolectric.buildActivity(AccountLoginDialogActivity.class, login).setup().get();
        click(dialog.findViewById(com.fennomex.camera.lite.R.id.login_btn));
        assertTrue(dialog.isFinishing());
        // The login dialog returns 1001 as its result code. Feeding it back hides the login bar,
        // and the server count staying at 1 shows the like was never sent.
        assertEquals(1001, shadowOf(dialog).getResultCode());
        shadowOf(activity).receiveResult(login, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        waitUntil(() -> activity.findViewById(R.id.square_login_bar).getVisibility() == View.GONE);
        assertEquals(1, serverMoment(5, AccountManager.LOCAL_UID).getJSONObject("data")
                .getJSONObject("moment").getInt("likeTimes"));

        // A card not yet handed its host takes a like as a logged-out one, and a rebind to a
        // moment without a mission hides the join button.
        MomentCardView card = new MomentCardView(activity);
        // A card built directly, with no feed hosting it, is bound to an artifact whose mission
        // has state 1, and the join button shows.
        Artifact joinable = new Artifact();
        joinable.mission = new Mission();
        joinable.mission.state = 1;
        card.bindArtifact(joinable);
        assertEquals(View.VISIBLE, card.findViewById(R.id.join_btn).getVisibility());
        // The like only flips iLike on the artifact the card holds.
        click(card.findViewById(R.id.like_btn));
        assertTrue(joinable.iLike);
        card.bindArtifact(new Artifact());
        assertEquals(View.GONE, card.findViewById(R.id.join_btn).getVisibility());
    }
}
