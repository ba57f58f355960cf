/*
 * Shows one team's games in a list grouped by league, using the same loading, grouping and adapter
 * as the fixtures fragment but its own layout and a feed path that differs in one segment.
 * onCreateView reads the team id, binds the views and calls loadJsonObj, which queues a GET on the
 * shared Volley queue from MySingleton. The Gson-parsed events are flattened into gamesTodayList,
 * with a header row before each run of one league, and shown through TeamFixtureAdapter. The
 * spinner hides on either outcome and the message appears for an empty list or a failed load.
 * Requests tagged "TEAM_RESULT_GAMES" are cancelled in onStop.
 */
package com.weldeno.weldeno.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.weldeno.weldeno.MySingleton;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.adapters.TeamFixtureAdapter;
import com.weldeno.weldeno.model.Fixtures.Event;
import com.weldeno.weldeno.model.GamesToday;
import com.weldeno.weldeno.model.teamFixtures.Participant;
import com.weldeno.weldeno.model.teamFixtures.TeamFixturesHolderModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TeamResultFragment extends Fragment {

    /**
     * Header rows and game rows in display order; a new empty list is made in each onCreateView
     * and filled only by onResponse.
     */
    List<GamesToday> gamesTodayList;
    RecyclerView recyclerView;
    private String teamId;
    private Gson gson;
    private LinearLayoutManager mLinearLayoutManager;
    private ProgressBar progress_loader;
    private TextView no_team_fixtures_message;

    public TeamResultFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View myView = inflater.inflate(R.layout.fragment_team_result, container, false);

        Bundle bundle = getArguments();

        // The "teamId" argument must be present before loadJsonObj, since it becomes the
        // participant query value.
        teamId = bundle.getString("teamId");

        recyclerView = (RecyclerView) myView.findViewById(R.id.recyclerViewTeamFixturesrows);
        // Tells the RecyclerView that item changes never change its own size, so it can avoid a
        // full relayout.
        recyclerView.setHasFixedSize(true);
        //allow precache of view so we have smoother recyclerView on scroll
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        gamesTodayList= new ArrayList<>();

        progress_loader = (ProgressBar) myView.findViewById(R.id.progress_loader);
        no_team_fixtures_message = (TextView) myView.findViewById(R.id.no_team_fixtures_message);



        // Runs on every view creation, so the list is fetched again whenever the view is rebuilt.
        loadJsonObj();

        return myView;
    }

    private void loadJsonObj() {

        // Same request as the fixtures fragment except one path segment, 0 here where that one has
        // 1, so the parsing below is the same too.
        String url= "http://sc.score24.com/scorecenter/api/stats/" +
                "fixtures/weldeno/0/eng/0/50/.json?participant=" + teamId;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GsonBuilder builder = new GsonBuilder();
                gson = builder.create();
                // State shared across all events and participants; starting at league id 0 makes
                // the first event open a header unless its league id is 0.
                Boolean isLeagueAdded = false;
                int currentLeagueID = 0;

                TeamFixturesHolderModel obj = gson.fromJson(response.toString(), TeamFixturesHolderModel.class);
                for (Participant participant :obj.getParticipants()){

                    for(Event event: participant.getEvents()){

                        // Example: league ids 3, 8, 8 give header(3), game, header(8), game, game.
                        // A header is opened only when the id differs from the previous event's,
                        // so grouping follows the order the feed returns. parseInt needs a decimal
                        // integer league id.
                        if(Integer.parseInt(event.getLeagueId()) != currentLeagueID){
                            currentLeagueID = Integer.parseInt(event.getLeagueId());
                            isLeagueAdded = false;
                        }else{
                            isLeagueAdded = true;
                        }
                        // a new league starts: add its header row first
                        if(!isLeagueAdded){
                            // The header copies the event's fields and differs from the following
                            // game row only in the false flag.
                            gamesTodayList.add(new GamesToday(String.valueOf(event.getId()),
                                    event.getDate(), String.valueOf(event.getHomeId()),
                                    event.getHomeName(),
                                    String.valueOf(event.getHomeScore()), String.valueOf(event.getAwayId()),
                                    event.getAwayName(),
                                    String.valueOf(event.getAwayScore()), event.getLeagueId(),
                                    event.getLeague(), event.getStatus(), isLeagueAdded, String.valueOf(event.getLastPeriod())));
                        }

                        // Each event gets a game row with the flag true, after its header when one
                        // was added.
                        gamesTodayList.add(new GamesToday(String.valueOf(event.getId()),
                                event.getDate(), String.valueOf(event.getHomeId()),
                                event.getHomeName(),
                                String.valueOf(event.getHomeScore()), String.valueOf(event.getAwayId()),
                                event.getAwayName(),
                                String.valueOf(event.getAwayScore()), event.getLeagueId(),
                                event.getLeague(), event.getStatus(), true, String.valueOf(event.getLastPeriod())));
                    }

                }

                //set the data in the adapter
                TeamFixtureAdapter teamFixtureAdapter = new TeamFixtureAdapter(getActivity(),
                        gamesTodayList, getActivity().getLayoutInflater());
                // Each response installs a new TeamFixtureAdapter over the same list.
                recyclerView.setAdapter(teamFixtureAdapter);

                //set the store loader dismissed
                progress_loader.setVisibility(View.INVISIBLE);

                // No rows means no participant had events; the message then shows its layout text.
                if(gamesTodayList.size() < 1){
                    no_team_fixtures_message.setVisibility(View.VISIBLE);

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_loader.setVisibility(View.INVISIBLE);
                // The load-failed string replaces the layout text so the message tells a failure
                // apart from an empty result.
                no_team_fixtures_message.setText(R.string.load_failed);
                no_team_fixtures_message.setVisibility(View.VISIBLE);
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Added to every attempt of the request; api_key carries the key for the score
                // service.
                headers.put("Content-Type", "application/json");
                headers.put("api_key", "YOUR_API_KEY");
                return headers;
            }

        };
        // A fixed string tag matches every request queued by any instance of this fragment, so
        // onStop in one instance also cancels another instance's pending load.
        jsonObjectRequest.setTag("TEAM_RESULT_GAMES");
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onStop() {
        // Cancelling before super.onStop keeps the listeners from running for a request dropped
        // here; a new load starts only from onCreateView.
        MySingleton.getRequestQueue().cancelAll("TEAM_RESULT_GAMES");
        super.onStop();
    }
}
