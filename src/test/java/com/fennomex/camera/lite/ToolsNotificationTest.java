/*
 * Covers the app's notification channels, AceImageScanService's tools notification and its tap
 * operations, and the ad preload triggered by screen events. startFromHome stores the agreed flag,
 * builds HomeActivity, and then runs the exact service intent it started through the service's
 * create and startCommand. Preloads are counted from Robolectric's captured log lines under the
 * Stark tag. The schedule window and interval are controlled by rewriting the config file through
 * HomeActivityTest.writeConfig and by the ad_time_record shared preferences.
 */
package com.fennomex.camera.lite;

import static com.fennomex.camera.lite.HomeActivityTest.writeConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fennomex.camera.lite.ad.timing.AdTimeRecord;
import com.fennomex.camera.lite.edit.main.EditActivity;
import com.fennomex.camera.lite.prefs.PrefUtils;
import com.fennomex.camera.lite.services.AceImageScanService;
import com.fennomex.camera.lite.square.activity.SquareMainActivity;
import com.fennomex.camera.lite.store.activity.SolidStoreActivity;
import com.fennomex.camera.lite.usercenter.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ToolsNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    private AceImageScanService startFromHome() {
        // The agreed flag is stored before the activity is built, because the service intent is
        // taken from whatever HomeActivity starts during setup.
        PrefUtils.putBoolean(HomeActivity.KEY_AGREED, true);
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(AceImageScanService.class, started).create().startCommand(0, 1).get();
    }

    /**
     * Builds the intent a notification button would send: the tools action plus an integer
     * operation code.
     */
    private Intent operation(int operation) {
        return new Intent(app, AceImageScanService.class).setAction(AceImageScanService.ACTION_TOOLS_NOTIFICATION)
                .putExtra(AceImageScanService.EXTRA_TOOLS_NOTIFY_OPERATION, operation);
    }

    private long preloads() {
        // Counts the matching log lines rather than just detecting one, so a second preload within
        // the same interval would show up as 2.
        return ShadowLog.getLogsForTag("Stark").stream().filter(log -> log.msg.contains("CCC-HighPrice-Native-0043")).count();
    }

    @Test
    public void appStartCreatesTheSixChannels() {
        // This test does no setup, so all six channels must come from the application's own
        // start-up.
        assertEquals(6, manager.getNotificationChannels().size());
        NotificationChannel tools = manager.getNotificationChannel("cut_tools_notification");
        assertEquals("Photo tools", tools.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_LOW, tools.getImportance());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("c_id_community_praise").getImportance());
        assertEquals("Store materials", manager.getNotificationChannel("c_id_store_res").getName().toString());
    }

    @Test
    public void homeStartsTheToolsNotificationWhileThePreferenceIsOn() {
        AceImageScanService service = startFromHome();
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("cut_tools_notification", notification.getChannelId());
        // The ongoing flag keeps the notification from being swiped away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        PrefUtils.putBoolean("key_notify_toolbar", false);
        // With the preference off, operation 0 removes the notification, and a later intent
        // without an action does not bring it back.
        service.onStartCommand(operation(0), 0, 2);
        assertEquals(0, shadowOf(manager).size());
        service.onStartCommand(new Intent(), 0, 3);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void eachOperationOpensItsToolThroughHome() {
        AceImageScanService service = startFromHome();
        // Operations 1 to 6 each go through HomeActivity, which forwards to its tool; operation 7
        // still reaches HomeActivity but starts nothing further, so the expected name is null.
        for (int op = 1; op <= 7; op++) {
            service.onStartCommand(operation(op), 0, op + 1);
            Intent home = shadowOf(app).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(op, home.getIntExtra(AceImageScanService.EXTRA_TOOLS_NOTIFY_OPERATION, 0));
            Robolectric.buildActivity(HomeActivity.class, home).setup();
            Intent tool = shadowOf(app).getNextStartedActivity();
            assertEquals(op == 1 ? CameraActivity.class.getName() : op == 2 ? EditActivity.class.getName() : op == 3 ? SquareMainActivity.class.getName()
                    : op == 4 ? SolidStoreActivity.class.getName() : op == 5 ? UserCenterActivity.class.getName()
                    : op == 6 ? SettingsActivity.class.getName() : null,
                    tool == null ? null : tool.getComponent().getClassName());
        }
        // The operations only open screens; the single tools notification stays posted throughout.
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void screenEventsPreloadTheAdInsideTheWindowOncePerInterval() throws Exception {
        startFromHome();
        // The default config has no preload setting, so a screen-on event preloads nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, preloads());

        writeConfig("app_c_v3.prop", "ho.a.pre.lo.ca.p.n.e=1\nho.p.l.c.p.t=00:00:00-23:59:59\n");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // With preloading enabled and a window covering the whole day, screen-off preloads once
        // and records the time.
        assertEquals(1, preloads());
        assertTrue(AdTimeRecord.getLong(app, AdTimeRecord.KEY_HIGH_PRICE_NATIVE, 0L) > 0);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // User-present comes right after, within the interval since that recorded time, so the
        // count stays at 1.
        assertEquals(1, preloads());

        // Clearing the record removes the interval as an obstacle; the window 20:00-08:00 crosses
        // midnight, which timeWindowAndIntervalRules shows is rejected, so still no preload.
        app.getSharedPreferences("ad_time_record", Context.MODE_PRIVATE).edit().clear().commit();
        writeConfig("app_c_v3.prop", "ho.a.pre.lo.ca.p.n.e=1\nho.p.l.c.p.t=20:00:00-08:00:00\n");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, preloads());
    }

    @Test
    public void timeWindowAndIntervalRules() throws Exception {
        AceImageScanService service = Robolectric.buildService(AceImageScanService.class).create().get();
        writeConfig("app_c_v3.prop", "ho.p.l.c.p.t=0:0:0-23:59:59\n");
        assertTrue(service.isInScheduleWindow(app));
        // Each window is rejected: one crossing midnight, one without seconds, one with a
        // non-numeric field and one with no end.
        for (String window : new String[]{"20:00:00-08:00:00", "8:00-20:00", "a:0:0-23:59:59", "0:0:0"}) {
            writeConfig("app_c_v3.prop", "ho.p.l.c.p.t=" + window + "\n");
            assertFalse(window, service.isInScheduleWindow(app));
        }

        // No stored record counts as elapsed.
        assertTrue(service.isAdIntervalElapsed(app));
        long now = System.currentTimeMillis();
        // The default one-hour interval shows in the numbers: 3,590 s ago is 10 s short, 3,610 s
        // ago is 10 s past, and a record 60 s in the future is not elapsed.
        record(now - 3_590_000L);
        assertFalse(service.isAdIntervalElapsed(app));
        record(now - 3_610_000L);
        assertTrue(service.isAdIntervalElapsed(app));
        record(now + 60_000L);
        assertFalse(service.isAdIntervalElapsed(app));
        // The interval key replaces the hour with a value in seconds; with 60, a record 61 s old
        // has elapsed.
        writeConfig("app_c_v3.prop", "ho.pr.l.c.i.t=60\n");
        record(now - 61_000L);
        assertTrue(service.isAdIntervalElapsed(app));
    }

    private void record(long time) {
        app.getSharedPreferences("ad_time_record", Context.MODE_PRIVATE).edit()
                .putLong(AdTimeRecord.KEY_HIGH_PRICE_NATIVE, time).commit();
    }
}
