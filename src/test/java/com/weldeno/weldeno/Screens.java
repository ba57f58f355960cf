package com.weldeno.weldeno;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.weldeno.weldeno.stubs.StubServer;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start: the stand-in server behind the JVM's proxy setting, and a
 * bounded wait that idles the main looper while Volley and Glide answer on their own threads.
 */
public final class Screens {
    private static StubServer server;

    private Screens() {
    }

    public static void startServer() {
        if (server == null) {
            server = StubServer.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not reach the expected state");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tearDown() {
        Glide.tearDown();
    }
}
