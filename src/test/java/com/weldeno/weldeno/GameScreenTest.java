/*
 * Drives GameDetailActivity, started either by tapping a row of MainActivity's games list (tap) or
 * directly from leagueId, gameId and sportId extras (open). It checks what the header and each tab
 * page show and which screens their taps start. Both paths end in started, which waits for the tab
 * bar to appear before a test reads anything. Tab pages are reached through page, which selects
 * the tab and reads the fragment from the pager's adapter. List rows are reached through row,
 * which first scrolls the position into view.
 */
package com.weldeno.weldeno;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeno.weldeno.adapters.GameDetailViewPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game screen and its tabs, opened from a row of today's games, and the rules it rests on:
 * the tab set by coverage level, the score suffix and the 60-second reload. The screen is taller
 * than Robolectric's default, whose 470dp leave the tab pages no height below the game header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GameScreenTest {

    @Before
    public void setUp() {
        // Every test builds its activities after this line, against a server started fresh for
        // that test.
        Screens.startServer();
    }

    @After
    public void tearDown() {
        Screens.tearDown();
    }

    @Test
    public void gameScreenShowsHeaderScorecenterTabsAndOpensTeams() {
        GameDetailActivity game = tap(openGames(0), "Northbridge United");

        // The date column is the game's 13:00 UTC start shown in the device zone, so todayAt
        // computes it instead of using a fixed string. textView12 is checked for the away team's
        // name.
        assertEquals(Arrays.asList("Premier Division - Round 10", todayAt("13:00"), "Northbridge United", "Kingsford Athletic",
                "67'", "2 : 1", "(2-1)(0-0)", "Riverside Park", "Mark Ellison", "31250"),
                texts(game, R.id.textViewLeagueName, R.id.textViewDateTime, R.id.textViewHomeTeam, R.id.textView12, R.id.textViewStatus,
                        R.id.textViewScore, R.id.textViewPeriod, R.id.textView6, R.id.textViewrefreename, R.id.textViewreSpectatorsCount));
        // Icons are compared in tab order by the drawable resource each tab icon was created from.
        // Five tabs is the full set this game gets.
        assertTabIcons(game, R.drawable.commentary, R.drawable.match_history, R.drawable.lineup, R.drawable.game_stats, R.drawable.head_to_head);

        // Each assertStarted consumes the next started intent, so each click is checked before the
        // next one. The home name and the away logo both lead to TeamDetailActivity with that
        // team's id, name and short name.
        game.findViewById(R.id.textViewHomeTeam).performClick();
        assertStarted(game, TeamDetailActivity.class, "teamId", "201", "teamName", "Northbridge United", "teamshortName", "NBU");
        game.findViewById(R.id.awayTeamLogo).performClick();
        assertStarted(game, TeamDetailActivity.class, "teamId", "203", "teamName", "Kingsford Athletic", "teamshortName", "KIA");
    }

    @Test
    public void commentaryTabListsMinuteTextAndIcon() {
        GameDetailActivity game = tap(openGames(0), "Northbridge United");
        View page = page(game, 0);
        RecyclerView list = page.findViewById(R.id.recyclerViewCommentry);

        assertEquals(View.GONE, page.findViewById(R.id.emptyMessage_layout).getVisibility());
        assertEquals(10, list.getAdapter().getItemCount());
        // Commentary rows run from the latest minute down: 63' at the top, half-time at row 4 and
        // the 45'+2 goal at row 5.
        assertComment(row(list, 0), "63'", "Yellow card for Owen Marsh (Northbridge United).", R.drawable.yellowcard);
        assertComment(row(list, 4), "45'+4", "Half-time.", R.drawable.whistle);
        assertComment(row(list, 5), "45'+2", "Goal! Luis Serrano (Northbridge United) makes it 2-1, assisted by Ryan Holt.", R.drawable.football_icon);
    }

    @Test
    public void matchActionsTabListsEventsAndOpensPlayer() {
        GameDetailActivity game = tap(openGames(0), "Northbridge United");
        RecyclerView list = page(game, 1).findViewById(R.id.recyclerViewMatchActions);

        // Match action rows run the other way, from the 12' goal at row 0 to the 45'+2 entry at
        // row 3.
        assertEquals(9, list.getAdapter().getItemCount());
        View goal = row(list, 0);
        // A home-side event leaves the away result and the away player as empty strings.
        assertEquals(Arrays.asList("Ryan Holt", "1-0", "12'", "", ""),
                texts(goal, R.id.textViewHomePlayer, R.id.homeResult, R.id.textViewActionTime, R.id.awayResult, R.id.textViewAwayPlayer));
        assertEquals(R.drawable.football_icon, icon(goal, R.id.imageViewHomeAction));
        View card = row(list, 1);
        assertEquals("Sam Price", text(card, R.id.textViewAwayPlayer));
        assertEquals(R.drawable.yellowcard, icon(card, R.id.imageViewAwayAction));
        assertEquals("45'+2", text(row(list, 3), R.id.textViewActionTime));
        // Substitutions show the in icon and the out icon on separate rows, 4 and then 5.
        assertEquals(R.drawable.subsitutein, icon(row(list, 4), R.id.imageViewHomeAction));
        assertEquals(R.drawable.subsituteout, icon(row(list, 5), R.id.imageViewHomeAction));

        // the empty side of a row opens nothing; the name opens the player's screen
        card.findViewById(R.id.textViewHomePlayer).performClick();
        // getNextStartedActivity gives null when the click started no screen. The card belongs to
        // Sam Price on the away side, so the home name is the row's empty side.
        assertNull(shadowOf(game).getNextStartedActivity());
        goal.findViewById(R.id.textViewHomePlayer).performClick();
        // The player screen receives the player's id together with the game's sport id.
        assertStarted(game, PlayerStatsActivity.class, "playerId", "2104", "sportId", "6046");
    }

    @Test
    public void lineUpsTabGroupsPlayersByPositionAndOpensPlayer() {
        GameDetailActivity game = tap(openGames(0), "Northbridge United");
        View page = page(game, 2);
        RecyclerView home = page.findViewById(R.id.recyclerViewHomeTeamLineup);
        RecyclerView away = page.findViewById(R.id.recyclerViewAwayTeamLineup);

        // The 11 adapter items mix headers and players: the GoalKeeper header at 0 with Adam Reeve
        // at 1, the Forward header at 6 with Luis Serrano at 8, and the Substituter header at 9
        // with Leo Grant at 10.
        assertEquals(11, home.getAdapter().getItemCount());
        assertEquals(Arrays.asList("GoalKeeper", "Forward"), Arrays.asList(text(row(home, 0), R.id.textViewPositionHeader),
                text(row(home, 6), R.id.textViewPositionHeader)));
        assertEquals(Arrays.asList("1", "Adam Reeve"), texts(row(home, 1), R.id.textViewShirt, R.id.textView3));
        assertEquals(Arrays.asList("11", "Luis Serrano"), texts(row(home, 8), R.id.textViewShirt, R.id.textView3));
        // a player who came on is listed under the substitutes
        assertEquals("Substituter", text(row(home, 9), R.id.textViewPositionHeader));
        assertEquals("Leo Grant", text(row(home, 10), R.id.textView3));
        assertEquals("Niall Doyle", text(row(away, 9), R.id.textView3));

        // Clicking a whole player row, not just a name view, starts the player screen.
        row(home, 1).performClick();
        assertStarted(game, PlayerStatsActivity.class, "playerId", "2101", "sportId", "6046");
    }

    @Test
    public void statisticsTabShowsFootballSummaryAndFormGuide() {
        GameDetailActivity game = tap(openGames(0), "Northbridge United");
        View page = page(game, 3);

        // The football summary layout is visible here, while the ice hockey game shows
        // gameStatsLinearLayoutIceHockey instead.
        assertEquals(View.VISIBLE, page.findViewById(R.id.gameStatsLinearLayout).getVisibility());
        assertEquals(Arrays.asList("54 %", "46 %", "5", "3", "11"),
                texts(page, R.id.textViewBPHome, R.id.textViewBPAway, R.id.textViewSonTHome, R.id.textViewSOTAway, R.id.textViewFAway));

        RecyclerView form = page.findViewById(R.id.recyclerViewFormGuide);
        // There are five form rows. In each, textView and textViewawayFTresult hold the two sides'
        // results and textView8 holds the competition name.
        assertEquals(5, form.getAdapter().getItemCount());
        View first = row(form, 0);
        assertEquals(Arrays.asList("1 - 2", "Continental Cup", "3 - 1"), texts(first, R.id.textView, R.id.textView8, R.id.textViewawayFTresult));
        // win_holder, draw_holder and loose_holder mark each side's result for that earlier game.
        assertEquals(R.drawable.win_holder, icon(first, R.id.imageViewHomePosition));
        assertEquals(R.drawable.win_holder, icon(first, R.id.imageViewAwayResult));
        assertEquals(R.drawable.draw_holder, icon(row(form, 1), R.id.imageViewAwayResult));
        assertEquals(R.drawable.draw_holder, icon(row(form, 3), R.id.imageViewHomePosition));
        assertEquals(R.drawable.loose_holder, icon(row(form, 3), R.id.imageViewAwayResult));
        // the away team has played only four earlier games
        assertEquals("", text(row(form, 4), R.id.textViewawayFTresult));
        assertEquals(R.drawable.transparent, icon(row(form, 4), R.id.imageViewAwayResult));
    }

    @Test
    public void headToHeadTabShowsMeetingsAndTotals() {
        GameDetailActivity game = tap(openGames(0), "Northbridge United");
        View page = page(game, 4);

        assertEquals(View.GONE, page.findViewById(R.id.emptyMessage_layout).getVisibility());
        assertEquals(Arrays.asList("2", "1", "1", "0", "1"), texts(page, R.id.textViewTPHome, R.id.textViewTDAway, R.id.textViewAWHome,
                R.id.textViewAWAway, R.id.textViewhomeLossesAway));
        RecyclerView meetings = page.findViewById(R.id.recyclerViewpreviousmeeting);
        // Row 0 lists Kingsford Athletic, this game's away team, as the home team, so meetings
        // keep their own home and away sides.
        assertEquals(2, meetings.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Kingsford Athletic", "1 - 1"), texts(row(meetings, 0), R.id.textViewHomeTeam, R.id.textViewScore));
        assertEquals("1 - 2", text(row(meetings, 1), R.id.textViewScore));
    }

    @Test
    public void coverageLevelPicksFourOrTwoTabsAndMissingFactsShowNA() {
        MainActivity games = openGames(0);
        // The same list can be tapped again because tap reads the next started intent each time.
        // This game gets four tabs and has no commentary tab.
        GameDetailActivity liveScorers = tap(games, "Eastcliff Rovers");
        assertTabIcons(liveScorers, R.drawable.match_history, R.drawable.squad, R.drawable.game_stats, R.drawable.head_to_head);
        assertEquals("Finished", text(liveScorers, R.id.textViewStatus));

        // a live game below SCORECENTER shows the bare minute
        GameDetailActivity live = tap(games, "Atletico Costa");
        assertEquals(Arrays.asList("34", "0 : 1"), texts(live, R.id.textViewStatus, R.id.textViewScore));

        GameDetailActivity basic = tap(games, "Deportivo Sierra");
        // Only the statistics and head-to-head tabs appear, and with no facts the three fact
        // fields read N/A.
        assertTabIcons(basic, R.drawable.game_stats, R.drawable.head_to_head);
        assertEquals(Arrays.asList("Not started", "N/A", "N/A", "N/A"),
                texts(basic, R.id.textViewStatus, R.id.textView6, R.id.textViewrefreename, R.id.textViewreSpectatorsCount));
    }

    @Test
    public void scoreSuffixFollowsLastPeriodAndSport() {
        // open bypasses the list and starts the screen from ids, so these games need not be on
        // today's list. The suffix depends on the sport id as well as the last period, which is
        // why the ice hockey game gets sd.
        assertEquals("1 : 2 ot", text(open("1002", "5021", "6046"), R.id.textViewScore));
        assertEquals("1 : 1 pen", text(open("1002", "5020", "6046"), R.id.textViewScore));
        assertEquals("2 : 3 sd", text(open("2001", "6003", "35232"), R.id.textViewScore));
    }

    @Test
    public void emptyGameShowsTabMessages() {
        // The game still has five tabs, but its commentary, match actions and line-up pages have
        // no data, so each of the three shows the empty message.
        GameDetailActivity game = open("1001", "5014", "6046");
        assertEquals(5, ((TabLayout) game.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals(View.VISIBLE, page(game, 0).findViewById(R.id.emptyMessage_layout).getVisibility());
        assertEquals(View.VISIBLE, page(game, 1).findViewById(R.id.emptyMessage_layout).getVisibility());
        assertEquals(View.VISIBLE, page(game, 2).findViewById(R.id.emptyMessage_layout).getVisibility());

        // these teams never met before
        View h2h = page(tap(openGames(0), "Deportivo Sierra"), 1);
        // This game has only two tabs, so head to head is page 1 here rather than page 4. Its
        // summary layout is hidden while the message shows.
        assertEquals(View.VISIBLE, h2h.findViewById(R.id.emptyMessage_layout).getVisibility());
        assertEquals(View.GONE, h2h.findViewById(R.id.head2headLinearLayout).getVisibility());
    }

    @Test
    public void iceHockeyGameShowsClockTimesLinesAndHockeySummary() {
        // openGames with the ice hockey menu item switches MainActivity's sport before tap looks
        // for the row.
        GameDetailActivity game = tap(openGames(R.id.sport_icehockey), "Norrvik Hawks");
        // The score line holds one bracket for each of the three periods.
        assertEquals(Arrays.asList("3 : 2", "(1-1)(1-0)(1-1)"), texts(game, R.id.textViewScore, R.id.textViewPeriod));

        RecyclerView comments = page(game, 0).findViewById(R.id.recyclerViewCommentry);
        // Ice hockey minutes show as clock times such as 58:02, and row 12 shows no time at all.
        assertEquals("58:02", text(row(comments, 1), R.id.textViewActionMinute));
        assertEquals(R.drawable.icehockey_stick, icon(row(comments, 1), R.id.ImageActionType));
        assertEquals("", text(row(comments, 12), R.id.textViewActionMinute));

        RecyclerView actions = page(game, 1).findViewById(R.id.recyclerViewMatchActions);
        View first = row(actions, 0);
        assertEquals(Arrays.asList("Oskar Dahl", "5:12"), texts(first, R.id.textViewHomePlayer, R.id.textViewActionTime));
        assertEquals(R.drawable.icehockey_puck, icon(first, R.id.imageViewHomeAction));
        assertEquals("15:03", text(row(actions, 2), R.id.textViewActionTime));
        // Not every time is in minutes and seconds: row 5 shows 41.
        assertEquals("41", text(row(actions, 5), R.id.textViewActionTime));
        assertEquals(R.drawable.icehockey_stick, icon(row(actions, 5), R.id.imageViewAwayAction));
        row(actions, 0).findViewById(R.id.textViewHomePlayer).performClick();
        // The player screen receives the ice hockey game's sport id.
        assertStarted(game, PlayerStatsActivity.class, "playerId", "3104", "sportId", "35232");

        RecyclerView lineUp = page(game, 2).findViewById(R.id.recyclerViewHomeTeamLineup);
        // Ice hockey line-ups are grouped by lines, so row 2 is the 1st line header.
        assertEquals("1st line", text(row(lineUp, 2), R.id.textViewPositionHeader));

        View stats = page(game, 3);
        assertEquals(View.VISIBLE, stats.findViewById(R.id.gameStatsLinearLayoutIceHockey).getVisibility());
        // These fields exist only in the ice hockey summary layout.
        assertEquals(Arrays.asList("32", "29", "12", "1"),
                texts(stats, R.id.textViewShotsHome, R.id.textViewSavesAway, R.id.textViewtotalPIMsHome, R.id.textViewpim5Away));
    }

    @Test
    public void gameScreenReloadsEverySixtySeconds() {
        GameDetailActivity game = tap(openGames(0), "Northbridge United");
        ViewPager pager = game.findViewById(R.id.viewpager);
        PagerAdapter first = pager.getAdapter();
        // Tab 3 is opened first so that the end of the test can show the reload keeps the selected
        // tab.
        page(game, 3);

        // idleFor moves Robolectric's main-looper clock 59 s ahead and runs whatever falls due,
        // just short of the 60 s reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        // Half a second of wall time gives any reload that had started time to land, so finding
        // the same adapter afterwards means none did.
        long end = System.currentTimeMillis() + 500;
        Screens.waitUntil(() -> System.currentTimeMillis() > end);
        assertSame(first, pager.getAdapter());

        // Two more seconds take the clock to 61 s, past the interval. The reload builds a new
        // adapter, still with five pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screens.waitUntil(() -> pager.getAdapter() != first);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("2 : 1", text(game, R.id.textViewScore));
        // The reload keeps the tab the user is on.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, ((TabLayout) game.findViewById(R.id.tabLayout)).getSelectedTabPosition());
    }

    @Test
    public void aGameScreenStartedAgainFormatsForItsOwnSport() {
        // A controller is kept so that this football screen can be stopped and restarted later in
        // the same test.
        ActivityController<GameDetailActivity> football = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent().putExtra("leagueId", "1001").putExtra("gameId", "5010").putExtra("sportId", "6046")).setup();
        TextView status = football.get().findViewById(R.id.textViewStatus);
        Screens.waitUntil(() -> "67'".equals(status.getText().toString()));
        // The football screen is paused and stopped before another screen opens, as when the user
        // leaves it.
        football.pause().stop();
        // An ice hockey game screen is opened while the football one is stopped.
        open("2001", "6003", "35232");
        // 61 s passes the reload interval while the football screen is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Screens.waitUntil(() -> true);

        PagerAdapter before = ((ViewPager) football.get().findViewById(R.id.viewpager)).getAdapter();
        football.restart().resume();
        // A new adapter shows that the football screen reloaded after resuming. Its status must
        // still use the football format 67', not the ice hockey game's.
        Screens.waitUntil(() -> ((ViewPager) football.get().findViewById(R.id.viewpager)).getAdapter() != before);
        assertEquals("67'", status.getText().toString());
    }

    /** Today's games of the sport chosen in the menu (0 keeps football). */
    private static MainActivity openGames(int sportItem) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 0 is not a menu item id here, only the signal to stay on the default sport. idle() runs
        // the menu handling before the caller reads the list.
        if (sportItem != 0) {
            shadowOf(main).clickMenuItem(sportItem);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    /** Taps the game row of this home team and opens the game screen it starts. */
    private static GameDetailActivity tap(MainActivity main, String homeTeam) {
        RecyclerView list = main.findViewById(R.id.recyclerViewGamesToday);
        // The search needs an adapter and at least one laid-out row.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The loop runs over adapter positions rather than children, and row scrolls each one into
        // view, so rows below the screen are found too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView home = row.findViewById(R.id.textViewHomeTeam);
            // Header rows have no textViewHomeTeam, so home is null for them and they are skipped.
            if (home != null && homeTeam.contentEquals(home.getText())) {
                row.performClick();
                Intent intent = shadowOf(main).getNextStartedActivity();
                // The tapped row must start GameDetailActivity, and started then builds the screen
                // from that same intent.
                assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
                return started(intent);
            }
        }
        // This is reached when no row's home team matches, including when the list is empty.
        throw new AssertionError("no game row of " + homeTeam);
    }

    private static GameDetailActivity open(String leagueId, String gameId, String sportId) {
        Intent intent = new Intent().putExtra("leagueId", leagueId).putExtra("gameId", gameId).putExtra("sportId", sportId);
        return started(intent);
    }

    private static GameDetailActivity started(Intent intent) {
        GameDetailActivity game = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        TabLayout tabs = game.findViewById(R.id.tabLayout);
        // The visible tab bar marks the game as loaded, and tests read the header and tabs only
        // after it appears.
        Screens.waitUntil(() -> tabs.getVisibility() == View.VISIBLE);
        return game;
    }

    /** Selects a tab and returns the view of the fragment the pager then creates for it. */
    private static View page(GameDetailActivity game, int tab) {
        ViewPager pager = game.findViewById(R.id.viewpager);
        ((TabLayout) game.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        Fragment fragment = ((GameDetailViewPagerAdapter) pager.getAdapter()).getItem(tab);
        // Waiting for both the fragment's view and the pager's current item makes sure the tab
        // selection reached the pager, not just the tab bar.
        Screens.waitUntil(() -> fragment.getView() != null && pager.getCurrentItem() == tab);
        return fragment.getView();
    }

    /** The row at this position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // findViewHolderForAdapterPosition stays null until the scrolled-to position has been laid
        // out.
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertTabIcons(GameDetailActivity game, int... icons) {
        TabLayout tabs = game.findViewById(R.id.tabLayout);
        assertEquals(icons.length, tabs.getTabCount());
        for (int i = 0; i < icons.length; i++) {
            assertEquals("tab " + i, icons[i], res(tabs.getTabAt(i).getIcon()));
        }
    }

    private static void assertComment(View row, String minute, String text, int icon) {
        assertEquals(minute, text(row, R.id.textViewActionMinute));
        assertEquals(text, text(row, R.id.textViewCommentryDetail));
        assertEquals(icon, icon(row, R.id.ImageActionType));
    }

    /** The screen started last, with its extras given as name, value pairs. */
    private static void assertStarted(GameDetailActivity game, Class<?> screen, String... extras) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Extras must come in name, value pairs, because an odd count makes extras[i + 1] run past
        // the end of the array.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    /** The stand-in's date of a game today at this UTC time, in the device's zone. */
    private static String todayAt(String utcTime) {
        ZoneId zone = TimeZone.getDefault().toZoneId();
        // Takes today's date in the device zone, reads the time as UTC on that date and converts
        // it back to the device zone. Example: in zone UTC+02:00, "13:00" becomes that date
        // followed by 15:00, in yyyy-MM-dd HH:mm form.
        return LocalDate.now(zone).atTime(java.time.LocalTime.parse(utcTime)).atOffset(ZoneOffset.UTC)
                .atZoneSameInstant(zone).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static List<String> texts(Object screen, int... ids) {
        // Accepts either a View or a GameDetailActivity, searching the activity's whole window in
        // the second case. Any other object fails the cast.
        View parent = screen instanceof View ? (View) screen : ((GameDetailActivity) screen).getWindow().getDecorView();
        return Arrays.stream(ids).mapToObj(id -> text(parent, id)).collect(Collectors.toList());
    }

    private static String text(GameDetailActivity game, int id) {
        return texts(game, id).get(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int icon(View parent, int id) {
        return res(((ImageView) parent.findViewById(id)).getDrawable());
    }

    private static int res(Drawable drawable) {
        // Drawables are compared by the resource id Robolectric records when a drawable is
        // created, which is why the expected values are R.drawable ids.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
