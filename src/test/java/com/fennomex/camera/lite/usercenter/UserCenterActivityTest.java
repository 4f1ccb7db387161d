/*
 * Tests how UserCenterActivity switches between LoginFragment and UserCenterTabFragment: reaching
 * it from the home page, a failed login without network, a re-check of login state on every
 * resume, and the profile's material and moment counts and lists. Helpers find the fragment in
 * R.id.user_center_content, a tab's count view, and the child page list for materials or moments.
 * Server data is changed through post, which sends JSON carrying the local uid and expects a reply
 * code of 0.
 */
package com.fennomex.camera.lite.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.HomeActivity;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.materialugc.activities.MaterialUploadActivity;
import com.fennomex.camera.lite.square.SquareTestSupport;
import com.fennomex.camera.lite.materialugc.data.MaterialRepository;
import com.fennomex.camera.lite.utils.EventBus;

import common.ui.dialog.loading.LoadingDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.njord.account.core.api.AccountManager;
import org.njord.account.ui.ProfileActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UserCenterActivityTest extends SquareTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Fragment content(UserCenterActivity activity) {
        // Returns null when no fragment sits in the content container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.user_center_content);
    }

    private static View tabCount(UserCenterTabFragment page, int tab) {
        // Each tab's custom view holds my_artifact_num. The tests treat VISIBLE as a loaded count
        // and GONE as no items.
        return page.tabLayout.getTabAt(tab).getCustomView().findViewById(R.id.my_artifact_num);
    }

    private static RecyclerView list(UserCenterActivity activity, boolean moments) {
        for (Fragment fragment : content(activity).getChildFragmentManager().getFragments()) {
            // isMoments picks the child page, so false gives the materials list and true the
            // moments list. The page's root view itself is cast to RecyclerView.
            if (fragment instanceof UserCenterPageFragment && ((UserCenterPageFragment) fragment).isMoments() == moments) {
                return (RecyclerView) fragment.getView();
            }
        }
        return null;
    }

    private UserCenterTabFragment openProfile(ActivityController<UserCenterActivity> controller) throws Exception {
        UserCenterTabFragment page = (UserCenterTabFragment) content(controller.get());
        // Waits on tab 1, the moments count, which shows once the profile has loaded. The
        // materials count is waited on separately where a test needs it.
        waitUntil(() -> tabCount(page, 1).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void homeOpensTheLoginPageWhoseButtonLogsInAndShowsTheProfile() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.tools_user_center));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), started.getComponent().getClassName());
        // The "from" extra carries "home_page" to say which screen opened the user center.
        assertEquals("home_page", started.getStringExtra("from"));

        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, started).setup().get();
        assertTrue(content(activity) instanceof LoginFragment);
        assertEquals("Fennomex Camera", ((TextView) activity.findViewById(R.id.login_app_name)).getText().toString());
        TextView agreement = activity.findViewById(R.id.login_agreement);
        Spanned text = (Spanned) agreement.getText();
        assertEquals("By logging in you agree to our Privacy Policy and Terms of Service.", text.toString());
        // Exactly two clickable spans lie inside the agreement text, one per policy phrase.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            // onClick is called directly, and the started Intent is read right after each click so
            // the two links' Intents cannot be mixed up.
            link.onClick(agreement);
            // The span's own text decides which address it must open, so the loop does not depend
            // on the order of the spans.
            String shown = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            assertEquals(shown.equals("Terms of Service") ? "https://example.com/terms" : "https://example.com/privacy",
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }

        // One tap logs in, shows the LoadingDialog and closes it again, then swaps the content to
        // the profile page, which shows the user name "Me".
        click(activity.findViewById(R.id.login_facebook_btn));
        assertTrue(AccountManager.isLogin(context));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // The latest dialog is the loading dialog; it no longer showing proves the login flow
        // dismissed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(content(activity) instanceof UserCenterTabFragment);
        assertEquals("Me", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void aLoginWithoutNetworkFailsWithAToastAndStaysOnTheLoginPage() {
        // The network is cleared before the activity is built, so the login attempt sees no
        // connection and shows the failure toast.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        click(activity.findViewById(R.id.login_facebook_btn));
        assertEquals("Login failed, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AccountManager.isLogin(context));
        assertTrue(content(activity) instanceof LoginFragment);
        // A login the user cancels closes its progress dialog too.
        LoginFragment login = (LoginFragment) content(activity);
        // onLoginStarted shows the progress dialog again, and onLoginCancelled hides it.
        login.onLoginStarted(3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        login.onLoginCancelled(3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachResumeShowsThePageOfTheLoginStateMadeElsewhere() throws Exception {
        // Logging in before the activity is built makes the first resume show the profile page.
        AccountManager.login(context);
        ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
        UserCenterActivity activity = controller.get();
        openProfile(controller);
        click(activity.findViewById(R.id.user_name));
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The user center is paused and stopped while ProfileActivity is in front, as when another
        // activity covers it.
        controller.pause().stop();
        ProfileActivity account = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
        // Taps the second child of the first view in ProfileActivity's content. The test expects
        // this to log out and finish the account screen.
        click(((ViewGroup) ((ViewGroup) account.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1));
        assertTrue(account.isFinishing());
        // Restart and resume must show the login page, because the logout happened while the user
        // center was stopped.
        controller.restart().resume();
        assertTrue(content(activity) instanceof LoginFragment);

        // After a login made elsewhere, a pause and resume alone is enough to bring the profile
        // back.
        AccountManager.login(context);
        controller.pause().resume();
        openProfile(controller);
        assertEquals("Me", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void theProfileCountsAndListsTheUsersMaterialsAndMomentsAndOpensUpload() throws Exception {
        AccountManager.login(context);
        // One material is uploaded for the local uid before the activity loads, so the first
        // materials count reads 1.
        uploadMaterialOnServer();
        ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
        UserCenterActivity activity = controller.get();
        UserCenterTabFragment page = openProfile(controller);
        assertEquals("Materials", page.tabLayout.getTabAt(0).getText().toString());
        // The materials count on tab 0 may arrive after the moments count that openProfile waited
        // for, hence this second wait.
        waitUntil(() -> tabCount(page, 0).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) tabCount(page, 0)).getText().toString());
        assertEquals("1", ((TextView) tabCount(page, 1)).getText().toString());
        assertEquals(1, list(activity, false).getAdapter().getItemCount());
        assertEquals(1, list(activity, true).getAdapter().getItemCount());

        // The upload button starts MaterialUploadActivity with from=my_profile. It hides once the
        // moments tab, item 1, is current.
        click(page.materialUploadButton);
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaterialUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("my_profile", upload.getStringExtra("from"));
        page.viewPager.setCurrentItem(1);
        assertEquals(View.GONE, page.materialUploadButton.getVisibility());

        uploadMaterialOnServer();
        // addUploaded(1) raises the materials tab count to 2 with no wait. The list needs a wait
        // to reach two items.
        MaterialRepository.getInstance().addUploaded(1);
        assertEquals("2", ((TextView) tabCount(page, 0)).getText().toString());
        waitUntil(() -> list(activity, false).getAdapter().getItemCount() == 2);

        // Deleting moment 3 on the server becomes visible only after a pause and resume. The
        // moments count then hides and its list empties.
        post("square/v1/moment/delete", new JSONObject().put("id", 3));
        controller.pause().resume();
        waitUntil(() -> tabCount(page, 1).getVisibility() == View.GONE);
        assertEquals(0, list(activity, true).getAdapter().getItemCount());
        // A page whose view is not made yet lets a count event pass.
        new UserCenterTabFragment().onEventReceived(new EventBus.EventCenter(5));
    }

    private void uploadMaterialOnServer() throws Exception {
        // Each call adds one material for the local uid on the server; post adds the uid to these
        // fields.
        post("ugc/v1/material/upload", new JSONObject().put("classifyId1", 900000).put("topicName", "Star").put("image", "AQID"));
    }

    private void post(String path, JSONObject request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        // setDoOutput makes HttpURLConnection send the body, so the request goes out as a POST
        // when getOutputStream opens it.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // put adds the uid to the caller's JSONObject itself, so every request carries
            // AccountManager.LOCAL_UID.
            out.write(request.put("uid", AccountManager.LOCAL_UID).toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream completes the request. An HTTP error status throws here, and a
        // reply code other than 0 fails the test.
        assertEquals(0, new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getInt("code"));
    }
}
