/*
 * Robolectric tests for the share sheet. Before every test, fake share targets are registered with
 * the shadow package manager. Each test then opens PickShareAppActivity with an intent, reads the
 * app names from its grid, taps a cell and checks the intent the sheet started and the result it
 * set. The registered targets are three text apps, two single-image apps and one multi-image app,
 * so each mode's expected list follows from which filters match. The helpers only work on a sheet
 * already built by open, because labels and tap read the grid that setup produced.
 */
package com.fennomex.camera.lite.socialshare;

import com.fennomex.camera.lite.edit.main.EditActivityTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.util.ShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickShareAppActivityTest {
    /**
     * Robolectric's application for these tests. Its package manager holds the fake targets and
     * its cache directory holds the picture files.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetClicks() throws Exception {
        // Runs before every test together with the target registration, so each test starts from
        // the same click state and the same six apps.
        EditActivityTest.resetClickGuards();
        // The text test expects Chat, Mail, Notes in this order, so tapping cell 1 picks Mail.
        addTargets(Intent.ACTION_SEND, "text/plain", "Chat", "Mail", "Notes");
        addTargets(Intent.ACTION_SEND, "image/*", "Gallery", "Photos");
        // Album is the only ACTION_SEND_MULTIPLE target, which is why the two-picture share lists
        // just Album.
        addTargets(Intent.ACTION_SEND_MULTIPLE, "image/*", "Album");
    }

    /** Apps whose activities take the action and type, one package each. */
    private void addTargets(String action, String type, String... labels) {
        // Each label becomes its own package and activity, for example "Mail" gives
        // app.mail/app.ShareMail, the component the text test expects after tapping Mail.
        for (String label : labels) {
            ComponentName component = new ComponentName("app." + label.toLowerCase(), "app.Share" + label);
            // addActivityIfNotPresent leaves an existing entry alone, so registering a label again
            // only adds another filter; the label set here is the name the grid shows.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
            IntentFilter filter = new IntentFilter(action);
            try {
                // addDataType throws a checked exception for a malformed type, and it is rethrown
                // unchecked so the caller needs no throws clause.
                filter.addDataType(type);
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalArgumentException(e);
            }
            // The filter has to be attached to the same component, or a query by action and type
            // would not return this app.
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
    }

    private static PickShareAppActivity open(Intent intent) {
        // setup() runs create, start and resume, so the returned sheet has already built its grid
        // or already finished.
        return Robolectric.buildActivity(PickShareAppActivity.class, intent).setup().get();
    }

    private static List<String> labels(PickShareAppActivity sheet) {
        GridLayout grid = sheet.findViewById(R.id.gridLayout);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid cell holds an appName TextView, and reading them in child order gives the
            // order the sheet shows.
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.appName)).getText().toString());
        }
        return labels;
    }

    private static void tap(PickShareAppActivity sheet, int cell) {
        // The shadow clock moves forward one second before every tap, so successive taps in one
        // test never share a timestamp. Idling the main looper afterwards runs anything the click
        // posted before the caller reads the started intent.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ((GridLayout) sheet.findViewById(R.id.gridLayout)).getChildAt(cell).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // Three arbitrary bytes are enough, because the tests only check the URI and extras the
        // sheet builds for the file, not the image itself.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file.getAbsolutePath();
    }

    @Test
    public void aMissionSharedFromTheSquareGoesAsTextToTheTappedApp() {
        Mission mission = new Mission();
        mission.name = "Blue hour";
        // shareMission starts the sheet from the application, and getNextStartedActivity takes
        // that intent so the sheet opens the way the real flow opens it.
        ShareHelper.shareMission(app, mission);
        PickShareAppActivity sheet = open(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.shareContent).getVisibility());
        assertEquals(Arrays.asList("Chat", "Mail", "Notes"), labels(sheet));

        tap(sheet, 1);
        Intent sent = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(new ComponentName("app.mail", "app.ShareMail"), sent.getComponent());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Blue hour"));
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        // The result carries the tapped app's package under to_destination, here app.mail.
        assertEquals("app.mail", shadowOf(sheet).getResultIntent().getStringExtra("to_destination"));
        assertTrue(ShadowLog.getLogsForTag("ServiceConfig").stream().anyMatch(log -> log.msg.startsWith("67241845")));
    }

    @Test
    public void eachModeListsTheAppsThatTakeItsContent() throws Exception {
        // A plain activity serves as the context for createIntent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> one = new ArrayList<>(Arrays.asList(picture("a.jpg")));
        PickShareAppActivity single = open(PickShareAppActivity.createIntent(host, one, true, null));
        assertEquals(Arrays.asList("Gallery", "Photos"), labels(single));
        tap(single, 0);
        Intent sent = shadowOf(single).getNextStartedActivity();
        assertEquals("image/*", sent.getType());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file path goes out as a content URI from the app's file provider with read
        // permission granted, not as a file URI.
        assertEquals("content", picture.getScheme());
        assertEquals("com.fennomex.camera.lite.fileprovider", picture.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // picture writes a.jpg again, so both paths point to files that exist.
        ArrayList<String> two = new ArrayList<>(Arrays.asList(picture("a.jpg"), picture("b.jpg")));
        PickShareAppActivity multi = open(PickShareAppActivity.createIntent(host, two, false, null));
        assertEquals(Arrays.asList("Album"), labels(multi));
        tap(multi, 0);
        sent = shadowOf(multi).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        PickShareAppActivity link = open(PickShareAppActivity.createIntent(host, one, true, "Look")
                .putExtra("share_h5_url", Uri.parse("https://example.com/m/5")));
        assertEquals(Arrays.asList("Gallery", "Photos"), labels(link));
        tap(link, 1);
        assertEquals("Look https://example.com/m/5", shadowOf(link).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // An intent with no paths and no text makes the sheet finish at once and show a toast.
        PickShareAppActivity nothing = open(new Intent(app, PickShareAppActivity.class));
        assertTrue(nothing.isFinishing());
        assertEquals("Nothing to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastEightAppsTheLastCellOpensTheChooserAndABackgroundTapCloses() {
        // Six more text apps make nine text targets in all, more than the grid shows.
        addTargets(Intent.ACTION_SEND, "text/plain", "Blog", "Forum", "Wiki", "Radio", "Zine", "Feed");
        PickShareAppActivity sheet = open(new Intent(app, PickShareAppActivity.class)
                .putExtra("share_only_text", true).putExtra("text_to_show", "Hello"));
        List<String> labels = labels(sheet);
        // Only eight cells appear: seven apps and a last cell labelled More.
        assertEquals(8, labels.size());
        assertEquals("More", labels.get(7));
        // Tapping More starts the system chooser wrapping the text intent and records "more" as
        // the destination.
        tap(sheet, 7);
        Intent chooser = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Hello", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("more", shadowOf(sheet).getResultIntent().getStringExtra("to_destination"));
        assertTrue(sheet.isFinishing());

        PickShareAppActivity closed = open(new Intent(app, PickShareAppActivity.class)
                .putExtra("share_only_text", true).putExtra("text_to_show", "Hello"));
        // A tap on the background closes the sheet with RESULT_CANCELED and starts nothing, even
        // though apps are listed.
        closed.findViewById(R.id.act_pick_share_background).performClick();
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getNextStartedActivity());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        assertFalse(labels(closed).isEmpty());
    }
}
