/*
 * Runs as a JUnit test but works as a launcher. The system properties activity, extras and png
 * choose the screen, its string extras and the output file, and prop falls back to a default when
 * a property is missing, empty or an unresolved ${...} placeholder. The local server starts first
 * and its base URL goes to UserInfo, so network calls from the launched screen reach it; it is
 * stopped only at the very end.
 */
package com.fennomex.camera.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennomex.camera.lite.server.config.UserInfo;
import com.fennomex.camera.server.LocalServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): launches an activity of the manifest the way Android would, lets the
 * main looper run, prints the texts the screen shows and writes a PNG of it. The server stand-in runs
 * meanwhile on 127.0.0.1 (port 8723, or a free one). Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        LocalServer server;
        try {
            // If the default port is in use, port 0 lets the system pick a free one; the actual
            // address always comes from getBaseUrl.
            server = LocalServer.start(LocalServer.DEFAULT_PORT);
        } catch (IOException portTaken) {
            server = LocalServer.start(0);
        }
        UserInfo.setServerHost(server.getBaseUrl());
        String name = prop("activity", HomeActivity.class.getName());
        Intent intent = new Intent().setComponent(new ComponentName("com.fennomex.camera.lite", name));
        // Extras are comma-separated key=value pairs, e.g. "mode=1,name=a" gives two string extras
        // and "a=b=c" gives key a the value "b=c"; a pair without '=' or starting with it (eq <=
        // 0) is skipped, as is the empty string from an unset property.
        for (String pair : prop("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Twenty rounds of 100 ms looper time and 50 ms real sleep, about 2 s of virtual time, let
        // posted work and background loads settle before the screen is read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Activity: " + activity.getClass().getName());
        printTexts(root);
        // A decor view that was never laid out reports 0, so a 1080x1920 canvas is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("Dialog: " + dialog.getClass().getName());
            printTexts(dialogRoot);
            // Darkens the whole drawing with translucent black, then centers the dialog's decor
            // view on top of it.
            canvas.drawColor(0x99000000);
            canvas.translate((w - dialogRoot.getWidth()) / 2f, (h - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        String png = prop("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
        server.stop();
    }

    private static String prop(String key, String def) {
        String value = System.getProperty(key);
        // Values starting with "${" are unresolved build placeholders and count as unset.
        return value == null || value.isEmpty() || value.startsWith("${") ? def : value;
    }

    private static void printTexts(View view) {
        // Invisible and gone subtrees are skipped entirely, so only texts a user could see are
        // printed, each indented by two spaces.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
