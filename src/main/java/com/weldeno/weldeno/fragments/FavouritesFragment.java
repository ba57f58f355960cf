/*
 * Shows the user's favourite games for the selected sport. onCreateView reads the per-sport
 * favourites preferences. When saved game ids exist it joins them into a comma list and requests
 * those games, passing MainActivity.timeZone; otherwise it hides the loader and shows the
 * no-favourites message. The success listener builds GamesToday rows, adds an extra row whenever
 * the leagueId changes from the game before, and binds them through GamesTodayAdapter with the
 * "favGamesView" argument. A network error hides the loader and puts load_failed into the message
 * view, and a fixed tag lets onStop cancel the request.
 */
package com.weldeno.weldeno.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.weldeno.weldeno.MainActivity;
import com.weldeno.weldeno.MySingleton;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.adapters.GamesTodayAdapter;
import com.weldeno.weldeno.model.GamesToday;
import com.weldeno.weldeno.preferences.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavouritesFragment extends Fragment {

    /**
     * Assigned only when saved ids are found. The other branches leave it null and never start a
     * request.
     */
    RecyclerView recyclerView;
    SharedPreference sharedPreference;
    private SharedPreferences sharedPreferences;
    private ProgressBar progressBar;
    /**
     * Backing list for the adapter. It is created together with the RecyclerView, and the success
     * listener appends to it.
     */
    List<GamesToday> gamesTodayList;
    /**
     * Looked up by the layout id textView13. It shows the empty-state text and, on failure,
     * load_failed.
     */
    private TextView noFavouritesMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favourites, container, false);

        sharedPreference = new SharedPreference();

        ((MainActivity) getActivity()).toolbar_subtitle.setText("My Games");
        // Names are prefixed with MainActivity.selectedSport, so each sport keeps its own
        // favourite games.
        sharedPreferences = getActivity().getSharedPreferences(MainActivity.selectedSport + "Favourite", Context.MODE_PRIVATE);
        // If this key is missing, no games were ever saved for this sport, so no request is made.
        if (sharedPreferences.contains(MainActivity.selectedSport + "ids")) {
            List<String> favorites = sharedPreference.getFavorites(getActivity());
            // Example: saved ids 101 and 205 become 101,205 for the gameIds parameter.
            String gameIds = TextUtils.join(",", favorites);

            // A list that exists but is empty gets the same empty-state view as a missing key.
            if (favorites.size() > 0) {

                recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewGamesFav);
                recyclerView.setHasFixedSize(true);

                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

                gamesTodayList = new ArrayList<>();

                progressBar = (ProgressBar) view.findViewById(R.id.progress_loader);
                // needed when the request fails
                noFavouritesMessage = (TextView) view.findViewById(R.id.textView13);
                // Call only after the RecyclerView, list, loader and message are set up, because
                // the response callbacks use them.
                loadFavourites(gameIds);
            } else {

                progressBar = (ProgressBar) view.findViewById(R.id.progress_loader);
                progressBar.setVisibility(View.INVISIBLE);

                noFavouritesMessage = (TextView) view.findViewById(R.id.textView13);
                noFavouritesMessage.setVisibility(View.VISIBLE);
            }

        } else {
            progressBar = (ProgressBar) view.findViewById(R.id.progress_loader);
            progressBar.setVisibility(View.INVISIBLE);

            noFavouritesMessage = (TextView) view.findViewById(R.id.textView13);
            noFavouritesMessage.setVisibility(View.VISIBLE);
        }


        return view;
    }

    private void loadFavourites(String gameids) {


        // The endpoint returns a JSON array of the requested games, and the tz parameter carries
        // MainActivity.timeZone.
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                "http://sc.score24.com/scorecenter/api/stats/game/requested-games.json?partner=weldeno&gameIds=" +
                gameids + "&tz=" + MainActivity.timeZone,
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    GamesToday gamesToday;

                    // sameLeagueAsPrevious becomes true when a game has the same leagueId as the
                    // game before it. previousId starts at 0, so a first game whose leagueId is 0
                    // gets no leading entry.
                    Boolean sameLeagueAsPrevious = false;
                    int previousId = 0;

                    //parsing the array
                    for (int i = 0; i < response.length(); i++) {

                        JSONObject gameToday = response.getJSONObject(i);

                        // Parsed to int only for the comparison with previousId; the entries
                        // themselves get the string form.
                        int leagueId = Integer.parseInt(gameToday.getString("leagueId"));

                        if (leagueId != previousId) {

                            sameLeagueAsPrevious = false;
                            // Updating previousId makes the later games of the same league count
                            // as continuing the run.
                            previousId = Integer.parseInt(gameToday.getString("leagueId"));

                        } else {

                            sameLeagueAsPrevious = true;

                        }

                        // A run of games from one league starts with an extra entry flagged false,
                        // made from the first game's own fields.
                        if (!sameLeagueAsPrevious) {

                            // Unlike the all-games list, countryId is turned into a flag image URL
                            // here, so countryId 3 gives the flags path ending in 3.gif.
                            gamesToday = new GamesToday(gameToday.getString("id"), gameToday.getString("date"),
                                    gameToday.getString("homeId"), gameToday.getString("homeName"), gameToday.getString("homeScore"),
                                    "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/" + gameToday.getString("homeId") + ".png",
                                    gameToday.getString("awayId"), gameToday.getString("awayName"), gameToday.getString("awayScore"),
                                    "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/" + gameToday.getString("awayId") + ".png",
                                    gameToday.getString("league"), gameToday.getString("status"), gameToday.getString("sportId"),
                                    "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/icons/flags/gif/" + gameToday.getString("countryId") + ".gif", false,
                                    gameToday.getString("leagueId"), gameToday.getString("parentLeagueId"),
                                    gameToday.getString("lastPeriod"));

                            gamesTodayList.add(gamesToday);
                        }

                        // Every game then gets its own entry flagged true. Example: leagueIds 8,
                        // 8, 9 give 8 false, 8 true, 8 true, 9 false, 9 true.
                        gamesToday = new GamesToday(gameToday.getString("id"), gameToday.getString("date"),
                                gameToday.getString("homeId"), gameToday.getString("homeName"), gameToday.getString("homeScore"),
                                "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/" + gameToday.getString("homeId") + ".png",
                                gameToday.getString("awayId"), gameToday.getString("awayName"), gameToday.getString("awayScore"),
                                "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/" + gameToday.getString("awayId") + ".png",
                                gameToday.getString("league"), gameToday.getString("status"), gameToday.getString("sportId"),
                                "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/icons/flags/gif/" + gameToday.getString("countryId") + ".gif", true,
                                gameToday.getString("leagueId"), gameToday.getString("parentLeagueId"),
                                gameToday.getString("lastPeriod"));

                        gamesTodayList.add(gamesToday);

                    }

                    // The last argument is favGamesView here, while the all-games list passes
                    // homeGamesView.
                    GamesTodayAdapter adapter = new GamesTodayAdapter(getActivity(), gamesTodayList, getActivity().getLayoutInflater(), "favGamesView");

                    //attaching adapter to the recyclerview
                    recyclerView.setAdapter(adapter);
                    // The loader is hidden only after the adapter is attached.
                    progressBar.setVisibility(View.INVISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The message view is reused for the error, with its text replaced by load_failed.
                progressBar.setVisibility(View.INVISIBLE);
                noFavouritesMessage.setText(R.string.load_failed);
                noFavouritesMessage.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A new map is built on each call, so the Content-Type and api_key headers go with
                // the GET.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("api_key", "YOUR_API_KEY");
                return headers;
            }
        };

        // A fixed tag, matched by the cancelAll call in onStop.
        jsonArrayRequest.setTag("FAVOURITES_GAMES");
        // Adding json array request to the queue
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonArrayRequest);

    }

    @Override
    public void onStop() {
        // Stopping the fragment cancels any load still pending, so no callback runs against its
        // views afterwards.
        MySingleton.getRequestQueue().cancelAll("FAVOURITES_GAMES");
        super.onStop();
    }
}
