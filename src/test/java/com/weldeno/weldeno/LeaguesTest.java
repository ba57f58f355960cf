/*
 * Robolectric tests drive MainActivity through its bottom navigation to the games list, the
 * leagues list, My Leagues and a league's three-tab screen. They check the rows, texts, drawables
 * and colours shown, and the intents that rows start. Each test gets a freshly built activity
 * after Screens.startServer, and Screens.tearDown runs after it. Helpers navigate (nav,
 * showLeagues, showMyLeagues, openLeague), reach a tab's child fragment (page, pageFragment) and
 * read text out of flat or nested RecyclerViews (children, nested, texts, row). After each action
 * the tests wait through Screens.waitUntil or await, because lists fill only once their data has
 * loaded.
 */
package com.weldeno.weldeno;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeno.weldeno.fragments.FixturesFragment;
import com.weldeno.weldeno.fragments.FixturesStandingsFragment;
import com.weldeno.weldeno.fragments.FixturesStandingsScorerFragment;
import com.weldeno.weldeno.fragments.StandingsFragment;
import com.weldeno.weldeno.fragments.TopScorersFragment;
import com.weldeno.weldeno.preferences.SharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourite leagues, the leagues list and a league's standings, fixtures and top
 * scorers tabs, against the stand-in server. A tall screen lays out every row of the lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LeaguesTest {

    /**
     * Built again in setUp for every test and shared by all helpers, which look views up through
     * it.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // The server is started before the activity is built, so the loads the activity makes on
        // creation, such as the games list the first test reads, find it already running.
        Screens.startServer();
        // setup() moves the activity through create, start and resume, so its views exist before
        // the test looks them up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Screens.tearDown();
    }

    // ---- favourite leagues ----

    @Test
    public void starsOnGamesAndLeaguesListsFillMyLeaguesWhichOpensTheLeague() {
        // The games list starts empty and fills after loading, so the test waits for at least one
        // row before searching it.
        RecyclerView games = activity.findViewById(R.id.recyclerViewGamesToday);
        Screens.waitUntil(() -> games.getChildCount() > 0);
        // The star sits in the league header row of the games list, found by the header's league
        // name.
        ImageView headerStar = row(games, R.id.textViewLeagueName, "Premier Division").findViewById(R.id.imageViewFavLeague);
        headerStar.performClick();
        assertEquals(R.drawable.fav, drawableOf(headerStar));

        // The star set on the games list must also show in the leagues list, so both lists read
        // the same saved favourites.
        RecyclerView leagues = showLeagues();
        View premier = row(leagues, R.id.textViewLeagueName, "Premier Division");
        assertEquals(R.drawable.fav, drawableOf(premier.findViewById(R.id.imageViewFav)));
        // Continental Cup is not yet a favourite, so its star shows the plain star before the
        // click and the fav drawable after it.
        ImageView cupStar = row(leagues, R.id.textViewLeagueName, "Continental Cup").findViewById(R.id.imageViewFav);
        assertEquals(R.drawable.star, drawableOf(cupStar));
        cupStar.performClick();
        assertEquals(R.drawable.fav, drawableOf(cupStar));

        RecyclerView mine = showMyLeagues();
        // Both leagues are expected, Premier Division first, matching the order in which they were
        // starred above.
        assertEquals(Arrays.asList("Premier Division", "Continental Cup"), texts(mine, R.id.textViewLeagueName));
        assertEquals("My Leagues", activity.toolbar_subtitle.getText().toString());

        // The click goes to the name TextView inside the row, because that view is what opens the
        // league.
        row(mine, R.id.textViewLeagueName, "Continental Cup").findViewById(R.id.textViewLeagueName).performClick();
        // Opening a league swaps the fragment in home_frame, so the test waits for the league
        // screen before reading its tabs.
        Screens.waitUntil(() -> homeFrame() instanceof FixturesStandingsScorerFragment);
        assertEquals("Continental Cup", activity.toolbar_subtitle.getText().toString());
        RecyclerView table = page(0, StandingsFragment.class).findViewById(R.id.recyclerViewStandings);
        Screens.waitUntil(() -> table.getChildCount() > 0);
        // A staged cup shows one section named after the league, with its teams in the table
        // nested inside that section.
        assertEquals(Arrays.asList("Continental Cup"), texts(table, R.id.textViewSectionName));
        assertEquals(Arrays.asList("Eastcliff Rovers", "Northbridge United", "Deportivo Sierra", "Real Alameda"),
                texts(nested(table, R.id.recyclerViewTableRows), R.id.textViewTeam));
    }

    @Test
    public void myLeaguesShowsItsMessageWithNoneSavedAndAfterTheLastIsRemoved() {
        // No favourite is saved at this point, so My Leagues shows its empty message straight
        // away.
        nav(R.id.nav_my_leagues);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_favLeagues_message).getVisibility());

        RecyclerView leagues = showLeagues();
        row(leagues, R.id.textViewLeagueName, "Liga Primera").findViewById(R.id.imageViewFav).performClick();
        RecyclerView mine = showMyLeagues();
        assertEquals(Arrays.asList("Liga Primera"), texts(mine, R.id.textViewLeagueName));
        // Liga Primera is the only saved league, so it is child 0.
        ImageView star = mine.getChildAt(0).findViewById(R.id.imageViewFav);
        star.performClick();
        assertEquals(R.drawable.star, drawableOf(star));

        // Navigating to My Leagues again rebuilds the screen, which now shows the message because
        // the last favourite was removed.
        nav(R.id.nav_my_leagues);
        TextView message = activity.findViewById(R.id.no_favLeagues_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.no_favourite_leagues), message.getText().toString());
    }

    /**
     * A 200dp-high screen cannot show all five saved leagues at once, so scrolling has to take
     * rows off screen and reuse their views.
     */
    @Test
    @Config(qualifiers = "w400dp-h200dp")
    public void myLeaguesRowsShowTheirOwnSavedStateWhenScrolledAndRecycled() {
        // The five ids are saved straight into preferences, with no star clicks, before My Leagues
        // is opened.
        for (String id : Arrays.asList("1001", "1002", "1003", "1004", "1005")) {
            new SharedPreference().addFavoriteLeagues(activity, id);
        }
        RecyclerView mine = showMyLeagues();
        // With five rows, a row scrolled off is recycled at once only without the view cache.
        mine.setItemViewCacheSize(0);
        // Prefetch is turned off as well, so no extra rows are bound ahead of the scroll that
        // could keep the star of the removed row.
        mine.getLayoutManager().setItemPrefetchEnabled(false);
        ImageView first = mine.getChildAt(0).findViewById(R.id.imageViewFav);
        // Unstarring the first row changes only its icon here; the row stays in the list until the
        // screen is shown again.
        first.performClick();
        assertEquals(R.drawable.star, drawableOf(first));
        // Ten steps of 40 pixels scroll 400 pixels in all, far enough that the first, unstarred
        // row leaves the screen and its view is used again for a row further down.
        for (int i = 0; i < 10; i++) {
            mine.scrollBy(0, 40);
            Screens.waitUntil(() -> true);
        }
        // Every row still on screen is a saved league, so each must show fav; a recycled view that
        // kept the unstarred row's icon would fail here. The league name is the failure message.
        for (View row : children(mine)) {
            assertEquals(text(row, R.id.textViewLeagueName), R.drawable.fav, drawableOf(row.findViewById(R.id.imageViewFav)));
        }
    }

    // ---- leagues list ----

    @Test
    public void leaguesListGroupsLeaguesAndOpensEachLeagueWithBackToTheList() {
        RecyclerView leagues = showLeagues();
        List<String> shown = new ArrayList<>();
        // Header rows carry textViewLeagueHeader and league rows do not, so header is null for a
        // league row and its name is read instead.
        for (int i = 0; i < leagues.getChildCount(); i++) {
            TextView header = leagues.getChildAt(i).findViewById(R.id.textViewLeagueHeader);
            TextView name = leagues.getChildAt(i).findViewById(R.id.textViewLeagueName);
            shown.add(header != null ? "[" + header.getText() + "]" : name.getText().toString());
        }
        // Premier Division and Liga Primera appear twice, under Top Leagues and again under their
        // country, so the list has twelve rows in all.
        assertEquals(Arrays.asList("[Top Leagues]", "Premier Division", "Liga Primera", "[International Leagues]", "Continental Cup",
                "[Country Leagues]", "[England]", "Premier Division", "First Division", "Reserve League", "[Spain]", "Liga Primera"), shown);

        // openLeague clicks the first matching row, here the one under Top Leagues.
        openLeague("Liga Primera");
        TabLayout tabs = homeFrame().getView().findViewById(R.id.tabLayout);
        assertEquals("Standings Fixtures Top Scorers", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        assertEquals("Deportivo Sierra", standingRows().get(0));

        // Back leaves the league screen for the leagues list, checked through its fragment type
        // and the toolbar subtitle.
        activity.onBackPressed();
        Screens.waitUntil(() -> homeFrame() instanceof FixturesStandingsFragment);
        RecyclerView again = activity.findViewById(R.id.recyclerViewTopLeagues);
        // All twelve rows are awaited, the same count as the first visit, before the next league
        // is chosen from them.
        Screens.waitUntil(() -> again.getChildCount() == 12);
        assertEquals("Leagues", activity.toolbar_subtitle.getText().toString());

        // The league opened next shows its own table, not the one cached for the first.
        openLeague("Premier Division");
        assertEquals("Northbridge United", standingRows().get(0));
    }

    // ---- standings ----

    @Test
    public void standingsShowTheTotalTableWithZonesAndATeamRowOpensTheTeam() {
        openLeague("Premier Division");
        RecyclerView table = page(0, StandingsFragment.class).findViewById(R.id.recyclerViewStandings);
        // The test waits for all six team rows. nested only sees rows laid out on screen, and the
        // tall test screen makes room for them.
        Screens.waitUntil(() -> nested(table, R.id.recyclerViewTableRows).size() == 6);
        List<View> rows = nested(table, R.id.recyclerViewTableRows);
        assertEquals(Arrays.asList("Northbridge United", "Eastcliff Rovers", "Kingsford Athletic", "Millbrook Town", "Harbour Wanderers", "Ashworth City"),
                texts(rows, R.id.textViewTeam));
        assertEquals(Arrays.asList("10", "8", "5", "3", "1", "0"), texts(rows, R.id.textViewPts));
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), texts(rows, R.id.textViewRank));
        // The leader's 4 played, 3 won, 1 drawn and 0 lost gives 3 × 3 + 1 × 1 = 10 points, the
        // top value above.
        assertEquals("4 3 1 0", text(rows.get(0), R.id.textViewGP) + " " + text(rows.get(0), R.id.textViewWin) + " "
                + text(rows.get(0), R.id.textViewDraw) + " " + text(rows.get(0), R.id.textViewLost));
        // Lines 1-1, 2-3 and 6-6 are the first, second and third zones; 4 and 5 are in none.
        int[] zones = {R.color.line1GreenColor, R.color.line2BrownColor, R.color.line2BrownColor, R.color.colorWhite, R.color.colorWhite, R.color.line3BlueColor};
        // Each row's zone strip is the textView14 background, checked row by row with the row
        // number as the failure message.
        for (int i = 0; i < 6; i++) {
            assertEquals("row " + (i + 1), ContextCompat.getColor(activity, zones[i]),
                    ((ColorDrawable) rows.get(i).findViewById(R.id.textView14).getBackground()).getColor());
        }

        // Row two is Eastcliff Rovers, so the intent must carry its id 202 and its name.
        rows.get(1).performClick();
        // Under Robolectric, startActivity only records the intent, and getNextStartedActivity
        // returns it for checking.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("202", started.getStringExtra("teamId"));
        assertEquals("Eastcliff Rovers", started.getStringExtra("teamName"));
    }

    @Test
    public void eachSplitSortsTheTableByItsOwnPoints() {
        openLeague("Premier Division");
        View standings = page(0, StandingsFragment.class);
        RecyclerView table = standings.findViewById(R.id.recyclerViewStandings);
        Screens.waitUntil(() -> nested(table, R.id.recyclerViewTableRows).size() == 6);

        // The home split has its own order. Harbour Wanderers, fifth in total, moves above
        // Millbrook Town on home points of 1 against 0.
        standings.findViewById(R.id.home).performClick();
        await(() -> texts(nested(table, R.id.recyclerViewTableRows), R.id.textViewTeam),
                Arrays.asList("Northbridge United", "Eastcliff Rovers", "Kingsford Athletic", "Harbour Wanderers", "Millbrook Town", "Ashworth City"));
        List<View> rows = nested(table, R.id.recyclerViewTableRows);
        assertEquals(Arrays.asList("6", "4", "4", "1", "0", "0"), texts(rows, R.id.textViewPts));
        // In a split table the first row's zone strip is hidden rather than coloured.
        assertEquals(View.INVISIBLE, rows.get(0).findViewById(R.id.textView14).getVisibility());

        standings.findViewById(R.id.away).performClick();
        await(() -> texts(nested(table, R.id.recyclerViewTableRows), R.id.textViewTeam),
                Arrays.asList("Northbridge United", "Eastcliff Rovers", "Millbrook Town", "Kingsford Athletic", "Harbour Wanderers", "Ashworth City"));
        // Home and away points add up to the total table. Northbridge 6 + 4 = 10, Eastcliff 4 + 4
        // = 8, Kingsford 4 + 1 = 5, Millbrook 0 + 3 = 3, Harbour 1 + 0 = 1, Ashworth 0 + 0 = 0.
        assertEquals(Arrays.asList("4", "4", "3", "1", "0", "0"), texts(nested(table, R.id.recyclerViewTableRows), R.id.textViewPts));

        standings.findViewById(R.id.total).performClick();
        // Back on the total split, the points return to the order first shown.
        await(() -> texts(nested(table, R.id.recyclerViewTableRows), R.id.textViewPts), Arrays.asList("10", "8", "5", "3", "1", "0"));
    }

    // ---- fixtures ----

    @Test
    public void fixturesShowUpcomingAndPreviousGamesByRoundAndAGameRowOpensTheGame() {
        openLeague("Premier Division");
        View fixtures = page(1, FixturesFragment.class);
        RecyclerView rounds = fixtures.findViewById(R.id.recyclerViewFixtures);
        // Upcoming games: three games in two rounds, so a round section can hold more than one
        // game.
        Screens.waitUntil(() -> nested(rounds, R.id.recyclerViewEventRows).size() == 3);
        assertEquals(Arrays.asList("Round 10", "Round 11"), texts(rounds, R.id.textViewRoundSectionName));
        assertEquals(Arrays.asList("Ashworth City", "Kingsford Athletic", "Millbrook Town"),
                texts(nested(rounds, R.id.recyclerViewEventRows), R.id.textViewHomeTeam));

        fixtures.findViewById(R.id.previousFixtures).performClick();
        // Previous rounds are listed newest first. Round 10 appears in both views, since its first
        // game is still active.
        await(() -> texts(rounds, R.id.textViewRoundSectionName), Arrays.asList("Round 10", "Round 9", "Round 8", "Round 5", "Round 4", "Round 1"));
        Screens.waitUntil(() -> nested(rounds, R.id.recyclerViewEventRows).size() == 11);
        List<View> games = nested(rounds, R.id.recyclerViewEventRows);
        // Only the first five of the eleven scores are compared.
        assertEquals(Arrays.asList("2 - 1", "2 - 1", "3 - 1", "0 - 0", "1 - 2"), texts(games, R.id.textViewScore).subList(0, 5));
        // The first previous game is still running, so its status reads Active where a finished
        // game would show the full-time icon, as the next game does.
        assertEquals("Active", text(games.get(0), R.id.textViewMatchStatus));
        // The finished game shows the ft drawable in its imageTeamLogo view.
        assertEquals(R.drawable.ft, drawableOf(games.get(1).findViewById(R.id.imageTeamLogo)));

        // The third previous game, scored 3 - 1, opens the game screen with its game, league and
        // sport ids.
        games.get(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5006", started.getStringExtra("gameId"));
        assertEquals("1001", started.getStringExtra("leagueId"));
        assertEquals("6046", started.getStringExtra("sportId"));
    }

    @Test
    public void otherLeagueTypesGroupRoundsUnderTheLeagueOrMergeThem() {
        // A staged league of ten rounds or more: a league heading, then its rounds.
        openLeague("Continental Cup");
        View fixtures = page(1, FixturesFragment.class);
        RecyclerView rounds = fixtures.findViewById(R.id.recyclerViewFixtures);
        Screens.waitUntil(() -> nested(rounds, R.id.recyclerViewEventRows).size() == 1);
        // The league heading comes first as its own section name, followed by its round.
        assertEquals(Arrays.asList("Continental Cup", "Quarter-finals"), texts(rounds, R.id.textViewRoundSectionName));
        fixtures.findViewById(R.id.previousFixtures).performClick();
        // Earlier stages follow newest first: Round of 16, then Matchday 6.
        await(() -> texts(rounds, R.id.textViewRoundSectionName), Arrays.asList("Continental Cup", "Round of 16", "Matchday 6"));
        Screens.waitUntil(() -> nested(rounds, R.id.recyclerViewEventRows).size() == 4);
        // Scores keep a suffix for how the game was decided: ot or pen.
        assertEquals(Arrays.asList("0 - 1", "1 - 2 ot", "1 - 1 pen", "0 - 2"), texts(nested(rounds, R.id.recyclerViewEventRows), R.id.textViewScore));

        // A staged league of fewer rounds: all its games in one section named after the league.
        shadowOf(activity).clickMenuItem(R.id.sport_icehockey);
        openLeague("Champions Trophy");
        RecyclerView hockey = page(1, FixturesFragment.class).findViewById(R.id.recyclerViewFixtures);
        Screens.waitUntil(() -> nested(hockey, R.id.recyclerViewEventRows).size() == 2);
        assertEquals(Arrays.asList("Champions Trophy"), texts(hockey, R.id.textViewRoundSectionName));
        assertEquals(Arrays.asList("Lakeby Wolves", "Norrvik Hawks"), texts(nested(hockey, R.id.recyclerViewEventRows), R.id.textViewHomeTeam));
    }

    // ---- top scorers ----

    @Test
    public void topScorersListTheLeaguesScorersAndARowOpensThePlayer() {
        openLeague("Premier Division");
        View scorers = page(2, TopScorersFragment.class);
        // headers reads the four column-title views of the scorers page; for football they read
        // GP, G, YC and RC.
        assertEquals("GP G YC RC", headers(scorers));
        RecyclerView list = scorers.findViewById(R.id.recyclerViewTopscoreRows);
        // All thirteen scorers are awaited. The tall screen lets every row be laid out, so
        // getChildCount counts them all.
        Screens.waitUntil(() -> list.getChildCount() == 13);
        assertEquals(Arrays.asList("Ryan Holt", "Luis Serrano", "Tom Baker", "Jamie Stokes"), texts(list, R.id.textViewPlayer).subList(0, 4));
        // scorerRow gives the team short name and then the row's GP, G, YC and RC values, so the
        // leader has 5 games, 3 goals and no cards.
        assertEquals("NBU 5 3 0 0", scorerRow(list.getChildAt(0)));
        // Paul Knight is found by name wherever he stands in the list, and is checked for his one
        // red card.
        assertEquals("MIT 4 0 0 1", scorerRow(row(list, R.id.textViewPlayer, "Paul Knight")));

        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerStatsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2104", started.getStringExtra("playerId"));
        assertEquals("6046", started.getStringExtra("sportId"));
    }

    @Test
    public void iceHockeyScorersShowAssistsAndPointsRankedByPoints() {
        shadowOf(activity).clickMenuItem(R.id.sport_icehockey);
        openLeague("Elite Series");
        View scorers = page(2, TopScorersFragment.class);
        // The same four header views read GP, G, Ass. and TP for ice hockey, so headers and
        // scorerRow work for both sports.
        assertEquals("GP G Ass. TP", headers(scorers));
        RecyclerView list = scorers.findViewById(R.id.recyclerViewTopscoreRows);
        Screens.waitUntil(() -> list.getChildCount() > 0);
        assertEquals(Arrays.asList("Oskar Dahl", "Linus Ahl", "Viktor Strand"), texts(list, R.id.textViewPlayer).subList(0, 3));
        // The leader has 1 goal and 2 assists, so 1 + 2 = 3 total points; he is ranked by points,
        // not goals.
        assertEquals("NVH 3 1 2 3", scorerRow(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        // The player intent carries the ice hockey sport id, not the football one seen in the test
        // above.
        assertEquals("35232", shadowOf(activity).getNextStartedActivity().getStringExtra("sportId"));
    }

    // ---- the empty messages of standings, fixtures and top scorers ----

    @Test
    public void aLeagueWithoutResultsShowsEachTabsMessageAndTheFixturesOneOnlyOverAnEmptyList() {
        // Reserve League has no standings, no upcoming games and no scorers.
        openLeague("Reserve League");
        View standings = page(0, StandingsFragment.class);
        Screens.waitUntil(() -> standings.findViewById(R.id.no_standing_message).getVisibility() == View.VISIBLE);

        View fixtures = page(1, FixturesFragment.class);
        TextView noFixtures = fixtures.findViewById(R.id.no_fixtures_message);
        Screens.waitUntil(() -> noFixtures.getVisibility() == View.VISIBLE);
        assertEquals("There are no upcoming fixtures.", noFixtures.getText().toString());
        // Its one game, cancelled, is a previous fixture: the message goes while the game is listed.
        fixtures.findViewById(R.id.previousFixtures).performClick();
        // Clicking previous fixtures loads the one cancelled game into a round section.
        RecyclerView rounds = fixtures.findViewById(R.id.recyclerViewFixtures);
        Screens.waitUntil(() -> nested(rounds, R.id.recyclerViewEventRows).size() == 1);
        assertEquals(View.GONE, noFixtures.getVisibility());
        // With no score, it shows its kick-off time.
        assertTrue(text(nested(rounds, R.id.recyclerViewEventRows).get(0), R.id.textViewScore).matches("\\d\\d:\\d\\d"));
        // Switching back to upcoming shows the empty message again, checked with no wait.
        fixtures.findViewById(R.id.upcomingFixtures).performClick();
        assertEquals(View.VISIBLE, noFixtures.getVisibility());
        assertEquals("There are no upcoming fixtures.", noFixtures.getText().toString());

        View scorers = page(2, TopScorersFragment.class);
        Screens.waitUntil(() -> scorers.findViewById(R.id.no_topScorer_message).getVisibility() == View.VISIBLE);
        // The top scorers list must hold no rows under its message.
        assertEquals(0, ((RecyclerView) scorers.findViewById(R.id.recyclerViewTopscoreRows)).getChildCount());
    }

    // ---- an unreachable server ----

    @Test
    public void leagueScreensSayWhenTheServerIsUnreachableAndLoadTheLeaguesOwnDataOnTheNextChoice() {
        // The network is cut before the leagues screen is first opened, so its load fails.
        Screens.cutNetwork();
        nav(R.id.nav_leagues);
        // The failure shows as a toast with the load_failed string, awaited until it is the latest
        // toast.
        Screens.waitUntil(() -> activity.getString(R.string.load_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The progress loader must be hidden again once the load has failed.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_loader).getVisibility());

        Screens.restoreNetwork();
        // Going to My Games first means the following showLeagues navigation loads the leagues
        // list again, now with the network back.
        nav(R.id.nav_my_games);
        // Starring Liga Primera here gives My Leagues a saved league for the last check, where its
        // load fails.
        row(showLeagues(), R.id.textViewLeagueName, "Liga Primera").findViewById(R.id.imageViewFav).performClick();
        openLeague("Premier Division");
        // Premier Division's table loads while the network is up, so its data is held when the
        // next league opens with the network cut.
        assertEquals("Northbridge United", standingRows().get(0));
        activity.onBackPressed();
        Screens.waitUntil(() -> homeFrame() instanceof FixturesStandingsFragment);

        // The tables and fixtures kept for Premier Division are not shown for Liga Primera.
        Screens.cutNetwork();
        openLeague("Liga Primera");
        View standings = page(0, StandingsFragment.class);
        Screens.assertFailed(standings, R.id.no_standing_message);
        // The home split must fail as well, rather than showing Premier Division's home table.
        standings.findViewById(R.id.home).performClick();
        Screens.assertFailed(standings, R.id.no_standing_message);
        // No team rows may show at all, so no rows kept from Premier Division remain.
        assertEquals(0, nested(standings.findViewById(R.id.recyclerViewStandings), R.id.recyclerViewTableRows).size());
        View fixtures = page(1, FixturesFragment.class);
        Screens.assertFailed(fixtures, R.id.no_fixtures_message);
        Screens.assertFailed(page(2, TopScorersFragment.class), R.id.no_topScorer_message);

        Screens.restoreNetwork();
        // The fixtures page is fetched again after the network returns, and the next choice loads
        // Liga Primera's own rounds.
        fixtures = page(1, FixturesFragment.class);
        RecyclerView rounds = fixtures.findViewById(R.id.recyclerViewFixtures);
        fixtures.findViewById(R.id.previousFixtures).performClick();
        // Jornada rounds are Liga Primera's own, which shows the data now comes from the right
        // league.
        Screens.waitUntil(() -> texts(rounds, R.id.textViewRoundSectionName).contains("Jornada 7"));
        fixtures.findViewById(R.id.upcomingFixtures).performClick();
        // Back on upcoming, the list holds exactly the next two rounds, replacing the previous
        // ones.
        await(() -> texts(rounds, R.id.textViewRoundSectionName), Arrays.asList("Jornada 8", "Jornada 9"));
        // Once games are listed, the empty message and the progress loader are both hidden.
        assertEquals(View.GONE, fixtures.findViewById(R.id.no_fixtures_message).getVisibility());
        assertEquals(View.INVISIBLE, fixtures.findViewById(R.id.progress_loader).getVisibility());

        Screens.cutNetwork();
        // With the network cut again, My Leagues reports the failure in its own message view
        // inside home_frame.
        nav(R.id.nav_my_leagues);
        Screens.assertFailed(activity.findViewById(R.id.home_frame), R.id.no_favLeagues_message);
    }

    // ---- helpers ----

    private void nav(int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        // Selecting the item only starts the screen switch. The wait with an always-true condition
        // just passes through Screens.waitUntil before the caller reads views.
        Screens.waitUntil(() -> true);
    }

    private RecyclerView showLeagues() {
        nav(R.id.nav_leagues);
        RecyclerView leagues = activity.findViewById(R.id.recyclerViewTopLeagues);
        // The list counts as shown once it has at least one row; callers that need every row wait
        // again themselves.
        Screens.waitUntil(() -> leagues.getChildCount() > 0);
        return leagues;
    }

    private RecyclerView showMyLeagues() {
        nav(R.id.nav_my_leagues);
        RecyclerView mine = activity.findViewById(R.id.recyclerViewFavLeagues);
        // This waits for at least one row, so it is not used when no leagues are saved; that case
        // reads the message after nav instead.
        Screens.waitUntil(() -> mine.getChildCount() > 0);
        return mine;
    }

    /**
     * Opens the first row whose name matches, checks the toolbar subtitle, and leaves the league
     * screen on screen for page and standingRows.
     */
    private void openLeague(String name) {
        RecyclerView leagues = showLeagues();
        row(leagues, R.id.textViewLeagueName, name).findViewById(R.id.textViewLeagueName).performClick();
        // Both conditions are needed: page reads the fragment's view straight away, and it can be
        // null just after the swap.
        Screens.waitUntil(() -> homeFrame() instanceof FixturesStandingsScorerFragment && homeFrame().getView() != null);
        assertEquals(name, activity.toolbar_subtitle.getText().toString());
    }

    private Fragment homeFrame() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_frame);
    }

    /** Selects a tab of the league screen and returns the view of its fragment. */
    private View page(int tab, Class<? extends Fragment> type) {
        // The league fragment is read once, so the tab is selected and its child fragment looked
        // up on the same instance.
        Fragment league = homeFrame();
        ((TabLayout) league.getView().findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Selecting a tab does not create its fragment at once, so the wait lasts until a child of
        // the requested type has a view.
        Screens.waitUntil(() -> pageFragment(league, type) != null);
        return pageFragment(league, type).getView();
    }

    /**
     * Returns the first child fragment of the given type whose view exists, or null, so fragments
     * whose view is gone are skipped.
     */
    private static Fragment pageFragment(Fragment league, Class<? extends Fragment> type) {
        for (Fragment f : league.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Returns the team names of the standings table in order, waiting until at least one row is
     * laid out.
     */
    private List<String> standingRows() {
        RecyclerView table = page(0, StandingsFragment.class).findViewById(R.id.recyclerViewStandings);
        Screens.waitUntil(() -> !nested(table, R.id.recyclerViewTableRows).isEmpty());
        return texts(nested(table, R.id.recyclerViewTableRows), R.id.textViewTeam);
    }

    /** The rows of the lists nested in each row of the outer list, in order. */
    private static List<View> nested(RecyclerView outer, int innerId) {
        List<View> rows = new ArrayList<>();
        for (View section : children(outer)) {
            // Each outer row is expected to hold the inner list; rows are gathered section by
            // section, so the outer order is kept.
            rows.addAll(children(section.findViewById(innerId)));
        }
        return rows;
    }

    /**
     * Only rows laid out on screen are returned, not every item of the adapter, which is why the
     * tests use a tall screen.
     */
    private static List<View> children(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        return texts(children(list), id);
    }

    /**
     * Rows without the view are skipped, so a list mixing header rows and league rows yields only
     * the names; the leagues list gives its two group headers nothing, for example.
     */
    private static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            if (row.findViewById(id) != null) {
                texts.add(text(row, id));
            }
        }
        return texts;
    }

    /**
     * The view found under the id must be a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first laid-out row showing the text. For names listed twice, such as Premier
     * Division, that is the copy under Top Leagues.
     */
    private static View row(RecyclerView list, int id, String text) {
        for (View row : children(list)) {
            if (row.findViewById(id) != null && text(row, id).equals(text)) {
                return row;
            }
        }
        // A missing row fails the test with the text that was looked for.
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Reads the same four ids in both a page header and a scorer row, which is how scorerRow
     * reuses it for row values.
     */
    private static String headers(View scorers) {
        return text(scorers, R.id.textViewGP) + " " + text(scorers, R.id.textViewG) + " " + text(scorers, R.id.textViewYC) + " " + text(scorers, R.id.textViewRC);
    }

    private static String scorerRow(View row) {
        return text(row, R.id.textViewTeamName) + " " + headers(row);
    }

    /**
     * Robolectric's shadow records the resource a drawable was created from, so icons compare by
     * resource id rather than by image.
     */
    private static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Waits for the expected value, failing with the value shown if it never comes. */
    private static <T> void await(Supplier<T> shown, T expected) {
        // When waitUntil gives up with an AssertionError, the value is read once more and compared
        // with assertEquals, so the failure shows what was on screen. If the value arrives in
        // between, the test passes.
        try {
            Screens.waitUntil(() -> expected.equals(shown.get()));
        } catch (AssertionError e) {
            assertEquals(expected, shown.get());
        }
    }
}
