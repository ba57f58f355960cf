/*
 * Drives the team screen, the My Teams tab and the player screen under Robolectric against the
 * local server that Screens points the JVM's proxy setting at. Each test builds its activities
 * from intent extras, then reads views only after Screens.waitUntil has idled the main looper long
 * enough for the network answers to be laid out. Private helpers find a pager page by fragment
 * type, scroll a row into view, and read a view's text or the drawable resource an icon was made
 * from. Favourites are read back through SharedPreference, so a star set on one activity shows on
 * the next one built within the same test.
 */
package com.weldeno.weldeno;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeno.weldeno.fragments.TeamFixturesFragment;
import com.weldeno.weldeno.fragments.TeamResultFragment;
import com.weldeno.weldeno.fragments.TeamSquadFragment;
import com.weldeno.weldeno.preferences.SharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Objects;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team screen, My Teams and the player screen, and the rules they rest on:
 * handball without squads, favourite teams kept per sport, the sport's player columns.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamPlayerTest {

    @Before
    public void setUp() {
        // Runs before every test, so the proxy port that cutNetwork changes and the sport a test
        // switches to in MainActivity's statics are put back before the next test.
        Screens.startServer();
    }

    @After
    public void tearDown() {
        // Cancels Volley requests still in flight and tears down Glide, so a late answer cannot
        // reach the next test's main looper.
        Screens.tearDown();
    }

    @Test
    public void teamScreenShowsFixturesResultsSquadAndStarsTeam() {
        TeamDetailActivity team = team("201", "Northbridge United", "NBU");
        TabLayout tabs = team.findViewById(R.id.tabLayout);
        assertEquals("Northbridge United", text(team.findViewById(R.id.toolbar), R.id.toolbar_title));
        assertEquals("Fixtures Results Squad", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());

        RecyclerView fixtures = list(team, TeamFixturesFragment.class, R.id.recyclerViewTeamFixturesrows);
        assertEquals(2, fixtures.getAdapter().getItemCount());
        assertEquals("Eastcliff Rovers", text(row(fixtures, 1), R.id.textViewAwayTeam));

        RecyclerView results = list(team, TeamResultFragment.class, R.id.recyclerViewTeamFixturesrows);
        assertEquals(9, results.getAdapter().getItemCount());
        assertEquals("Premier Division", text(row(results, 0), R.id.textViewLeagueName));
        assertEquals("2 - 1", text(row(results, 1), R.id.textViewScore));
        assertEquals("Continental Cup", text(row(results, 7), R.id.textViewLeagueName));
        assertEquals("1 - 2 ot", text(row(results, 8), R.id.textViewScore));

        // The squad page is the third tab, and page() waits for its fragment's view, so the tab is
        // selected first to have the pager create that view.
        tabs.getTabAt(2).select();
        RecyclerView squad = list(team, TeamSquadFragment.class, R.id.recyclerViewSquad);
        assertEquals(6, squad.getAdapter().getItemCount());
        View keeper = row(squad, 0).findViewById(R.id.textViewPlayerName);
        assertEquals("Adam Reeve", ((TextView) keeper).getText().toString());
        // A tap on the player's name, not the whole row, is what starts the player screen;
        // getNextStartedActivity returns the intent that the tap started.
        keeper.performClick();
        Intent player = shadowOf(team).getNextStartedActivity();
        assertEquals(PlayerStatsActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("2101", player.getStringExtra("playerId"));

        // The item is fetched once and kept across both taps, so each assertion checks that the
        // icon changed on that same menu item.
        MenuItem star = star(team);
        assertEquals(R.drawable.star, res(star));
        tapStar(team);
        assertEquals(Collections.singletonList("201"), new SharedPreference().getFavoritesTeams(team));
        assertEquals(R.drawable.fav, res(star));
        tapStar(team);
        assertEquals(Collections.emptyList(), new SharedPreference().getFavoritesTeams(team));
        assertEquals(R.drawable.star, res(star));
    }

    @Test
    public void myTeamsListsFavouriteTeamsOpensAndUnstars() {
        // Both teams are starred on their own team screens before MainActivity exists, so My Teams
        // can only get them from the saved favourites.
        tapStar(team("201", "Northbridge United", "NBU"));
        tapStar(team("203", "Kingsford Athletic", "KIA"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = myTeams(main);

        assertEquals("My Teams", main.toolbar_subtitle.getText().toString());
        // The list fills only after the teams request returns, so the test waits for an adapter
        // and two laid-out rows; the order asserted next is the order in which the teams were
        // starred.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        View first = row(list, 0);
        assertEquals("Northbridge United", text(first, R.id.textViewTeamName));
        assertEquals("Kingsford Athletic", text(row(list, 1), R.id.textViewTeamName));
        assertEquals(R.drawable.fav, icon(first, R.id.imageViewFav));

        first.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("201", "Northbridge United", "NBU"), Arrays.asList(intent.getStringExtra("teamId"),
                intent.getStringExtra("teamName"), intent.getStringExtra("teamshortName")));

        // The star on the row itself unstars the team: its icon turns back to the plain star and
        // only the other id stays saved.
        first.findViewById(R.id.imageViewFav).performClick();
        assertEquals(R.drawable.star, icon(first, R.id.imageViewFav));
        assertEquals(Collections.singletonList("203"), new SharedPreference().getFavoritesTeams(main));
    }

    @Test
    public void playerScreenShowsStatsPerLeagueAndSeason() {
        RecyclerView sections = playerStats("2104", "6046", "Football");
        assertEquals(2, sections.getAdapter().getItemCount());
        View league = row(sections, 0);
        // The three texts are the section title, the team under it and the points header, which
        // stays empty for football.
        assertEquals(Arrays.asList("Premier Division", "Northbridge United", ""),
                texts(league, R.id.textViewSectionName, R.id.textViewSectionLeagueName, R.id.textViewPts));
        RecyclerView seasons = seasons(league);
        assertEquals(2, seasons.getAdapter().getItemCount());
        assertSeason(row(seasons, 0), "5", "3", "0", "0", "");
        assertSeason(row(seasons, 1), "1", "2", "0", "0", "");
        assertEquals("Continental Cup", text(row(sections, 1), R.id.textViewSectionName));
        // Each league section holds its own nested list of season rows, so the second section's
        // seasons are fetched from that section's row.
        assertSeason(row(seasons(row(sections, 1)), 0), "1", "0", "0", "0", "");
    }

    @Test
    public void handballTeamShowsNoSquadMessage() {
        // MainActivity is built only to switch the selected sport to handball through its menu;
        // the team screen opened after it is then loaded as a handball team.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.sport_handball);
        TeamDetailActivity team = team("401", "Rheinau HC", "RHC");
        ((TabLayout) team.findViewById(R.id.tabLayout)).getTabAt(2).select();
        View squad = page(team, TeamSquadFragment.class);
        assertEquals(View.VISIBLE, squad.findViewById(R.id.no_team_squad_message).getVisibility());
        // The squad page shows its no-squad message with the loader hidden, and does not wait for
        // a list to fill.
        assertEquals(View.INVISIBLE, squad.findViewById(R.id.progress_loader).getVisibility());
    }

    @Test
    public void myTeamsMessageShowsWithoutFavouritesOfTheSport() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no favourite saved yet, My Teams shows its message at once.
        myTeams(main);
        assertMessage(main);

        // a football favourite is not one of ice hockey
        tapStar(team("201", "Northbridge United", "NBU"));
        RecyclerView list = myTeams(main);
        // One football favourite gives one row while football is the selected sport.
        Screens.waitUntil(() -> list.getChildCount() == 1);
        // Switching to ice hockey shows the message again, because the saved football team does
        // not count for another sport; idle() runs the reload that the menu tap posts.
        shadowOf(main).clickMenuItem(R.id.sport_icehockey);
        shadowOf(Looper.getMainLooper()).idle();
        assertMessage(main);

        // removing the last favourite leaves an empty list, which counts as none
        shadowOf(main).clickMenuItem(R.id.sport_football);
        RecyclerView again = myTeams(main);
        Screens.waitUntil(() -> again.getChildCount() == 1);
        // Unstarring the only football favourite leaves an empty saved list; opening My Teams
        // again must treat that as no favourites and show the message.
        row(again, 0).findViewById(R.id.imageViewFav).performClick();
        myTeams(main);
        assertMessage(main);
    }

    @Test
    public void hockeyPlayerScreenShowsAssistsPenaltyMinutesAndPoints() {
        View league = row(playerStats("3103", "35232", "Ice Hockey"), 0);
        // For ice hockey the section header reuses the yellow-card, red-card and points views for
        // assists, penalty minutes and total points.
        assertEquals(Arrays.asList("Elite Series", "Ass.", "PIM", "TP"),
                texts(league, R.id.textViewSectionName, R.id.textViewYC, R.id.textViewRC, R.id.textViewPts));
        // The season row's five values are, in order, games played, goals, assists, penalty
        // minutes and points, read from the same views as in football.
        assertSeason(row(seasons(league), 0), "3", "0", "1", "10", "1");
    }

    @Test
    public void aTeamScreenLeftOpenBehindAnotherStillLaysOutItsRowsWhenThatOneCloses() {
        TeamDetailActivity first = team("201", "Northbridge United", "NBU");
        // The first screen's results list is found and laid out before the second screen opens,
        // and is kept for use after the second one closes.
        RecyclerView results = list(first, TeamResultFragment.class, R.id.recyclerViewTeamFixturesrows);
        ActivityController<TeamDetailActivity> second = teamController("202", "Eastcliff Rovers", "ECR");
        list(second.get(), TeamResultFragment.class, R.id.recyclerViewTeamFixturesrows);
        // Destroying the second team screen must not stop the first from binding rows; row 8 has
        // to be laid out after this point, because row() scrolls to it.
        second.pause().stop().destroy();
        // Row 8 is the last of the nine results, so reaching it needs fresh layout on the first
        // screen after the second is gone.
        assertEquals("1 - 2 ot", text(row(results, 8), R.id.textViewScore));
    }

    @Test
    public void teamScreenAndMyTeamsSayWhenTheServerIsUnreachable() {
        // Sets the proxy port to a closed one, so every request fails to connect; the next test's
        // setUp points it back at the server.
        Screens.cutNetwork();
        TeamDetailActivity team = team("201", "Northbridge United", "NBU");
        // The fixtures and results pages share a layout, so both report the failure in the same
        // message view.
        Screens.assertFailed(page(team, TeamFixturesFragment.class), R.id.no_team_fixtures_message);
        Screens.assertFailed(page(team, TeamResultFragment.class), R.id.no_team_fixtures_message);
        ((TabLayout) team.findViewById(R.id.tabLayout)).getTabAt(2).select();
        Screens.assertFailed(page(team, TeamSquadFragment.class), R.id.no_team_squad_message);

        // Starring needs no network, so a favourite can be saved offline; My Teams then has one
        // team to load and must show the failure message instead of a list.
        tapStar(team);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        myTeams(main);
        Screens.assertFailed(main.findViewById(R.id.home_frame), R.id.textView13);
    }

    /**
     * Returns the controller instead of the activity, so a test can drive the screen's lifecycle
     * to pause, stop and destroy.
     */
    private static ActivityController<TeamDetailActivity> teamController(String id, String name, String shortName) {
        Intent intent = new Intent().putExtra("teamId", id).putExtra("teamName", name).putExtra("teamshortName", shortName);
        return Robolectric.buildActivity(TeamDetailActivity.class, intent).setup();
    }

    private static TeamDetailActivity team(String id, String name, String shortName) {
        Intent intent = new Intent().putExtra("teamId", id).putExtra("teamName", name).putExtra("teamshortName", shortName);
        return Robolectric.buildActivity(TeamDetailActivity.class, intent).setup().get();
    }

    /** The player screen's league sections, once shown, after checking the sport in the title. */
    private static RecyclerView playerStats(String playerId, String sportId, String sportName) {
        Intent intent = new Intent().putExtra("playerId", playerId).putExtra("sportId", sportId);
        PlayerStatsActivity player = Robolectric.buildActivity(PlayerStatsActivity.class, intent).setup().get();
        assertEquals(sportName, text(player.findViewById(R.id.toolbar), R.id.toolbar_title));
        RecyclerView sections = player.findViewById(R.id.recyclerViewPlayerStats);
        Screens.waitUntil(() -> sections.getAdapter() != null && sections.getChildCount() > 0);
        return sections;
    }

    /** The toolbar's favourite star, once the menu is built. */
    private static MenuItem star(TeamDetailActivity team) {
        Toolbar toolbar = team.findViewById(R.id.toolbar);
        // The toolbar menu is not ready as soon as setup() returns, so this polls until the
        // favourite item can be found.
        Screens.waitUntil(() -> toolbar.getMenu().findItem(R.id.action_fav_team) != null);
        return toolbar.getMenu().findItem(R.id.action_fav_team);
    }

    private static void tapStar(TeamDetailActivity team) {
        // Called only to wait until the menu holds the star; the item it returns is looked up
        // again below.
        star(team);
        Toolbar toolbar = team.findViewById(R.id.toolbar);
        // performIdentifierAction runs the item's action as if the user had tapped it.
        toolbar.getMenu().performIdentifierAction(R.id.action_fav_team, 0);
    }

    /** Taps My Teams in the bottom navigation and returns its list. */
    private static RecyclerView myTeams(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_my_teams);
        // Setting the selected item runs the bottom navigation's listener, and idling commits the
        // fragment change before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.recyclerViewTeamsFav);
    }

    private static void assertMessage(MainActivity main) {
        TextView message = main.findViewById(R.id.textView13);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(main.getString(R.string.no_favourite_teams), message.getText().toString());
    }

    /** The team screen's page of this type, once the pager has created its view. */
    private static View page(TeamDetailActivity team, Class<? extends Fragment> type) {
        // A Supplier is used because the fragment or its view may not exist yet; each poll
        // searches the fragment manager again and yields null until an instance of the asked type
        // has a view.
        Supplier<View> page = () -> team.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).map(Fragment::getView).filter(Objects::nonNull).findFirst().orElse(null);
        Screens.waitUntil(() -> page.get() != null);
        return page.get();
    }

    /** The list of the team screen's page of this type, once its rows are laid out. */
    private static RecyclerView list(TeamDetailActivity team, Class<? extends Fragment> type, int id) {
        RecyclerView list = page(team, type).findViewById(id);
        // Waits for both an adapter and at least one child, since the list exists before its data
        // arrives.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static RecyclerView seasons(View section) {
        RecyclerView rows = section.findViewById(R.id.recyclerViewTableRows);
        // Season rows sit in a nested list that lays out after its section, so the test waits for
        // its first child.
        Screens.waitUntil(() -> rows.getChildCount() > 0);
        return rows;
    }

    private static void assertSeason(View row, String... gpGYcRcPts) {
        // The five expected values go, in order, to the games played, goals, yellow-card, red-card
        // and points views.
        assertEquals(Arrays.asList(gpGYcRcPts), texts(row, R.id.textViewGP, R.id.textViewG, R.id.textViewYC, R.id.textViewRC, R.id.textViewPts));
    }

    private static List<String> texts(View parent, int... ids) {
        return Arrays.stream(ids).mapToObj(id -> text(parent, id)).collect(Collectors.toList());
    }

    /** The row at this position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // is scrolled there first and polled until layout, which the looper idling in waitUntil
        // runs, has bound it.
        list.scrollToPosition(position);
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int icon(View parent, int id) {
        // Robolectric's shadow records which drawable resource the image was created from, so
        // icons are compared by resource id instead of by drawable.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int res(MenuItem item) {
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }
}
