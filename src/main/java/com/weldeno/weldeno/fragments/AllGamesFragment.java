/*
 * Fetches the day's games for one sport from a remote stats service, turns them into GamesToday
 * rows and shows them in a vertical list. onCreateView sets up the list, the empty backing list
 * and the loader before it calls loadAllGames, because the request callbacks write into those
 * fields. The success listener parses the liveGames array, adds an extra row before a game
 * whenever its leagueId differs from the game before it, and attaches a GamesTodayAdapter with the
 * "homeGamesView" argument. The parse-failure path and the network-error path both hide the loader
 * and show a load_failed toast. The request is tagged with the fragment itself, so onDestroyView
 * can cancel it.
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
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldeno.weldeno.MySingleton;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.adapters.GamesTodayAdapter;
import com.weldeno.weldeno.model.GamesToday;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllGamesFragment extends Fragment {

    /**
     * Set in onCreateView and used by the success listener, which attaches the adapter to it.
     */
    RecyclerView recyclerView;

    private ProgressBar progressBar;
    /**
     * The response must be a JSON object holding a liveGames array, and the query fixes the
     * partner and the sport.
     */
    private static final String GAMES_TODAY_URL = "http://sc.score24.com/scorecenter/api/stats/games-today/data.json?partner=weldeno&sportId=6046";
    /**
     * Prefix for team logo URLs: a team id and .png are appended, so homeId 17 gives this prefix
     * followed by 17.png.
     */
    private static final String LOGO_URL_25X25 = "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/";
    /**
     * Only the success listener fills this list. Each onCreateView creates it fresh, so a
     * recreated view does not repeat older rows.
     */
    List<GamesToday> gamesTodayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_games, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewGamesToday);
        // Tells the RecyclerView that adapter changes do not alter its size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass its scroll gestures on to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        gamesTodayList = new ArrayList<>();

        progressBar = (ProgressBar) view.findViewById(R.id.progress_loader);

        // This call must come after the list, the RecyclerView and the loader are set, because the
        // callbacks use all three.
        loadAllGames();

        return view;
    }

    private void loadAllGames(){

        // A GET request whose body arrives as a raw string. Volley delivers both listeners on the
        // main thread, so they can touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, GAMES_TODAY_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // A missing key makes getString throw JSONException. Parsing then stops,
                        // no adapter is attached, and the loader gives way to a message.
                        try{

                            GamesToday games;

                            //Converting the string to jsonarray
                            JSONObject j = new JSONObject(response);
                            JSONArray array = j.getJSONArray("liveGames");
                            // sameLeagueAsPrevious becomes true when a game has the same leagueId
                            // as the game before it. previousId starts at 0, so a first game whose
                            // leagueId is 0 gets no leading entry.
                            Boolean sameLeagueAsPrevious = false;
                            int previousId = 0;

                            //parsing the array
                            for(int i = 0; i<array.length(); i++){

                                JSONObject gameToday = array.getJSONObject(i);

                                // leagueId arrives as a string and is parsed to int so it can be
                                // compared with previousId.
                                int leagueId = Integer.parseInt(gameToday.getString("leagueId"));

                                if(leagueId != previousId){

                                    sameLeagueAsPrevious = false;
                                    // Remembering this league makes the following games of the
                                    // same league count as continuing the run.
                                    previousId = Integer.parseInt(gameToday.getString("leagueId"));

                                }else {

                                    sameLeagueAsPrevious = true;

                                }

                                // Only the first game of a run gets this extra entry. It is built
                                // from that game's own fields, but with the boolean argument
                                // false, and it goes into the same list the adapter receives.
                                if(!sameLeagueAsPrevious){

                                    games = new GamesToday(gameToday.getString("id"), gameToday.getString("date"),
                                            gameToday.getString("homeId"), gameToday.getString("homeName"), gameToday.getString("homeScore"),
                                            LOGO_URL_25X25 + gameToday.getString("homeId") + ".png",
                                            gameToday.getString("awayId"), gameToday.getString("awayName"), gameToday.getString("awayScore"),
                                            LOGO_URL_25X25 + gameToday.getString("awayId") + ".png",
                                            gameToday.getString("league"), gameToday.getString("status"), gameToday.getString("sportId"),
                                            gameToday.getString("countryId"), false, gameToday.getString("leagueId"),
                                            gameToday.getString("parentLeagueId"), gameToday.getString("lastPeriod"));

                                    gamesTodayList.add(games);
                                }

                                // Every game gets an entry with the boolean true. Example:
                                // leagueIds 5, 5, 7 give five entries: 5 false, 5 true, 5 true, 7
                                // false, 7 true. Here countryId is passed as the raw id.
                                games = new GamesToday(gameToday.getString("id"), gameToday.getString("date"),
                                        gameToday.getString("homeId"), gameToday.getString("homeName"), gameToday.getString("homeScore"),
                                        LOGO_URL_25X25 + gameToday.getString("homeId") + ".png",
                                        gameToday.getString("awayId"), gameToday.getString("awayName"), gameToday.getString("awayScore"),
                                        LOGO_URL_25X25 + gameToday.getString("awayId") + ".png",
                                        gameToday.getString("league"), gameToday.getString("status"), gameToday.getString("sportId"),
                                        gameToday.getString("countryId"), true,gameToday.getString("leagueId"),
                                        gameToday.getString("parentLeagueId"), gameToday.getString("lastPeriod"));

                                gamesTodayList.add(games);

                            }

                            //Creating the adapter
                            GamesTodayAdapter adapter = new GamesTodayAdapter(getActivity(), gamesTodayList, getActivity().getLayoutInflater(), "homeGamesView");

                            //attaching adapter to the recyclerview
                            recyclerView.setAdapter(adapter);
                            // The loader is hidden only after the adapter is attached, so it stays
                            // visible while parsing runs.
                            progressBar.setVisibility(View.INVISIBLE);

                        }catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure ends the same way as a parse failure: no list
                        // is shown, only the toast.
                        progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
                    }
                }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for headers when it sends the request, and a new map with
                // Content-Type and api_key is built on each call.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put( "api_key","YOUR_API_KEY");
                return headers;
            }

        };

        // The request goes on the shared queue, tagged so that onDestroyView can cancel it.
        stringRequest.setTag(this);
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    @Override
    public void onDestroyView() {
        // A late response would otherwise reach a fragment that has left its activity.
        MySingleton.getRequestQueue().cancelAll(this);
        // cancelAll matches requests by the same tag object that loadAllGames set.
        super.onDestroyView();
    }

}
