/*
 * Shows the header and tabbed detail pages for one football game, identified by the leagueId and
 * gameId arguments. onCreateView binds the views, fetches the game JSON at once and schedules a
 * Handler runnable that fetches it again every minute; onDestroyView stops that loop and cancels
 * requests tagged with this fragment. Each successful response is parsed with Gson into a
 * GameDetailModel, written into the header views, and used to rebuild the ViewPager with a new
 * adapter. The coverage level decides which child fragments that adapter holds, and each child
 * receives the model through an arguments bundle.
 */
package com.weldeno.weldeno.fragments.gamedetail;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.weldeno.weldeno.MySingleton;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.adapters.GameDetailViewPagerAdapter;
import com.weldeno.weldeno.model.gamedetail.GameDetailModel;
import com.weldeno.weldeno.model.gamedetail.StandingScore;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameDetailFragment extends Fragment {
    ViewPager viewPager;
    TabLayout tabLayout;
    private ProgressBar progressBar;

    GameDetailViewPagerAdapter adapter;
    /**
     * Sent unchanged as the sportId query parameter of every request.
     */
    private String sportId = "6046";
        TextView textViewLeagueName;
        TextView textViewDateTime;
        TextView textViewHomeTeam;
        TextView textViewAwayTeam;
        TextView textViewStatus;
        TextView textViewScore;
        TextView textViewPeriod;
        TextView textViewArena;
        TextView textViewrefreename;
        TextView textViewreSpectatorsCount;
        ImageView homeTeamLogo;
        ImageView awayTeamLogo;
        /**
         * leagueId and gameId are read from the arguments in onCreateView and concatenated into
         * the request URL on every fetch.
         */
        private String leagueId,gameId,leagueName,leagueType;
        private Gson gson;
        /**
         * The handler and runnable are kept as fields so onDestroyView can remove the same
         * runnable that was posted.
         */
        private Handler refreshHandler;
        private Runnable runnable;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_detail,container,false);
        Bundle bundle = this.getArguments();
        // Whoever creates this fragment must supply both keys as strings; a missing key is read as
        // null.
        leagueId = bundle.getString("leagueId");
        gameId = bundle.getString("gameId");
        progressBar = (ProgressBar)view.findViewById(R.id.progress_loader);
        textViewLeagueName = (TextView)view.findViewById(R.id.textViewLeagueName);
        textViewDateTime = (TextView)view.findViewById(R.id.textViewDateTime);
        textViewHomeTeam = (TextView)view.findViewById(R.id.textViewHomeTeam);
        textViewAwayTeam = (TextView)view.findViewById(R.id.textView12);
        textViewStatus = (TextView)view.findViewById(R.id.textViewStatus);
        textViewScore = (TextView)view.findViewById(R.id.textViewScore);
        textViewPeriod = (TextView)view.findViewById(R.id.textViewPeriod);
        homeTeamLogo = (ImageView) view.findViewById(R.id.imageView2);
        awayTeamLogo = (ImageView) view.findViewById(R.id.awayTeamLogo);
        textViewArena = (TextView) view.findViewById(R.id.textView6);
        textViewrefreename = (TextView) view.findViewById(R.id.textViewrefreename);
        textViewreSpectatorsCount = (TextView) view.findViewById(R.id.textViewreSpectatorsCount);

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager)view.findViewById(R.id.viewpager);

        // Reload the game data every minute
        refreshHandler = new Handler();
        // The runnable loads first and then reposts itself, so it keeps firing about once a minute
        // until onDestroyView removes it.
        runnable = new Runnable() {
            @Override
            public void run() {
                loadJsonObj();
                refreshHandler.postDelayed(this ,60*1000);
            }
        };
        // With the direct call below, the first fetch happens immediately and the runnable adds
        // fetches at roughly 60 s, 120 s, 180 s and so on.
        refreshHandler.postDelayed(runnable,60*1000);
        loadJsonObj();

        return view;
    }
    @Override
    public void onDestroyView() {
        // Stops the self-reposting refresh and drops a pending response. Without this, the handler
        // keeps calling loadJsonObj after the view is destroyed; onCreateView starts both again.
        refreshHandler.removeCallbacks(runnable);
        MySingleton.getRequestQueue().cancelAll(this);
        super.onDestroyView();

    }

    private  void updateFragments()
    {
        adapter.updateFragments();
    }
        /**
         * Builds a GET request for the current leagueId, gameId and sportId. The success listener
         * fills every header view and rebuilds the tabs, and the error listener hides the loader
         * and shows a toast. The request is tagged with this fragment so that onDestroyView can
         * cancel it.
         */
        private void loadJsonObj(){
            String url = "http://sc.score24.com/scorecenter/api/stats/game/data-football.json?partner=weldeno&lang=eng&leagueId="+leagueId+"&gameId="+gameId+"&sportId="+sportId;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A new Gson instance is created for each response, and the whole
                            // response text is mapped onto GameDetailModel.
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gson = gsonBuilder.create();
                            GameDetailModel gameDetailModel = gson.fromJson(response.toString(), GameDetailModel.class);
                            String league ="";
                            // The round name is appended only when present: for example, league
                            // "Premier" with round "Week 3" gives "Premier - Week 3", and a null
                            // round gives just "Premier".
                            if(gameDetailModel.getGame().getRoundName() == null)
                            {
                                league = gameDetailModel.getGame().getLeague();
                            }
                            else
                            {
                                league = gameDetailModel.getGame().getLeague()+" - "+gameDetailModel.getGame().getRoundName();
                            }
                            textViewLeagueName.setText(league);
                            textViewDateTime.setText(gameDetailModel.getGame().getDate());


                            // Worked cases: status "-" with minute "67" shows "67", status "-"
                            // with an empty minute shows "", and any other status such as "FT" is
                            // shown as it is.
                            String standingMinute = "";
                            String statusFallback = "";

                            String statusText ="";
                            // An empty minute leaves standingMinute as "", so a "-" status then
                            // shows nothing.
                            if (!gameDetailModel.getStandingMinute().equals("")){
                                standingMinute = gameDetailModel.getStandingMinute();
                            }
                            // A status of exactly "-" falls back to the minute, a padded "-" to a blank
                            if (!gameDetailModel.getStandingStatus().equals("-")){
                                statusFallback = " ";
                            }
                            else
                            {
                                statusFallback = standingMinute;
                            }
                            if(!gameDetailModel.getStandingStatus().trim().equals("-")) {
                                statusText = gameDetailModel.getStandingStatus();
                            }
                            else
                            {
                                statusText = statusFallback;
                            }
                            textViewStatus.setText(statusText);

                            textViewHomeTeam.setText(gameDetailModel.getGame().getHomeName());
                            textViewAwayTeam.setText(gameDetailModel.getGame().getAwayName());

                            // getActivity is null once the fragment is detached, for example when
                            // a response arrives after the user has left. The logo loads are
                            // skipped then because Glide.with needs a context.
                            if(getActivity() != null)
                            {
                                Glide.with(getActivity()).load("http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/60x60/"+gameDetailModel.getGame().getHomeId()+".png").into(homeTeamLogo);
                                Glide.with(getActivity()).load("http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/60x60/"+gameDetailModel.getGame().getAwayId()+".png").into(awayTeamLogo);
                            }

                            // Both scores are joined with " : "; for example, home 2 and away 1
                            // show as "2 : 1".
                            String finalScore = String.valueOf(gameDetailModel.getStandingScore().getHomeScore()) + " : " + String.valueOf(gameDetailModel.getStandingScore().getAwayScore());
                            textViewScore.setText(finalScore);

                            String periodScore = "";

                            // Each period adds a bracketed pair with no separator, so two periods
                            // of 1-0 and 1-1 show as "(1-0)(1-1)". A null list leaves the text
                            // empty.
                            if(gameDetailModel.getStandingPrdScores() != null)
                            {
                                for(StandingScore prdScore:gameDetailModel.getStandingPrdScores())
                                {
                                    periodScore = periodScore + "("+prdScore.getHomeScore()+"-"+prdScore.getAwayScore()+")";
                                }
                            }
                            textViewPeriod.setText(periodScore);

                            String arena = "";
                            String refreeName = "";
                            String reSpectatorsCount = "";
                            // A null arena or referee shows "N/A", and so does an attendance of 0
                            // below, so a real attendance of zero cannot be told apart from an
                            // unknown one.
                            if(gameDetailModel.getArena() != null)
                            {
                                arena = gameDetailModel.getArena();
                            }
                            else
                            {
                                arena = "N/A";
                            }
                            if(gameDetailModel.getRefereeName() != null)
                            {
                                refreeName = gameDetailModel.getRefereeName();
                            }
                            else
                            {
                                refreeName = "N/A";
                            }
                            if(gameDetailModel.getAttendance() != 0)
                            {
                                reSpectatorsCount = String.valueOf(gameDetailModel.getAttendance());
                            }
                            else
                            {
                                reSpectatorsCount = "N/A";
                            }

                            textViewArena.setText(arena);
                            textViewrefreename.setText(refreeName);
                            textViewreSpectatorsCount.setText(reSpectatorsCount);


                            // The coverage level picks the page set: "SCORECENTER" gives five
                            // pages, "LIVE_SCORERS" gives four, and any other value gives two.
                            // This runs on every refresh, so each minute a new adapter with new
                            // fragment instances replaces the previous ones.
                            if(gameDetailModel.getCoverageLevel().equals("SCORECENTER"))
                            {
                                // The pager must get its adapter before setupWithViewPager,
                                // because the tabs are built from that adapter's pages.
                                createViewPager(viewPager,gameDetailModel);
                                tabLayout.setupWithViewPager(viewPager);
                                // Icons are assigned by tab position and must follow the addFrag
                                // order in createViewPager: commentary, match actions, lineups,
                                // statistics and head-to-head.
                                for(int i = 0 ; i < tabLayout.getTabCount()  ; i++)
                                {
                                    int tabIcon = -1;
                                    switch (i)
                                    {
                                        case 0: tabIcon = R.drawable.commentary;break;
                                        case 1: tabIcon = R.drawable.match_history;break;
                                        case 2: tabIcon = R.drawable.lineup;break;
                                        case 3: tabIcon = R.drawable.game_stats;break;
                                        case 4: tabIcon = R.drawable.head_to_head;break;
                                    }

                                    tabLayout.getTabAt(i).setIcon(tabIcon);

                                }
                            }
                            else if(gameDetailModel.getCoverageLevel().equals("LIVE_SCORERS"))
                            {
                                // These positions follow createViewPagerLiveScorer's order: match
                                // actions, lineups, statistics and head-to-head.
                                createViewPagerLiveScorer(viewPager,gameDetailModel);
                                tabLayout.setupWithViewPager(viewPager);
                                for(int i = 0 ; i < tabLayout.getTabCount()  ; i++)
                                {
                                    int tabIcon = -1;
                                    switch (i)
                                    {
                                        case 0: tabIcon = R.drawable.match_history;break;
                                        case 1: tabIcon = R.drawable.squad;break;
                                        case 2: tabIcon = R.drawable.game_stats;break;
                                        case 3: tabIcon = R.drawable.head_to_head;break;

                                    }
                                    tabLayout.getTabAt(i).setIcon(tabIcon);

                                }
                            }
                            else
                            {
                                // Used for every coverage level other than the two named ones;
                                // only statistics and head-to-head pages are shown, in that order.
                                createViewPagerLiveAndEnd(viewPager,gameDetailModel);
                                tabLayout.setupWithViewPager(viewPager);
                                for(int i = 0 ; i < tabLayout.getTabCount()  ; i++)
                                {
                                    int tabIcon = -1;
                                    switch (i)
                                    {
                                        case 0: tabIcon = R.drawable.game_stats;break;
                                        case 1: tabIcon = R.drawable.head_to_head;break;
                                    }
                                    tabLayout.getTabAt(i).setIcon(tabIcon);
                                }
                            }
                            // The loader is hidden only after the header and tabs have been fully
                            // updated.
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure the views keep whatever an earlier response set, and the
                            // timed refresh continues because the runnable does not depend on the
                            // outcome.
                            progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
                        }
                    }
            ) {


                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    headers.put("api_key", "YOUR_API_KEY");
                    return headers;
                }

            };
            // Volley's cancelAll(tag) matches on this tag, which lets onDestroyView drop a pending
            // response before it reaches views that no longer exist.
            jsonObjectRequest.setTag(this);
            // The request goes onto the queue held by MySingleton, which is obtained with the
            // current activity.
            MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);

        }
        private void createTabIcons(){
            View view = getLayoutInflater().inflate(R.layout.custom_tab, null);
            view.findViewById(R.id.icon)
                    .setBackgroundResource(R.drawable.commentary);
            tabLayout.addTab(tabLayout.newTab().setCustomView(view));
            view = getLayoutInflater().inflate(R.layout.custom_tab, null);
            view.findViewById(R.id.icon)
                    .setBackgroundResource(R.drawable.lineup);
            tabLayout.addTab(tabLayout.newTab().setCustomView(view));
            view = getLayoutInflater().inflate(R.layout.custom_tab, null);
            view.findViewById(R.id.icon)
                    .setBackgroundResource(R.drawable.game_stats);
            tabLayout.addTab(tabLayout.newTab().setCustomView(view));
        }
        /**
         * Builds the full page set. One Bundle holding the model under "gameDetailModel" is given
         * to all five fragments, which read it in their own onCreateView; the adapter uses this
         * fragment's getFragmentManager.
         */
        private void createViewPager(ViewPager viewPager, GameDetailModel gameDetailModel) {
            adapter = new GameDetailViewPagerAdapter(getFragmentManager());
            CommentaryFragment commentaryFragment = new CommentaryFragment();
            MatchActionsFragment matchActionsFragment = new MatchActionsFragment();
            TeamLineUpsFragment teamLineUpsFragment = new TeamLineUpsFragment();
            StatisticsFragment statisticsFragment = new StatisticsFragment();
            Head2HeadFragment head2HeadFragment = new Head2HeadFragment();

            Bundle bundle =new Bundle ();
            bundle.putSerializable("gameDetailModel", gameDetailModel);

            commentaryFragment.setArguments (bundle);
            matchActionsFragment.setArguments (bundle);
            teamLineUpsFragment.setArguments (bundle);
            statisticsFragment.setArguments (bundle);
            head2HeadFragment.setArguments (bundle);

            // This add order fixes the page positions that the icon switch for "SCORECENTER"
            // relies on.
            adapter.addFrag(commentaryFragment);
            adapter.addFrag(matchActionsFragment);
            adapter.addFrag(teamLineUpsFragment);
            adapter.addFrag(statisticsFragment);
            adapter.addFrag(head2HeadFragment);
            // The new adapter replaces any adapter from an earlier refresh before the tabs are
            // rebuilt by the caller.
            viewPager.setAdapter(adapter);
            viewPager.getAdapter().notifyDataSetChanged();
            adapter.updateFragments();

        }
        /**
         * Builds the same pages as createViewPager but without the commentary page, so match
         * actions comes first at position 0.
         */
        private void createViewPagerLiveScorer(ViewPager viewPager, GameDetailModel gameDetailModel) {
            adapter = new GameDetailViewPagerAdapter(getFragmentManager());
            MatchActionsFragment matchActionsFragment = new MatchActionsFragment();
            TeamLineUpsFragment teamLineUpsFragment = new TeamLineUpsFragment();
            StatisticsFragment statisticsFragment = new StatisticsFragment();
            Head2HeadFragment head2HeadFragment = new Head2HeadFragment();

            Bundle bundle =new Bundle ();
            bundle.putSerializable("gameDetailModel", gameDetailModel);

            matchActionsFragment.setArguments (bundle);
            teamLineUpsFragment.setArguments (bundle);
            statisticsFragment.setArguments (bundle);
            head2HeadFragment.setArguments (bundle);

            // This order fixes positions 0 to 3, which the icon switch for "LIVE_SCORERS" relies
            // on.
            adapter.addFrag(matchActionsFragment);
            adapter.addFrag(teamLineUpsFragment);
            adapter.addFrag(statisticsFragment);
            adapter.addFrag(head2HeadFragment);

            viewPager.setAdapter(adapter);
            viewPager.getAdapter().notifyDataSetChanged();
            adapter.updateFragments();
        }
        /**
         * Builds the minimal page set of statistics and head-to-head only, sharing one bundle that
         * carries the model.
         */
        private void createViewPagerLiveAndEnd(ViewPager viewPager, GameDetailModel gameDetailModel) {
            adapter = new GameDetailViewPagerAdapter(getFragmentManager());
            StatisticsFragment statisticsFragment = new StatisticsFragment();
            Head2HeadFragment head2HeadFragment = new Head2HeadFragment();

            Bundle bundle =new Bundle ();
            bundle.putSerializable("gameDetailModel", gameDetailModel);
            statisticsFragment.setArguments (bundle);
            head2HeadFragment.setArguments (bundle);

            adapter.addFrag(statisticsFragment);
            adapter.addFrag(head2HeadFragment);

            // As in the other builders, the adapter is set here and the caller then calls
            // setupWithViewPager, which yields two tabs.
            viewPager.setAdapter(adapter);
            viewPager.getAdapter().notifyDataSetChanged();
            adapter.updateFragments();

        }

}
