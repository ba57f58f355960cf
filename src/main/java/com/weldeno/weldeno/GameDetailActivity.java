/*
 * Shows the detail screen for one game. It reads league, game and sport ids from the launching
 * intent and picks a base URL for the sport. It then fetches the game as JSON through the request
 * queue from MySingleton and parses it with Gson into a GameDetailModel. Each response fills the
 * header views, makes team names and logos open TeamDetailActivity, and rebuilds the tab pager
 * with a fragment set chosen by the coverage level. A Handler repeats the fetch every minute;
 * onStop and onDestroy cancel it and onRestart starts it again, so sportId must be set before any
 * load runs.
 */
package com.weldeno.weldeno;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.weldeno.weldeno.adapters.GameDetailViewPagerAdapter;
import com.weldeno.weldeno.fragments.gamedetail.CommentaryFragment;
import com.weldeno.weldeno.fragments.gamedetail.Head2HeadFragment;
import com.weldeno.weldeno.fragments.gamedetail.MatchActionsFragment;
import com.weldeno.weldeno.fragments.gamedetail.StatisticsFragment;
import com.weldeno.weldeno.fragments.gamedetail.TeamLineUpsFragment;
import com.weldeno.weldeno.model.gamedetail.GameDetailModel;
import com.weldeno.weldeno.model.gamedetail.StandingScore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class GameDetailActivity extends AppCompatActivity {

    private Gson gson;
    public TextView toolbar_title;
    public TextView toolbar_subtitle;
    ViewPager viewPager;
    TabLayout tabLayout;
    private String leagueId;
    private String gameId;
    private String leagueName;
    private String leagueType;
    /**
     * Static, so it is shared across instances. Opening another game detail screen overwrites it,
     * so a stopped screen does not refresh, and sets it back when it starts again.
     */
    public static String sportId;

    private Handler refreshHandler;
    private Runnable runnable;
    public Toolbar toolbar;

    private ProgressBar progressBar;
    private ConstraintLayout LayoutTopHeader, layoutStandingBox, layoutMatchArena;
    TextView textViewLeagueName, textViewDateTime, textViewHomeTeam, textViewAwayTeam, textViewStatus, textViewScore, textViewPeriod, textViewrefreename, textViewreSpectatorsCount;
    TextView textViewArena;
    ImageView homeTeamLogo, awayTeamLogo;


    /**
     * Holds -1 when no tab position is recorded. The tab listener in onCreate stores a position on
     * selection and resets it to -1 on unselection.
     */
    private int selectedTabPos = -1;

    GameDetailViewPagerAdapter adapter;
    /**
     * Stays empty when sportId is none of the three handled ids, and each request URL then begins
     * directly with the query parameters.
     */
    public String gameDetailUrl = "";

    /**
     * Glide options shared by both logo loads: the default logo shows while loading and on error,
     * every cache level is written to disk, and the loads run at high priority.
     */
    RequestOptions options = new RequestOptions().placeholder(R.drawable.defaultlogo).error(R.drawable.defaultlogo)
            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_detail);

        Bundle extras = this.getIntent().getExtras();
        // loadJsonObj appends all three ids to every request, so they must be read before the
        // first load at the end of onCreate.
        leagueId = extras.getString("leagueId");
        gameId = extras.getString("gameId");
        sportId = extras.getString("sportId");

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // SRC_ATOP keeps the navigation icon's shape but paints it white.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);

        // The three ids are distinct, so at most one title is set; any other id leaves the title
        // text from the layout.
        if (sportId.equals("6046")){
            toolbar_title.setText("Football");
        }
        if (sportId.equals("35232")){
            toolbar_title.setText("Ice Hockey");
        }
        if (sportId.equals("35709")){
            toolbar_title.setText("Handball");
        }

        toolbar_subtitle = toolbar.findViewById(R.id.toolbar_subtitle);
        toolbar_subtitle.setText("Game Detail");

        progressBar = findViewById(R.id.progress_loader);
        LayoutTopHeader = findViewById(R.id.LayoutTopHeader);
        layoutStandingBox = findViewById(R.id.layoutStandingBox);
        layoutMatchArena = findViewById(R.id.layoutMatchArena);

        textViewLeagueName = findViewById(R.id.textViewLeagueName);
        textViewDateTime = findViewById(R.id.textViewDateTime);
        textViewHomeTeam = findViewById(R.id.textViewHomeTeam);
        textViewAwayTeam = findViewById(R.id.textView12);
        textViewStatus = findViewById(R.id.textViewStatus);
        textViewScore = findViewById(R.id.textViewScore);
        textViewPeriod = findViewById(R.id.textViewPeriod);
        homeTeamLogo = findViewById(R.id.imageView2);
        awayTeamLogo = findViewById(R.id.awayTeamLogo);
        textViewArena = findViewById(R.id.textView6);
        textViewrefreename = findViewById(R.id.textViewrefreename);
        textViewreSpectatorsCount = findViewById(R.id.textViewreSpectatorsCount);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);


        // Base URL only; the query parameters are appended in loadJsonObj
        if (sportId.equals("6046")) {
            gameDetailUrl = "http://sc.score24.com/scorecenter/api/stats/game/data-football.json?partner=weldeno&lang=eng&";
        } else if (sportId.equals("35232")) {
            gameDetailUrl = "http://sc.score24.com/scorecenter/api/stats/game/data-icehockey.json?partner=weldeno&lang=eng&";
        } else if (sportId.equals("35709")) {
            gameDetailUrl = "http://sc.score24.com/scorecenter/api/stats/game/data-generic.json?partner=weldeno&lang=eng&";
        }


        // Created in onCreate on the main thread, so the runnable runs there and may touch views.
        refreshHandler = new Handler();
        // The runnable reposts itself after each load, so one post starts an endless loop with
        // 60000 ms between fetches; only removeCallbacks ends it.
        runnable = new Runnable() {
            @Override
            public void run() {
                loadJsonObj(gameDetailUrl);
                refreshHandler.postDelayed(this, 60000);
            }
        };
        // The first repeat comes a minute later, and the direct call below does the first load at
        // once.
        refreshHandler.postDelayed(runnable, 60000);

        loadJsonObj(gameDetailUrl);

        // When one tab replaces another, TabLayout reports the unselection first, which resets
        // selectedTabPos to -1, so the new position is then stored. The else branch runs only when
        // a selection arrives while a position is still recorded.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabInt = tab.getPosition();
                if(selectedTabPos == -1){
                    selectedTabPos = tabInt;
                }else {
                    viewPager.setCurrentItem(selectedTabPos);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                selectedTabPos = -1;
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Removing the pending runnable ends the refresh loop, so no load is queued for a
        // destroyed screen.
        refreshHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void updateFragments(){
        adapter.updateFragments();
    }

    /**
     * Builds the full URL from the base URL plus leagueId, gameId, sportId and the device's
     * default time zone ID, then queues a GET. The response listener redraws the whole screen and
     * rebuilds the pager. The error listener only hides the loader and shows a toast, so earlier
     * data stays on screen.
     */
    private void loadJsonObj(String url){

        final JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.GET,
                url + "leagueId=" + leagueId + "&gameId=" + gameId + "&sportId=" + sportId + "&tz=" + TimeZone.getDefault().getID(),
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final GsonBuilder builder = new GsonBuilder();
                gson = builder.create();
                // The response is turned back into a string so Gson can map it onto
                // GameDetailModel.
                final GameDetailModel gameDetailModel = gson.fromJson(response.toString(), GameDetailModel.class);

                // Shows the league alone when the round name is null, otherwise "league - round".
                textViewLeagueName.setText(gameDetailModel.getGame().getRoundName() == null ? gameDetailModel.getGame().getLeague() : gameDetailModel.getGame().getLeague() + " - " + gameDetailModel.getGame().getRoundName());
                textViewDateTime.setText(gameDetailModel.getGame().getDate());

                // Status text is built in steps, and each later step wins. For the football and
                // ice hockey ids it starts as the standing minute when that is non-empty. Any
                // standing status other than "-" then replaces it. For example, minute "45" with
                // status "HT" gives "HT", and status "-" leaves "45". A status of " - " first
                // becomes " " and then keeps that value, because it equals "-" once trimmed.
                String standingStatus = "";
                if(sportId.equals("6046") || sportId.equals("35232")){
                    if(!gameDetailModel.getStandingMinute().equals("")){
                        standingStatus = gameDetailModel.getStandingMinute();
                    }
                }
                if(!(gameDetailModel.getStandingStatus().equals("-"))) {
                    standingStatus = " ";
                }
                if(!(gameDetailModel.getStandingStatus().trim().equals("-"))) {
                    standingStatus = gameDetailModel.getStandingStatus();
                }
                // Only an ACTIVE football game with SCORECENTER coverage and a non-empty minute
                // shows the minute with an apostrophe, e.g. "67'". Every other case shows
                // standingStatus.
                if(gameDetailModel.getGame().getStatus().equals("ACTIVE") && sportId.equals("6046")){
                    if(gameDetailModel.getStandingMinute() != null && !gameDetailModel.getStandingMinute().equals("") && gameDetailModel.getCoverageLevel().equals("SCORECENTER")){
                        String gameMinute = gameDetailModel.getStandingMinute()+"'";
                        textViewStatus.setText(gameMinute);
                    }else {
                        textViewStatus.setText(standingStatus);
                    }
                }else {
                    textViewStatus.setText(standingStatus);
                }

                textViewHomeTeam.setText(gameDetailModel.getGame().getHomeName());
                // Each listener captures the model from this response, and the next refresh
                // installs a new listener with newer data.
                textViewHomeTeam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("teamId", String.valueOf(gameDetailModel.getGame().getHomeId()));
                        bundle.putString("teamName", String.valueOf(gameDetailModel.getGame().getHomeName()));
                        bundle.putString("teamshortName", String.valueOf(gameDetailModel.getGame().getHomeShortName()));
                        Intent intent = new Intent(GameDetailActivity.this.getApplicationContext(), TeamDetailActivity.class);
                        intent.putExtras(bundle);
                        GameDetailActivity.this.startActivity(intent);

                    }
                });
                textViewAwayTeam.setText(gameDetailModel.getGame().getAwayName());
                textViewAwayTeam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("teamId", String.valueOf(gameDetailModel.getGame().getAwayId()));
                        bundle.putString("teamName", String.valueOf(gameDetailModel.getGame().getAwayName()));
                        bundle.putString("teamshortName", String.valueOf(gameDetailModel.getGame().getAwayShortName()));
                        Intent intent = new Intent(GameDetailActivity.this.getApplicationContext(), TeamDetailActivity.class);
                        intent.putExtras(bundle);
                        GameDetailActivity.this.startActivity(intent);

                    }
                });

                // Logo URLs are the team id plus ".png"; on a failed load the options show the
                // default logo.
                if (getApplicationContext() != null) {
                    Glide.with(getApplicationContext())
                            .load("http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/60x60/" + gameDetailModel.getGame().getHomeId() +".png")
                            .apply(options)
                            .into(homeTeamLogo);
                    Glide.with(getApplicationContext())
                            .load("http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/60x60/" + gameDetailModel.getGame().getAwayId() +".png")
                            .apply(options)
                            .into(awayTeamLogo);
                }

                homeTeamLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("teamId", String.valueOf(gameDetailModel.getGame().getHomeId()));
                        bundle.putString("teamName", String.valueOf(gameDetailModel.getGame().getHomeName()));
                        bundle.putString("teamshortName", String.valueOf(gameDetailModel.getGame().getHomeShortName()));
                        Intent intent = new Intent(GameDetailActivity.this.getApplicationContext(), TeamDetailActivity.class);
                        intent.putExtras(bundle);
                        GameDetailActivity.this.startActivity(intent);

                    }
                });

                awayTeamLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("teamId", String.valueOf(gameDetailModel.getGame().getAwayId()));
                        bundle.putString("teamName", String.valueOf(gameDetailModel.getGame().getAwayName()));
                        bundle.putString("teamshortName", String.valueOf(gameDetailModel.getGame().getAwayShortName()));
                        Intent intent = new Intent(GameDetailActivity.this.getApplicationContext(), TeamDetailActivity.class);
                        intent.putExtras(bundle);
                        GameDetailActivity.this.startActivity(intent);

                    }
                });

                // Picks a suffix from the last period code. For ice hockey, 400 gives " sd"; for
                // football, 400 gives " ot"; for both, 500 gives " pen". Other codes and sports
                // get none, so e.g. "2 : 2 pen" or "1 : 0".
                String extraPeriod = "";
                if(sportId.equals("35232")){
                    if(gameDetailModel.getGame().getLastPeriod() == 400){
                        extraPeriod = " sd";

                    }if(gameDetailModel.getGame().getLastPeriod() == 500){
                        extraPeriod = " pen";
                    }
                }
                if(sportId.equals("6046")){
                    if(gameDetailModel.getGame().getLastPeriod() == 400){
                        extraPeriod = " ot";

                    }if(gameDetailModel.getGame().getLastPeriod() == 500){
                        extraPeriod = " pen";
                    }
                }

                textViewScore.setText(String.valueOf(gameDetailModel.getStandingScore().getHomeScore())+" : "+String.valueOf(gameDetailModel.getStandingScore().getAwayScore())+extraPeriod);

                // Joins the per-period scores in list order, e.g. periods 1-0 and 0-2 give
                // "(1-0)(0-2)". A null or empty list leaves the text empty.
                String score = "";
                if(gameDetailModel.getStandingPrdScores() != null){
                    for(StandingScore standingScore: gameDetailModel.getStandingPrdScores()){
                        score += "("+String.valueOf(standingScore.getHomeScore())+"-"+String.valueOf(standingScore.getAwayScore())+")";
                    }
                }
                textViewPeriod.setText(score);

                // A null arena or referee, or an attendance of 0, is shown as "N/A".
                textViewArena.setText(gameDetailModel.getArena() != null ? gameDetailModel.getArena() : "N/A");
                textViewrefreename.setText(gameDetailModel.getRefereeName() != null ? gameDetailModel.getRefereeName() : "N/A");
                textViewreSpectatorsCount.setText(gameDetailModel.getAttendance() != 0 ? String.valueOf(gameDetailModel.getAttendance()) : "N/A");


                // The coverage level fixes the tab set: SCORECENTER has five tabs, LIVE_SCORERS
                // has four, and any other value has two. Each icon switch goes by position, so it
                // must match the order of the addFrag calls in the matching createViewPager
                // method. The pager gets a new adapter on every refresh.
                if(gameDetailModel.getCoverageLevel().equals("SCORECENTER")){
                    createViewPager(viewPager, gameDetailModel);
                    tabLayout.setupWithViewPager(viewPager);
                    for(int i= 0; i<tabLayout.getTabCount(); i++){
                        int iconResId = -1;
                        switch (i){
                            case 0 : iconResId = R.drawable.commentary; break;
                            case 1 : iconResId = R.drawable.match_history; break;
                            case 2 : iconResId = R.drawable.lineup; break;
                            case 3 : iconResId = R.drawable.game_stats; break;
                            case 4 : iconResId = R.drawable.head_to_head;break;
                        }
                        tabLayout.getTabAt(i).setIcon(iconResId);
                    }
                } else if(gameDetailModel.getCoverageLevel().equals("LIVE_SCORERS")){
                    createViewPagerLiveScorer(viewPager, gameDetailModel);
                    tabLayout.setupWithViewPager(viewPager);
                    for(int i= 0; i<tabLayout.getTabCount(); i++){
                        int iconResId = -1;
                        switch (i){
                            case 0 : iconResId = R.drawable.match_history; break;
                            case 1 : iconResId = R.drawable.squad; break;
                            case 2 : iconResId = R.drawable.game_stats; break;
                            case 3 : iconResId = R.drawable.head_to_head;break;
                        }
                        tabLayout.getTabAt(i).setIcon(iconResId);
                    }

                }else{
                    createViewPagerLiveAndEnd(viewPager, gameDetailModel);
                    tabLayout.setupWithViewPager(viewPager);
                    for(int i= 0; i<tabLayout.getTabCount(); i++){
                        int iconResId = -1;
                        switch (i){
                            case 0 : iconResId = R.drawable.game_stats; break;
                            case 1 : iconResId = R.drawable.head_to_head;break;
                        }
                        tabLayout.getTabAt(i).setIcon(iconResId);
                    }
                }

                // The header and tabs become visible only after a successful response, and stay
                // visible through later refreshes.
                progressBar.setVisibility(View.INVISIBLE);
                LayoutTopHeader.setVisibility(View.VISIBLE);
                layoutStandingBox.setVisibility(View.VISIBLE);
                layoutMatchArena.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.INVISIBLE);
                // Shows on every failed fetch, including each failed periodic refresh.
                Toast.makeText(GameDetailActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("api_key", "YOUR_API_KEY");

                return params;
            }
        };

        // The listeners above run once the queue completes the request.
        MySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(jsonObj);
    }

    private void createTabIcons(){
        View tabOne = getLayoutInflater().inflate(R.layout.custom_tab,null);

        tabOne.findViewById(R.id.icon).setBackgroundResource(R.drawable.commentary);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabOne));

        View tabTwo = getLayoutInflater().inflate(R.layout.custom_tab,null);

        tabTwo.findViewById(R.id.icon).setBackgroundResource(R.drawable.lineup);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabTwo));

        View tabThree = getLayoutInflater().inflate(R.layout.custom_tab,null);

        tabThree.findViewById(R.id.icon).setBackgroundResource(R.drawable.game_stats);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabThree));

    }

    /**
     * All five fragments share one Bundle that holds the model under "gameDetailModel". The
     * addFrag order sets the tab positions that the icon switch in loadJsonObj relies on:
     * commentary, match actions, lineups, statistics, head to head.
     */
    private void createViewPager(ViewPager viewPager, GameDetailModel gameDetailModel){
        adapter = new GameDetailViewPagerAdapter(getSupportFragmentManager());
        CommentaryFragment commentaryFragment = new CommentaryFragment();
        MatchActionsFragment matchActionsFragment = new MatchActionsFragment();
        TeamLineUpsFragment lineUpsFragment = new TeamLineUpsFragment();
        StatisticsFragment statisticsFragment = new StatisticsFragment();
        Head2HeadFragment head2HeadFragment = new Head2HeadFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("gameDetailModel",gameDetailModel);
        commentaryFragment.setArguments(bundle);
        matchActionsFragment.setArguments(bundle);
        lineUpsFragment.setArguments(bundle);
        statisticsFragment.setArguments(bundle);
        head2HeadFragment.setArguments(bundle);

        adapter.addFrag(commentaryFragment);
        adapter.addFrag(matchActionsFragment);
        adapter.addFrag(lineUpsFragment);
        adapter.addFrag(statisticsFragment);
        adapter.addFrag(head2HeadFragment);

        viewPager.setAdapter(adapter);
        viewPager.getAdapter().notifyDataSetChanged();
        adapter.updateFragments();
    }
    /**
     * Same setup as createViewPager without the commentary fragment, giving four tabs that match
     * the LIVE_SCORERS icon order.
     */
    private void createViewPagerLiveScorer(ViewPager viewPager, GameDetailModel gameDetailModel){
        adapter = new GameDetailViewPagerAdapter(getSupportFragmentManager());
        MatchActionsFragment matchActionsFragment = new MatchActionsFragment();
        TeamLineUpsFragment lineUpsFragment = new TeamLineUpsFragment();
        StatisticsFragment statisticsFragment = new StatisticsFragment();
        Head2HeadFragment head2HeadFragment = new Head2HeadFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("gameDetailModel",gameDetailModel);
        matchActionsFragment.setArguments(bundle);
        lineUpsFragment.setArguments(bundle);
        statisticsFragment.setArguments(bundle);
        head2HeadFragment.setArguments(bundle);

        adapter.addFrag(matchActionsFragment);
        adapter.addFrag(lineUpsFragment);
        adapter.addFrag(statisticsFragment);
        adapter.addFrag(head2HeadFragment);

        viewPager.setAdapter(adapter);
        viewPager.getAdapter().notifyDataSetChanged();
        adapter.updateFragments();
    }

    /**
     * Only statistics and head to head, matching the two icons used for any coverage level other
     * than the two named ones.
     */
    private void createViewPagerLiveAndEnd(ViewPager viewPager, GameDetailModel gameDetailModel){
        adapter = new GameDetailViewPagerAdapter(getSupportFragmentManager());

        StatisticsFragment statisticsFragment = new StatisticsFragment();
        Head2HeadFragment head2HeadFragment = new Head2HeadFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("gameDetailModel",gameDetailModel);

        statisticsFragment.setArguments(bundle);
        head2HeadFragment.setArguments(bundle);

        adapter.addFrag(statisticsFragment);
        adapter.addFrag(head2HeadFragment);

        viewPager.setAdapter(adapter);
        viewPager.getAdapter().notifyDataSetChanged();
        adapter.updateFragments();
    }

    @Override
    public void onStop() {
        // Clears MainActivity.refreshUpdates and cancels the pending refresh, so a stopped screen
        // makes no further requests.
        MainActivity.refreshUpdates = false;
        refreshHandler.removeCallbacks(runnable);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Another game screen may have set its own sport meanwhile; the refresh loads at once.
        sportId = getIntent().getExtras().getString("sportId");
        // onCreate does not run again on a restart, so this post is what resumes the one-minute
        // loop after onStop cancelled it.
        refreshHandler.post(runnable);
    }

    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
}
