/*
 * Robolectric tests for the moment detail screen, run against the SquareTestSupport server. One
 * test loads moment 4 as a logged-in user and likes it; the other starts with a failing host and
 * recovers through the retry view. Both open the screen through open and wait for the asynchronous
 * load before reading views.
 */
package com.fennomex.camera.lite.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennomex.camera.lite.server.config.UserInfo;
import com.fennomex.camera.lite.square.activity.MomentDetailActivity;

import org.junit.Test;
import org.njord.account.core.api.AccountManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MomentDetailActivityTest extends SquareTestSupport {
    private static MomentDetailActivity open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentDetailActivity.class).putExtra("extra_m_id", id);
        return Robolectric.buildActivity(MomentDetailActivity.class, intent).setup().get();
    }

    private static String text(MomentDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMomentAndALikeUpdatesTheServerAndTheCount() throws Exception {
        // Logging in first means the like below goes to the server rather than asking the user to
        // log in.
        AccountManager.login(RuntimeEnvironment.getApplication());
        MomentDetailActivity activity = open(4);
        waitUntil(() -> "Ben".equals(text(activity, R.id.author_name)));
        assertEquals("2 likes", text(activity, R.id.like_user_times));
        assertEquals("Pets at home", text(activity, R.id.mission_keyword));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.join_btn).getVisibility());

        // The count goes from 2 to 3, and the server's copy for LOCAL_UID records iLike, so the
        // like reached the server and not only the view.
        click(activity.findViewById(R.id.like_btn));
        waitUntil(() -> "3 likes".equals(text(activity, R.id.like_user_times)));
        assertTrue(serverMoment(4, AccountManager.LOCAL_UID).getJSONObject("data")
                .getJSONObject("moment").getBoolean("iLike"));
    }

    @Test
    public void aFailedLoadShowsTheRetryViewThatLoadsAgain() throws Exception {
        UserInfo.setServerHost(deadHost());
        // Moment 5 is opened while the host fails, so the first load ends in the retry view with
        // the network message.
        MomentDetailActivity activity = open(5);
        View errorView = activity.findViewById(R.id.page_load_state_view);
        View retry = activity.findViewById(com.fennomex.camera.lite.R.id.page_load_retry);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("Network error. Check your connection.",
                ((TextView) activity.findViewById(com.fennomex.camera.lite.R.id.page_load_message)).getText().toString());

        // Restoring the host and clicking retry reloads moment 5 on the same screen; the error
        // view is then hidden.
        UserInfo.setServerHost(server.getBaseUrl());
        click(retry);
        waitUntil(() -> "Ana".equals(text(activity, R.id.author_name)));
        assertEquals(View.GONE, errorView.getVisibility());
    }
}
