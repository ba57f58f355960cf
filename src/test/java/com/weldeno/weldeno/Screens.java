package com.weldeno.weldeno;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldeno.weldeno.stubs.StubServer;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start: the stand-in server behind the JVM's proxy setting, and a
 * bounded wait that idles the main looper while Volley and Glide answer on their own threads.
 */
public final class Screens {
    private static StubServer server;

    private Screens() {
    }

    /**
     * Starts the stand-in once and gives the app the starting state of a new process: MainActivity's
     * statics outlive a test in one JVM.
     */
    public static void startServer() {
        MainActivity.selectedSport = "6046";
        MainActivity.selectedSportName = "Football";
        MainActivity.dataSource = MainActivity.dataSourceFixturesPrevious = null;
        MainActivity.dataSourceStanding = null;
        MainActivity.dataSourcetableLinesMap = null;
        MainActivity.dataSourceTopLeaguesList = null;
        MainActivity.dataSourceTopScorer = null;
        MainActivity.lastFragment = MainActivity.lastSelectedLeagueId = "";
        MainActivity.lastSelectedGames = "allGames";
        MainActivity.scrollposition = 0;
        MainActivity.refreshUpdates = false;
        if (server == null) {
            server = StubServer.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Points the proxy setting at a closed port, so every request fails to connect. */
    public static void cutNetwork() {
        System.setProperty("http.proxyPort", "1");
    }

    /** Points the proxy setting back at the stand-in, keeping MainActivity's statics as they are. */
    public static void restoreNetwork() {
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Waits for a screen's message to show that its load failed, with its loader hidden. */
    public static void assertFailed(View screen, int messageId) {
        TextView message = screen.findViewById(messageId);
        waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(screen.getContext().getString(R.string.load_failed), message.getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.progress_loader).getVisibility());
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
        // A tapped game row sets it and only a stopped game screen clears it; left set, the games
        // list of a later test keeps its request when it stops.
        MainActivity.refreshUpdates = false;
        // Volley's threads outlive the test, so an answer still on its way would reach the next
        // test's main looper and lay out this test's screens there, through a torn-down Glide.
        // Cancelled, the answer is dropped.
        MySingleton.getRequestQueue().cancelAll(request -> true);
        Glide.tearDown();
    }
}
