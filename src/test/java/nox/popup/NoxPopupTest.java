/*
 * Tests the update popup flow: PopupActivity and GuideActivity started through alias components,
 * throttling of automatic popups, broadcasts that deliver saved NoxInfo offers, a file lock that
 * blocks dispatch, and attribution of package upgrades. offer builds a NoxInfo for a package, and
 * InfoStore.save holds it for the broadcast handlers. Results are read from started Intents, the
 * notification count, and matching lines in ShadowLog.
 */
package nox.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.nox.data.InfoStore;
import com.nox.data.NoxInfo;
import com.nox.update.UpdateRecords;

import internal.guide.GuideDialog;
import internal.util.FileLock;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NoxPopupTest {

    private static final String GAME = "com.example.game";
    private final Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();

    @Before
    public void resetThrottle() throws Exception {
        // setLong with a null target works only because lastShowTime is static. Zeroing it before
        // each test means no earlier automatic show can throttle the next one.
        Field last = PopupActivity.class.getDeclaredField("lastShowTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private NoxInfo offer(String packageName) {
        NoxInfo info = new NoxInfo();
        info.package_name = packageName;
        info.title = "New version";
        info.text = "A faster camera";
        info.url = "content://updates/app.apk";
        // The image path points into the files dir; these tests write no file there.
        info.image_url = app.getFilesDir() + "/banner.png";
        info.version_code = 99;
        info.pop_outside = true;
        return info;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long logged(String tag, String text) {
        // Counts log lines under the tag whose message contains the text, so a test can assert how
        // often an event was logged.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    private int notifications() {
        // The number of notifications currently posted, as held by the shadow NotificationManager.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void popupShowsTheInfoRunsItsUpdateActionAndFinishesOnDismiss() {
        // Install requests are allowed here, whereas the guide test denies them.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        PopupActivity.show(app, offer(pkg), "manual");
        Intent started = nextStarted();
        // show starts an alias component, and resolveActivity confirms that PopupActivity is its
        // target.
        assertEquals("com.dckaz.DazActivityWrapper", started.getComponent().getClassName());
        assertEquals(PopupActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.targetActivity);

        PopupActivity activity = Robolectric.buildActivity(PopupActivity.class, started).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New version", shadowOf(dialog).getTitle());
        assertEquals(1, logged("PopupStats", "show " + pkg));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the looper runs, the button's action has started an ACTION_VIEW for the offer's
        // url, recorded the installer for the package, and finished the activity.
        idle();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse("content://updates/app.apk"), download.getData());
        assertEquals(pkg, UpdateRecords.getInstaller(app, pkg));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void automaticPopupsAreThrottledToOneAMinuteButManualOnesAreNot() {
        // The first "auto" show sets the throttle time. A second one right after starts nothing,
        // while "manual" ignores the throttle.
        PopupActivity.show(app, offer(pkg), "auto");
        assertTrue(nextStarted() != null);
        PopupActivity.show(app, offer(pkg), "auto");
        assertNull(nextStarted());
        PopupActivity.show(app, offer(pkg), "manual");
        assertTrue(nextStarted() != null);
    }

    @Test
    public void guideWaitsForThePermissionThenOpensTheDownload() {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        GuideActivity.showGuide(app, offer(pkg));
        Intent started = nextStarted();
        assertEquals("com.dckaz.DazGuideActivity", started.getComponent().getClassName());
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, started).setup().get();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog);
        // Dismissing the guide finishes GuideActivity, but the download still waits for install
        // permission.
        guide.dismiss();
        idle();
        assertTrue(activity.isFinishing());

        // For three seconds without permission nothing starts. One more second after permission is
        // granted starts the download and logs guide_ni_succ once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(nextStarted());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Uri.parse("content://updates/app.apk"), nextStarted().getData());
        assertEquals(1, logged("EventLogger", "guide_ni_succ"));
    }

    @Test
    public void autoUpdateBroadcastPresentsPopupAndNotificationAndLogsEachImage() {
        // NoxActionReceiver must be registered with RECEIVER_EXPORTED set in its flags.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(registered ->
                registered.broadcastReceiver instanceof NoxActionReceiver
                        && (registered.flags & Context.RECEIVER_EXPORTED) != 0));
        InfoStore.save(app, pkg, offer(pkg));
        // An "auto" broadcast for this package, with an offer saved, starts the popup alias and
        // posts one notification. The logger gets three lines containing that number.
        app.sendBroadcast(new Intent("org.neptune.act.APUP").putExtra("pkg", pkg).putExtra("REQUEST_TYPE", "auto"));
        idle();
        assertEquals(3, logged("EventLogger", "67305333"));
        assertEquals("com.dckaz.DazActivityWrapper", nextStarted().getComponent().getClassName());
        assertEquals(1, notifications());
    }

    @Test
    public void mainActivityStartDispatchesThePendingInfo() {
        InfoStore.save(app, pkg, offer(pkg));
        // This broadcast carries no pkg; it dispatches the saved offer with extra_source "pending"
        // and posts a notification.
        app.sendBroadcast(new Intent("org.neptune.act.mainactivity.start"));
        idle();
        assertEquals("pending", nextStarted().getStringExtra("extra_source"));
        assertEquals(1, notifications());
    }

    @Test
    public void hubTakesOnlyItsOwnPackageAndWaitsOnTheFileLock() {
        InfoStore.save(app, pkg, offer(pkg));
        Intent update = new Intent("org.neptune.act.APUP").putExtra("REQUEST_TYPE", "auto");
        // A broadcast for another package starts nothing, even though an offer is saved for the
        // app's own package.
        app.sendBroadcast(new Intent(update).putExtra("pkg", GAME));
        idle();
        assertNull(nextStarted());

        // While this FileLock on the files dir is held, the broadcast for the app's own package
        // starts nothing. After release, a fresh broadcast is needed to start the popup.
        FileLock held = new FileLock(app, app.getFilesDir().getPath(), "adr");
        assertTrue(held.tryLock());
        app.sendBroadcast(new Intent(update).putExtra("pkg", pkg));
        idle();
        assertNull(nextStarted());
        held.release();
        app.sendBroadcast(new Intent(update).putExtra("pkg", pkg));
        idle();
        assertTrue(nextStarted() != null);
    }

    private void install(int versionCode) {
        PackageInfo game = new PackageInfo();
        // Each install replaces the game's PackageInfo in the shadow package manager with the
        // given versionCode.
        game.packageName = GAME;
        game.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(game);
    }

    private void added() {
        // Sends PACKAGE_ADDED with a package: URI for the game, then runs the looper so the
        // receiver handles it.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME)));
        idle();
    }

    @Test
    public void upgradeWithinTheHourIsAttributedAndTheRecordCleared() {
        install(5);
        InfoStore.save(app, GAME, offer(GAME));
        // The record is made at version 5 with the current time. Installing 6 and sending
        // PACKAGE_ADDED logs user_upgrade once and clears both the saved offer and the installer
        // record.
        UpdateRecords.record(app, offer(GAME), "com.android.vending", System.currentTimeMillis());
        install(6);
        added();
        assertEquals(1, logged("EventLogger", "user_upgrade"));
        assertNull(InfoStore.load(app, GAME).first);
        assertNull(UpdateRecords.getInstaller(app, GAME));
    }

    @Test
    public void upgradeOutsideTheHourOrToALowerVersionIsNotAttributed() {
        install(5);
        // 7200000 ms is two hours, outside the hour window, so that broadcast is not attributed.
        // The fresh record that follows fails too, because the version drops from 5 to 4; the
        // record stays.
        UpdateRecords.record(app, offer(GAME), "com.android.vending", System.currentTimeMillis() - 7200000L);
        added();
        UpdateRecords.record(app, offer(GAME), "com.android.vending", System.currentTimeMillis());
        install(4);
        added();
        assertEquals(0, logged("EventLogger", "user_upgrade"));
        assertFalse(UpdateRecords.getInstaller(app, GAME) == null);
    }
}
