/*
 * Drives MainActivity with the default time zone set to UTC and reads the games list back as
 * strings, "[league]" for a header row and "home score away (status)" for a game row, so a whole
 * screen can be compared with one list. Tests build the activity through start, then act through
 * load, tapAndLoad, navigate, chooseSport and star. load recognises a new answer by a new adapter
 * instance. Favourites are saved and read through SharedPreference, which keeps them per selected
 * sport.
 */
package com.weldeno.weldeno;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.weldeno.weldeno.preferences.SharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Today's games, the date strip, the live filter, the sport choice and favourite games through
 * MainActivity and HomeFragment / FavouritesFragment against the stand-in server, then the rules
 * they rest on. A tall screen lays out every row of a day. Times assume the device zone UTC.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GamesTest {

    /**
     * Each header appears once before its games. A game that has not started shows its UTC start
     * time in place of the score.
     */
    private static final List<String> FOOTBALL_TODAY = Arrays.asList(
            "[Premier Division]",
            "Eastcliff Rovers 2 - 1 Millbrook Town (Finished)",
            "Northbridge United 2 - 1 Kingsford Athletic (Active)",
            "Ashworth City 14:30 Harbour Wanderers (Not Started)",
            "[Continental Cup]",
            "Atletico Costa 0 - 1 Union Valle (Active)",
            "[Liga Primera]",
            "Deportivo Sierra 13:30 Real Alameda (Not Started)");

    /**
     * TimeZone.setDefault changes the zone for the whole JVM, so the device's zone is saved here
     * and restored after each test.
     */
    private TimeZone deviceZone;
    private MainActivity activity;

    @Before
    public void setUp() {
        deviceZone = TimeZone.getDefault();
        // The zone is set before any activity exists, so the app computes its dates in UTC from
        // the start.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Screens.startServer();
    }

    @After
    public void tearDown() {
        Screens.tearDown();
        TimeZone.setDefault(deviceZone);
    }

    // ---- screens ----

    @Test
    public void todaysFootballGamesOpenGroupedUnderLeagueHeaders() {
        start();
        // On start, the subtitle reads All Games and the Today date button is checked.
        assertEquals("All Games", text(activity, R.id.toolbar_subtitle));
        assertTrue(((RadioButton) activity.findViewById(R.id.TodayDate)).isChecked());
        assertTrue(text(activity, R.id.TodayDate).endsWith("\nToday"));
        // Three leagues, each header once before its run of games.
        assertEquals(FOOTBALL_TODAY, rows());
        // Status icons: ft marks a finished game, active_icon a live one and transparent one not
        // yet started. An unstarred game shows star.
        assertEquals(R.drawable.ft, icon(game("Eastcliff Rovers"), R.id.imageTeamLogo));
        assertEquals(R.drawable.active_icon, icon(game("Northbridge United"), R.id.imageTeamLogo));
        assertEquals(R.drawable.transparent, icon(game("Ashworth City"), R.id.imageTeamLogo));
        assertEquals(R.drawable.star, icon(game("Ashworth City"), R.id.imageViewFav));
    }

    @Test
    public void dateButtonsLoadThatDayAndAnEmptyDayShowsItsMessage() {
        start();
        tapAndLoad(R.id.tomorrowDate);
        assertEquals(Arrays.asList(
                "[Premier Division]",
                "Kingsford Athletic 14:00 Eastcliff Rovers (Not Started)",
                "Millbrook Town 14:15 Ashworth City (Not Started)",
                "[Continental Cup]",
                "Northbridge United 12:00 Eastcliff Rovers (Not Started)",
                "[First Division]",
                "Stonegate 14:00 Oakfield (Not Started)",
                "[Liga Primera]",
                "Atletico Costa 13:30 Union Valle (Not Started)"), rows());
        assertEquals(View.GONE, activity.findViewById(R.id.no_games_message).getVisibility());

        tapAndLoad(R.id.dayAftertomorrowDate);
        // An empty day still yields a new adapter, just with no items, so tapAndLoad's wait ends
        // with zero children.
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_games_message).getVisibility());
        assertEquals("There are no games Please check some other date.", text(activity, R.id.no_games_message));
    }

    @Test
    public void liveShowsOnlyTodaysActiveGamesFromAnyDate() {
        start();
        // The test starts from another date to show that live jumps back to today.
        tapAndLoad(R.id.yesterdayDate);
        // Live forces the Today button and keeps only ACTIVE games, each under its league.
        tapAndLoad(R.id.liveGames);
        assertTrue(((RadioButton) activity.findViewById(R.id.TodayDate)).isChecked());
        assertEquals(Arrays.asList(
                "[Premier Division]",
                "Northbridge United 2 - 1 Kingsford Athletic (Active)",
                "[Continental Cup]",
                "Atletico Costa 0 - 1 Union Valle (Active)"), rows());

        // Choosing all games brings back the full list for today.
        tapAndLoad(R.id.allGames);
        assertEquals(FOOTBALL_TODAY, rows());
    }

    @Test
    public void liveWithNoActiveGameShowsTheNoLiveGamesMessage() {
        // At UTC+14 the stand-in's games of today fall on tomorrow and today holds yesterday's
        // finished games only.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
        start();
        assertShows("Real Alameda 1 - 2 ot Northbridge United (Finished)");
        tapAndLoad(R.id.liveGames);
        // No game of that day is live, so the adapter is empty and the live version of the message
        // replaces the day version.
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_games_message).getVisibility());
        assertEquals("There are no live games Please check back later.", text(activity, R.id.no_games_message));
    }

    @Test
    public void choosingASportReloadsTheCurrentScreenForIt() {
        start();
        // load waits for the adapter that the sport change brings, and MainActivity's static
        // selectedSport and selectedSportName change along with it.
        load(() -> chooseSport(R.id.sport_icehockey));
        assertEquals("35232", MainActivity.selectedSport);
        assertEquals("Ice Hockey", MainActivity.selectedSportName);
        assertEquals("Ice Hockey", text(activity, R.id.toolbar_title));
        assertEquals(Arrays.asList(
                "[Elite Series]",
                "Norrvik Hawks 3 - 2 Lakeby Wolves (Finished)",
                "Granholm IK 1 - 1 Vastra Storm (Active)",
                "[Finnish Hockey League]",
                "Kuusela Lynx 14:00 Ilvesjoki Blues (Not Started)"), rows());

        // Waiting for one of the current sport's league names confirms the leagues screen loaded
        // before the sport is switched again.
        navigate(R.id.nav_leagues);
        Screens.waitUntil(() -> texts(activity.findViewById(R.id.recyclerViewTopLeagues)).contains("Elite Series"));
        // Choosing handball while on the leagues screen reloads that screen rather than returning
        // to games, so the subtitle stays Leagues.
        chooseSport(R.id.sport_handball);
        assertEquals("Handball", text(activity, R.id.toolbar_title));
        Screens.waitUntil(() -> texts(activity.findViewById(R.id.recyclerViewTopLeagues)).contains("National Handball League"));
        assertEquals("Leagues", text(activity, R.id.toolbar_subtitle));
        // Only the new sport's leagues remain in the list.
        assertFalse(texts(activity.findViewById(R.id.recyclerViewTopLeagues)).contains("Elite Series"));
    }

    @Test
    public void starredGamesAreListedInMyGamesAndUnstarringRemovesThem() {
        start();
        navigate(R.id.nav_my_games);
        // textView13 carries the no-favourites message while nothing is starred.
        TextView none = activity.findViewById(R.id.textView13);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(activity.getString(R.string.no_favourite_games), none.getText().toString());

        navigate(R.id.nav_games);
        // Coming back rebuilds the games list, so the test waits for its rows before looking for
        // one.
        waitForGames();
        star("Eastcliff Rovers");
        star("Atletico Costa");
        assertEquals(R.drawable.fav, icon(game("Eastcliff Rovers"), R.id.imageViewFav));
        // Starring switches only the tapped row's icon, from star to fav.
        assertEquals(R.drawable.star, icon(game("Northbridge United"), R.id.imageViewFav));

        navigate(R.id.nav_my_games);
        // The saved games come back from requested-games; a finished one shows its date.
        assertEquals(Arrays.asList(
                "[Premier Division]",
                "Eastcliff Rovers 2 - 1 Millbrook Town (" + LocalDate.now(ZoneOffset.UTC) + ")",
                "[Continental Cup]",
                "Atletico Costa 0 - 1 Union Valle (Active)"), favouriteRows());

        navigate(R.id.nav_games);
        waitForGames();
        assertEquals(R.drawable.fav, icon(game("Atletico Costa"), R.id.imageViewFav));
        // A second tap on a starred game unstars it, and its icon goes back to star.
        star("Atletico Costa");
        assertEquals(R.drawable.star, icon(game("Atletico Costa"), R.id.imageViewFav));
        navigate(R.id.nav_my_games);
        assertEquals(Arrays.asList(
                "[Premier Division]",
                "Eastcliff Rovers 2 - 1 Millbrook Town (" + LocalDate.now(ZoneOffset.UTC) + ")"), favouriteRows());
    }

    // ---- rules ----

    @Test
    public void favouriteGamesAreKeptPerSport() {
        start();
        // SharedPreference prefixes its files and keys with selectedSport, so this star lands only
        // in the football list.
        star("Northbridge United");
        navigate(R.id.nav_my_games);
        assertEquals(Arrays.asList("[Premier Division]", "Northbridge United 2 - 1 Kingsford Athletic (Active)"), favouriteRows());

        chooseSport(R.id.sport_icehockey);
        // Switching sport while on My games reloads that screen. Ice hockey has no saved ids yet,
        // so the empty message shows.
        Screens.waitUntil(() -> activity.findViewById(R.id.textView13) != null
                && activity.findViewById(R.id.textView13).getVisibility() == View.VISIBLE);
        navigate(R.id.nav_games);
        waitForGames();
        star("Granholm IK");
        navigate(R.id.nav_my_games);
        assertEquals(Arrays.asList("[Elite Series]", "Granholm IK 1 - 1 Vastra Storm (Active)"), favouriteRows());

        // Back on football, My games reloads and shows the football favourite again, unaffected by
        // the ice hockey one.
        chooseSport(R.id.sport_football);
        assertEquals(Arrays.asList("[Premier Division]", "Northbridge United 2 - 1 Kingsford Athletic (Active)"), favouriteRows());
    }

    @Test
    public void scoreSuffixesFollowSportAndLastPeriod() {
        start();
        tapAndLoad(R.id.yesterdayDate2);
        // Football: last period 500 is " pen"; none leaves the score bare.
        assertShows("Eastcliff Rovers 1 - 1 pen Deportivo Sierra (Finished)");
        assertShows("Millbrook Town 1 - 2 Northbridge United (Finished)");
        tapAndLoad(R.id.yesterdayDate);
        assertShows("Real Alameda 1 - 2 ot Northbridge United (Finished)");

        // Ice hockey: 400 is " sd", 500 " pen".
        load(() -> chooseSport(R.id.sport_icehockey));
        tapAndLoad(R.id.yesterdayDate2);
        assertShows("Granholm IK 2 - 3 sd Norrvik Hawks (Finished)");
        assertShows("Ilvesjoki Blues 4 - 1 Lakeby Wolves (Finished)");
        tapAndLoad(R.id.yesterdayDate);
        assertShows("Kuusela Lynx 2 - 3 pen Norrvik Hawks (Finished)");
    }

    @Test
    public void onlyTodaysListReloadsSilentlyEveryMinute() {
        start();
        // Each reload lays out a new adapter, so the test detects a reload by a change in adapter
        // identity.
        RecyclerView.Adapter first = list().getAdapter();
        // 61 s of main-looper time passes the one-minute interval, and the wait also checks that
        // the reloaded list laid out every row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Screens.waitUntil(() -> list().getAdapter() != first && list().getChildCount() == FOOTBALL_TODAY.size());
        assertEquals(FOOTBALL_TODAY, rows());
        RecyclerView.Adapter second = list().getAdapter();
        // A second minute shows that the reload repeats rather than firing only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Screens.waitUntil(() -> list().getAdapter() != second && list().getChildCount() == FOOTBALL_TODAY.size());

        // Another date loads once; a minute later it still shows that day.
        tapAndLoad(R.id.tomorrowDate);
        RecyclerView.Adapter tomorrow = list().getAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // 50 rounds of 30 ms give about 1.5 s of wall time for any reload to land, before the test
        // checks that none did.
        for (int i = 0; i < 50; i++) {
            Screens.waitUntil(() -> true);
            sleep(30);
        }
        // The adapter is the same, so the tomorrow list was not reloaded and still shows
        // tomorrow's games.
        assertSame(tomorrow, list().getAdapter());
        assertShows("Stonegate 14:00 Oakfield (Not Started)");
    }

    @Test
    public void aRowTappedAsTheListReloadsOpensNothing() {
        start();
        // The row view is taken from the first adapter, before the reload.
        View row = game("Eastcliff Rovers");
        RecyclerView.Adapter first = list().getAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Screens.waitUntil(() -> list().getAdapter() != first);
        // Both clicks go to a view of the replaced adapter, and neither opens a game nor stores a
        // favourite.
        row.performClick();
        row.findViewById(R.id.imageViewFav).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // getFavorites returns null only while no list was ever saved for the sport, so not even
        // an empty list was written.
        assertNull(new SharedPreference().getFavorites(activity));
    }

    @Test
    public void gamesAndMyGamesSayWhenTheServerIsUnreachable() {
        // The network is cut before the activity is built, so its very first request fails.
        Screens.cutNetwork();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The failure is looked for inside home_frame, with no_games_message as the view that
        // should carry it.
        Screens.assertFailed(activity.findViewById(R.id.home_frame), R.id.no_games_message);

        // The id is saved directly so that My games has an id to load and goes to the network,
        // rather than showing the no-favourites case.
        new SharedPreference().addFavorite(activity, "5010");
        navigate(R.id.nav_my_games);
        Screens.assertFailed(activity.findViewById(R.id.home_frame), R.id.textView13);
    }

    // ---- helpers ----

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForGames();
    }

    private void waitForGames() {
        // The tall screen lets every item be laid out, so equal child and item counts mean the
        // whole day is bound. Because the count must also be above zero, this wait cannot be used
        // for an empty day.
        Screens.waitUntil(() -> list() != null && list().getVisibility() == View.VISIBLE && list().getAdapter() != null
                && list().getChildCount() == list().getAdapter().getItemCount() && list().getChildCount() > 0);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerViewGamesToday);
    }

    /** Runs a user action on the games list and waits until a new answer is laid out. */
    private void load(Runnable action) {
        // The old adapter is taken before the action, so any new adapter ends the wait, even an
        // empty one.
        RecyclerView.Adapter before = list().getAdapter();
        action.run();
        Screens.waitUntil(() -> list() != null && list().getAdapter() != null && list().getAdapter() != before
                && list().getVisibility() == View.VISIBLE && list().getChildCount() == list().getAdapter().getItemCount());
    }

    private void tapAndLoad(int buttonId) {
        load(() -> activity.findViewById(buttonId).performClick());
    }

    private void navigate(int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        Screens.waitUntil(() -> true);
    }

    private void chooseSport(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        Screens.waitUntil(() -> true);
    }

    private List<String> rows() {
        return rows(list());
    }

    private List<String> favouriteRows() {
        Screens.waitUntil(() -> {
            RecyclerView fav = activity.findViewById(R.id.recyclerViewGamesFav);
            return fav != null && fav.getAdapter() != null && fav.getChildCount() == fav.getAdapter().getItemCount();
        });
        return rows(activity.findViewById(R.id.recyclerViewGamesFav));
    }

    /**
     * Reads only laid-out children, which is every row thanks to the tall screen qualifier. A row
     * that has textViewLeagueName is a header.
     */
    private static List<String> rows(RecyclerView recycler) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (row.findViewById(R.id.textViewLeagueName) != null) {
                rows.add("[" + text(row, R.id.textViewLeagueName) + "]");
            } else {
                rows.add(text(row, R.id.textViewHomeTeam) + " " + text(row, R.id.textViewScore) + " "
                        + text(row, R.id.textViewAwayTeam) + " (" + text(row, R.id.textViewMatchStatus) + ")");
            }
        }
        return rows;
    }

    private void assertShows(String row) {
        // The failure message lists the rows currently on screen.
        assertTrue(row + " not in " + rows(), rows().contains(row));
    }

    private View game(String homeTeam) {
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            // Header rows lack textViewHomeTeam and are skipped.
            if (row.findViewById(R.id.textViewHomeTeam) != null && text(row, R.id.textViewHomeTeam).equals(homeTeam)) {
                return row;
            }
        }
        throw new AssertionError("no game row of " + homeTeam + " in " + rows());
    }

    private void star(String homeTeam) {
        game(homeTeam).findViewById(R.id.imageViewFav).performClick();
        Screens.waitUntil(() -> true);
    }

    private static int icon(View row, int imageId) {
        return shadowOf(((ImageView) row.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects every TextView's text depth-first, hidden ones included.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of silently cutting the pause short.
            throw new AssertionError(e);
        }
    }
}
