package com.a.square.star.pip.collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/**
 * What the screen tests share: the app's own Application, storage mounted, background tasks run
 * at once (their results arrive with idle()), and a promotion server of their own on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    Application app;
    HttpServer server;

    @Before
    public void setUpScreen() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Mounted by default; a test sets another state after this.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTask work runs at once on the calling thread; what it posts to the main thread
        // waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // globs keeps static fields, so each test sets them again.
        globs.a = 0;
        globs.b = 0;
        // Both addresses refuse connections, so no test reaches the network unless it serves its
        // own.
        globs.slash = globs.exit = closedAddress();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the body at /path on a port of 127.0.0.1 and returns its address. */
    String serve(String body) throws IOException {
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/path", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, since the body is fixed.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/path";
    }

    /** An address on 127.0.0.1 whose port nothing listens on. */
    static String closedAddress() throws IOException {
        // The system picks a free port; closing the socket leaves it unbound.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/path";
        }
    }

    static void idle() {
        // Runs everything posted to the main thread, including background results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void offline() {
        // No active network: the app sees itself offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Checks that the activity started the given screen, and returns that start's intent. */
    static Intent started(Activity from, Class<?> screen) {
        // Each call takes one start off the queue, so checks must follow the order of the starts;
        // no start at all gives null and the test fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The only start since the last check is the system's permission request. */
    static void assertOnlyPermissionAsked(Activity activity) {
        // The action of the system's permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    static File savedFolder() {
        // Where the app keeps saved pictures.
        return new File(Environment.getExternalStorageDirectory(), "DCIM/PIP Collage");
    }
}
