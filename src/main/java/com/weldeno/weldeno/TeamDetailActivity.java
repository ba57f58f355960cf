/*
 * Shows one team: a toolbar with the team name, three tabs from TeamDetailTabAdapter, and a star
 * menu item that toggles the team as a favourite. teamId and teamName come from the intent extras,
 * and teamId feeds both the tab adapter and every favourites check. The favourite state is read
 * from SharedPreference through checkFavoriteTeam each time the menu is built and on each tap, so
 * the icon follows the stored list. The up arrow finishes the activity.
 */
package com.weldeno.weldeno;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.weldeno.weldeno.adapters.TeamDetailTabAdapter;
import com.weldeno.weldeno.preferences.SharedPreference;

import java.util.List;

/**
 * Fixtures, results and squad of one team, with a star in the toolbar that marks the team as a
 * favourite of the selected sport.
 */
public class TeamDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbar_title, toolbar_subtitle;
    ViewPager viewPager;
    TabLayout tabLayout;
    private String teamId;
    private String teamName;
    SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);

        Bundle extras = this.getIntent().getExtras();
        // The extras must carry "teamId" and "teamName"; teamId is the key stored in the
        // favourites.
        teamId = extras.getString("teamId");
        teamName = extras.getString("teamName");
        sharedPreference = new SharedPreference();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_subtitle = toolbar.findViewById(R.id.toolbar_subtitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Tints the up arrow white; the icon exists only after setDisplayHomeAsUpEnabled above.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);

        toolbar_title.setText(teamName);
        toolbar_subtitle.setText("Team");

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        // The page count 3 must match the three tabs named below; with fewer pages, getTabAt
        // returns null for the missing index.
        viewPager.setAdapter(new TeamDetailTabAdapter(getSupportFragmentManager(), 3, teamId));
        // The adapter has no page titles, so the tab texts are set after the tabs are built.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("Fixtures");
        tabLayout.getTabAt(1).setText("Results");
        tabLayout.getTabAt(2).setText("Squad");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.team_menu, menu);
        // fav marks a stored team and star one that is not, the same pairing the toggle below
        // uses.
        menu.findItem(R.id.action_fav_team).setIcon(checkFavoriteTeam() ? R.drawable.fav : R.drawable.star);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_fav_team) {
            // Toggles the stored state: for a stored team the first tap removes it and shows star,
            // and the next tap finds it missing, adds it and shows fav.
            if (checkFavoriteTeam()) {
                sharedPreference.removeFavoriteTeams(this, teamId);
                item.setIcon(R.drawable.star);
            } else {
                sharedPreference.addFavoriteTeams(this, teamId);
                item.setIcon(R.drawable.fav);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean checkFavoriteTeam() {
        List<String> favorites = sharedPreference.getFavoritesTeams(this);
        // A null list counts as no favourites, so the team reads as not stored.
        return favorites != null && favorites.contains(teamId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes instead of navigating to a parent, so the user returns to the screen that
        // opened this team.
        finish();
        return true;
    }
}
