/*
 * Gives Robolectric tests a fresh local server for each test, plus helpers that drive the app's
 * main looper. Before each test, startServer points UserInfo at the new server and resets the edit
 * screen's click guards. After each test, stopServer shuts the server down. Tests click views,
 * then wait on a condition by idling the looper in short steps. They can also query the server
 * directly over HTTP to check what the app sent.
 */
package com.fennomex.camera.lite.square;

import com.fennomex.camera.lite.edit.main.EditActivityTest;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.fennomex.camera.lite.server.config.UserInfo;
import com.fennomex.camera.server.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the server stand-in for each test, and waits on the app's main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class SquareTestSupport {
    protected LocalServer server;

    @Before
    public void startServer() throws Exception {
        // With 0 the port is left to the server to choose, so tests read the address back through
        // getBaseUrl rather than assume one.
        server = LocalServer.start(0);
        UserInfo.setServerHost(server.getBaseUrl());
        // Reset before each test so that state left by another test's clicks does not carry over
        // into this one.
        EditActivityTest.resetClickGuards();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A host where nothing listens. */
    protected static String deadHost() throws IOException {
        // Binding port 0 on loopback reserves a free port. Closing the socket on return leaves
        // that port with no listener, so connections to the returned host are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is 20 seconds of real time. Each round advances the looper clock 20 ms,
        // runs what is due, checks the condition, then sleeps 10 ms so background threads such as
        // HTTP calls can progress.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected static void click(View view) {
        // Advancing the clock one second first means that anything measuring time between clicks
        // sees quick successive clicks as far apart. The idle afterwards runs the click's posted
        // work before the caller asserts.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The moment as the server holds it, seen by the given user. */
    JSONObject serverMoment(long id, String uid) throws Exception {
        return serverPost("square/v1/moment/detail", new JSONObject().put("id", id).put("uid", uid));
    }

    /** Posts the request to the server stand-in as another client would. */
    JSONObject serverPost(String path, JSONObject request) throws Exception {
        // Calls the server without going through the app, so assertions see the server's state and
        // not the app's view of it. setDoOutput makes HttpURLConnection send a POST with the JSON
        // as its body.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
