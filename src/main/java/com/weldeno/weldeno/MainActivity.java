/*
 * Hosts the main screen: a toolbar with the sport name and a subtitle, a bottom navigation that
 * swaps fragments into home_frame, and an options menu that picks the sport. Its public static
 * fields hold state visible across the app: the selected sport, the device time zone, the fragment
 * manager, per-sport caches and the last choices made on screens. Picking a sport sets the id and
 * name, drops the caches and league state, and then rebuilds the current tab through showScreen,
 * the same path a bottom navigation tap takes. timeZone and fragmentManager stay null until the
 * first onCreate sets them.
 */
package com.weldeno.weldeno;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.weldeno.weldeno.fragments.FavouriteLeaguesFragment;
import com.weldeno.weldeno.fragments.FavouritesFragment;
import com.weldeno.weldeno.fragments.FixturesStandingsFragment;
import com.weldeno.weldeno.fragments.HomeFragment;
import com.weldeno.weldeno.fragments.MyTeams;
import com.weldeno.weldeno.model.Fixtures.RoundData;
import com.weldeno.weldeno.model.TopLeagues;
import com.weldeno.weldeno.model.table.Table;
import com.weldeno.weldeno.model.topscorers.Stat;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MainActivity extends AppCompatActivity {

    /**
     * Starts as the id that selectSport pairs with "Football", and only selectSport in this class
     * changes it.
     */
    public static String selectedSport = "6046";
    public static String selectedSportName = "Football";
    /**
     * Device time zone id from TimeZone.getDefault, set in onCreate.
     */
    public static String timeZone;
    public static boolean refreshUpdates;
    /**
     * Reset to 0 by selectSport on a sport change.
     */
    public static int scrollposition;
    /**
     * Overwritten by each onCreate, so it refers to the manager of the most recently created
     * MainActivity.
     */
    public static FragmentManager fragmentManager;

    /**
     * Per-sport caches kept by the fragments between screens. A sport change clears them.
     */
    public static List dataSource;
    public static List<RoundData> dataSourceFixturesPrevious;
    public static List<Table> dataSourceStanding;
    public static Map<Integer, Map> dataSourcetableLinesMap;
    public static List<TopLeagues> dataSourceTopLeaguesList;
    public static List<Stat> dataSourceTopScorer;

    /**
     * The empty string, not null, is the reset value that selectSport writes back.
     */
    public static String lastFragment = "";
    public static String lastSelectedDate;
    /**
     * Starts as "allGames"; selectSport does not reset it.
     */
    public static String lastSelectedGames = "allGames";
    public static String lastSelectedLeagueId = "";
    public static String lastSelectedFixturesOption;
    public static String lastSelectedFavLeague;

    Toolbar toolbar;
    TextView toolbar_title;
    /**
     * Public so a fragment can write it; FixturesStandingsScorerFragment puts the league name
     * here.
     */
    public TextView toolbar_subtitle;
    BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set before any fragment is created below, so fragments started from this activity see a
        // non-null value.
        timeZone = TimeZone.getDefault().getID();
        // Must be set before the transaction at the end of onCreate and before showScreen, which
        // both use it.
        fragmentManager = getSupportFragmentManager();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden; the toolbar's own TextViews show the title and subtitle
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_subtitle = toolbar.findViewById(R.id.toolbar_subtitle);
        // Reads the static name, so a recreated activity keeps the sport chosen earlier in the
        // same process.
        toolbar_title.setText(selectedSportName);

        // Creates the shared request queue before any fragment cancels requests on it.
        MySingleton.getInstance(this);

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showScreen(item);
                // Returning true lets the tapped item show as selected.
                return true;
            }
        });

        // Only on a fresh start; after recreation the fragment manager restores the previous
        // fragment, and replacing it here would lose it.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(R.id.home_frame, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items of this menu are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.sport_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case pairs a sport id with the name shown in the toolbar; any other item goes to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.sport_football:
                selectSport("6046", "Football");
                return true;
            case R.id.sport_icehockey:
                selectSport("35232", "Ice Hockey");
                return true;
            case R.id.sport_handball:
                selectSport("35709", "Handball");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void selectSport(String sportId, String sportName) {
        selectedSport = sportId;
        selectedSportName = sportName;
        toolbar_title.setText(selectedSportName);

        // The caches hold data of the old sport, so they are set to null before the screen is
        // rebuilt below.
        dataSource = null;
        dataSourceFixturesPrevious = null;
        dataSourceStanding = null;
        dataSourcetableLinesMap = null;
        dataSourceTopLeaguesList = null;
        dataSourceTopScorer = null;
        // Back to the same values these fields start with.
        lastFragment = "";
        lastSelectedLeagueId = "";
        scrollposition = 0;

        // Rebuilds the tab that is selected now; for example, with the leagues tab selected a new
        // FixturesStandingsFragment replaces the screen and the subtitle returns to that item's
        // title.
        showScreen(bottomNavigation.getMenu().findItem(bottomNavigation.getSelectedItemId()));
    }

    /**
     * Clears the back stack, so a league screen opened from a list does not stay behind, and puts
     * a new instance of the item's fragment in home_frame. Fragments that set their own subtitle
     * overwrite the item title.
     */
    private void showScreen(MenuItem item) {
        // Set before the fragment is committed, so a fragment that sets its own subtitle later
        // wins.
        toolbar_subtitle.setText(item.getTitle());
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the pop is queued before the
        // commit below, so it runs first.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.home_frame, fragmentFor(item.getItemId())).commit();
    }

    /**
     * A new instance on every call; any id not listed falls through to HomeFragment.
     */
    private Fragment fragmentFor(int itemId) {
        switch (itemId) {
            case R.id.nav_leagues:
                return new FixturesStandingsFragment();
            case R.id.nav_my_games:
                return new FavouritesFragment();
            case R.id.nav_my_leagues:
                return new FavouriteLeaguesFragment();
            case R.id.nav_my_teams:
                return new MyTeams();
            default:
                return new HomeFragment();
        }
    }
}
