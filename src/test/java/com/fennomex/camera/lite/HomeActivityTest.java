/*
 * Exercises HomeActivity's start-up dialogs and its settings button. Config text is written into
 * the app's files directory, dialogs are found through ShadowDialog, and started activities and
 * services through the application's shadow. The agreement comes first, so tests that need to get
 * past it store KEY_AGREED beforehand. Promotion eligibility is checked by calling
 * HomePromotionDialog's private static canShow by reflection.
 */
package com.fennomex.camera.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennomex.camera.lite.credit.CoinsManager;
import com.fennomex.camera.lite.globalprop.PromotionProp;
import com.fennomex.camera.lite.prefs.PrefUtils;
import com.fennomex.camera.lite.services.AceImageScanService;
import com.fennomex.camera.lite.widget.AgreementDialog;
import com.fennomex.camera.lite.widget.HomePromotionDialog;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noCoins() {
        CoinsManager.setCoinsUser(false);
    }

    /**
     * Overwrites the named file in the files directory. It is static and package-private so
     * AppConfigTest can write app_c_v3.prop the same way.
     */
    static void writeConfig(String file, String text) throws Exception {
        try (FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), file))) {
            out.write(text);
        }
    }

    /**
     * Writes promotion p1, whose URL the open button later views. Its target names the screen
     * class allowed to show it.
     */
    private void promotion(String target) throws Exception {
        writeConfig(PromotionProp.FILE, "promotion.id=p1\npromotion.content=Try the new stickers\n"
                + "promotion.action=Open\npromotion.type=2\npromotion.url=https://example.com/p1\npromotion.target=" + target + "\n");
    }

    /**
     * Invoked with a null receiver because the method is static, and passed a new PromotionProp.
     */
    private boolean canShow(Activity activity) throws Exception {
        Method canShow = HomePromotionDialog.class.getDeclaredMethod("canShow", Activity.class, PromotionProp.class);
        canShow.setAccessible(true);
        return (Boolean) canShow.invoke(null, activity, new PromotionProp());
    }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 20 ms each round. Returns null
     * after about two seconds without a promotion dialog.
     */
    private Dialog awaitPromotion() throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() instanceof HomePromotionDialog) {
                return ShadowDialog.getLatestDialog();
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void firstStartShowsOnlyTheAgreementUntilAgreed() {
        // On first start only the agreement shows, and no service starts until it is agreed to.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedService());

        // The privacy link opens the policy URL in a view intent, and the dialog stays up.
        dialog.findViewById(R.id.privacy_policy).performClick();
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse(app.getString(R.string.privacy_policy_url)), policy.getData());
        assertTrue(dialog.isShowing());

        // Agreeing dismisses the dialog, keeps home open, stores KEY_AGREED and starts the image
        // scan service.
        dialog.findViewById(R.id.agree_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        assertTrue(PrefUtils.getBoolean(HomeActivity.KEY_AGREED, false));
        assertEquals(AceImageScanService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A second start shows no new agreement dialog and starts the scan service straight away.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AgreementDialog && ShadowDialog.getLatestDialog() != dialog);
        assertEquals(AceImageScanService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void closingTheAgreementLeaves() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Closing the agreement finishes home without storing agreement or starting a service.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertFalse(PrefUtils.getBoolean(HomeActivity.KEY_AGREED, false));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void promotionShowsOnceOnItsScreenAndOpens() throws Exception {
        // Agreement is stored up front so the agreement dialog does not come first.
        PrefUtils.putBoolean(HomeActivity.KEY_AGREED, true);
        promotion(HomeActivity.class.getName());
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog dialog = awaitPromotion();
        assertTrue(dialog.isShowing());
        assertEquals("Try the new stickers", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Open", ((TextView) dialog.findViewById(R.id.tv_open)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.recommend_app_name).getVisibility());

        // Open dismisses the dialog and views the promotion URL. Afterwards getPromotion returns
        // null, so the promotion shows only once.
        dialog.findViewById(R.id.tv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.com/p1"), opened.getData());
        assertNull(new PromotionProp().getPromotion());
    }

    @Test
    public void promotionEligibility() throws Exception {
        // The activities are built without setup, so no lifecycle runs and no dialog appears; they
        // only serve as arguments to canShow.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        SettingsActivity other = Robolectric.buildActivity(SettingsActivity.class).get();
        // Without a promotion file nothing is eligible. A HomeActivity target allows home but not
        // settings, and a coins user is refused. An empty target allows nothing, and
        // debug.force_show=1 allows the other screen too.
        assertFalse(canShow(home));

        promotion(HomeActivity.class.getName());
        assertTrue(canShow(home));
        assertFalse(canShow(other));
        CoinsManager.setCoinsUser(true);
        assertFalse(canShow(home));
        CoinsManager.setCoinsUser(false);

        promotion("");
        assertFalse(canShow(home));
        writeConfig(PromotionProp.FILE, "promotion.id=p2\ndebug.force_show=1\n");
        assertTrue(canShow(other));
    }

    @Test
    public void settingsButtonOpensSettings() {
        PrefUtils.putBoolean(HomeActivity.KEY_AGREED, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The settings tool starts SettingsActivity.
        home.findViewById(R.id.tools_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
