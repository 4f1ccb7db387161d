/*
 * Robolectric test for the report screen. It picks a reason and types text, submits once against a
 * failing host and once against the test server, and then checks the report the server stored. The
 * screen has to stay open after the failure for the second submit to reuse the same choices.
 */
package com.fennomex.camera.lite.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.server.config.UserInfo;
import com.fennomex.camera.lite.square.activity.MomentReportActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MomentReportActivityTest extends SquareTestSupport {
    @Test
    public void aFailedReportToastsAndTheRetrySendsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentReportActivity.class)
                .putExtra("extra_a_id", 4L).putExtra("extra_m_id", 3L);
        MomentReportActivity activity = Robolectric.buildActivity(MomentReportActivity.class, intent).setup().get();
        ((RadioGroup) activity.findViewById(R.id.report_reasons)).getChildAt(2).performClick();
        ((EditText) activity.findViewById(R.id.report_content)).setText("not a pet");

        // With the dead host the first submit fails, which shows a toast and keeps the screen
        // open.
        UserInfo.setServerHost(deadHost());
        click(activity.findViewById(R.id.report_submit));
        waitUntil(() -> "Report failed. Please try again.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());

        // Pointing back at the test server lets the same form be submitted again, and a successful
        // send finishes the screen.
        UserInfo.setServerHost(server.getBaseUrl());
        click(activity.findViewById(R.id.report_submit));
        waitUntil(activity::isFinishing);
        assertEquals("Report sent. Thank you.", ShadowToast.getTextOfLatestToast());
        // The third radio button is sent as reason "3". id and missionId come from the extras
        // extra_a_id 4 and extra_m_id 3.
        JSONObject report = server.getReports().getJSONObject(0);
        assertEquals(4, report.getLong("id"));
        assertEquals(3, report.getLong("missionId"));
        assertEquals("3", report.getString("reason"));
        assertEquals("not a pet", report.getString("content"));
    }
}
