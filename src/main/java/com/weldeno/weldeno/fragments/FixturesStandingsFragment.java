/*
 * Lists the leagues of the sport selected in MainActivity in three headed groups: top,
 * international and country leagues. onCreateView shows the list kept in
 * MainActivity.dataSourceTopLeaguesList when there is one. Otherwise loadJsonObj requests it with
 * Volley, and parseLeagues appends TopLeagues rows for each group to topLeaguesList. The finished
 * list is shown through TopLeagueAdapter and stored back in MainActivity for later visits. The
 * request carries a tag so that onStop can cancel it.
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.weldeno.weldeno.MainActivity;
import com.weldeno.weldeno.MySingleton;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.adapters.TopLeagueAdapter;
import com.weldeno.weldeno.model.TopLeagues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixturesStandingsFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Taken when the fragment is constructed, then read again in onCreateView so the request uses
     * the selection current at that point.
     */
    private String sportId = MainActivity.selectedSport;

    public FixturesStandingsFragment() {
        super();
    }

    private ProgressBar progressBar;

    List<TopLeagues> topLeaguesList;
    


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fixtures_standings, container, false);
        sportId = MainActivity.selectedSport;
        ((MainActivity) getActivity()).toolbar_subtitle.setText("Leagues");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewTopLeagues);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fresh list for each created view, because a response appends to it rather than
        // replacing it.
        topLeaguesList = new ArrayList<TopLeagues>();

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loader);
        // Any kept list is shown as it is, and no request is sent.
        if (MainActivity.dataSourceTopLeaguesList != null) {
            TopLeagueAdapter topLeagueAdapter = new TopLeagueAdapter(getActivity(), MainActivity.dataSourceTopLeaguesList, getActivity().getLayoutInflater());
            recyclerView.setAdapter(topLeagueAdapter);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            loadJsonObj();
        }
        return rootView;
    }

    private void loadJsonObj() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "http://sc.score24.com/scorecenter/api/stats/game/leagues.json?partner=weldeno&sportId="+sportId, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray topLeagues, intlLeagues, countryLeagues;
                        // All three arrays are read before any row is added, so a missing key ends
                        // in the toast with nothing shown or kept.
                        try {
                            topLeagues = response.getJSONArray("topLeagues");
                            intlLeagues = response.getJSONArray("intlLeagues");
                            countryLeagues = response.getJSONArray("countryLeagues");

                            // A header row is placed before each group's rows, built with the
                            // two-argument constructor.
                            topLeaguesList.add(new TopLeagues(false, "Top Leagues"));
                            parseLeagues(topLeagues,"top");
                            topLeaguesList.add(new TopLeagues(false, "International Leagues"));
                            parseLeagues(intlLeagues,"intl" );
                            topLeaguesList.add(new TopLeagues(false, "Country Leagues"));
                            parseLeagues(countryLeagues, "country");

                            TopLeagueAdapter topLeagueAdapter = new TopLeagueAdapter(getActivity(), topLeaguesList, getActivity().getLayoutInflater());

                            recyclerView.setAdapter(topLeagueAdapter);
                            // Kept in MainActivity so later visits skip the request.
                            MainActivity.dataSourceTopLeaguesList = topLeaguesList;
                            // This value differs from "fixturesFragment", so after this screen
                            // FixturesFragment's reuse check fails and upcoming fixtures load
                            // again.
                            MainActivity.lastFragment = "FixtureStandingFragment";
                            progressBar.setVisibility(View.INVISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
        // The same tag is cancelled in onStop; Volley then delivers no response to the listeners,
        // so they don't run after the fragment stops.
        request.setTag("TOP_LEAGUES");
        MySingleton.getInstance(getActivity()).addToRequestQueue(request);

    }

    @Override
    public void onStop() {
        // Cancels the league request only when it is still pending.
        MySingleton.getRequestQueue().cancelAll("TOP_LEAGUES");
        super.onStop();
    }

    /**
     * For "top" and "intl", appends one row per league, passing key.equals("top") and true with an
     * empty country name. For "country", it also inserts an extra row built with false each time
     * countryId differs from the previous entry. For example, countries A, A, B give rows
     * A(false), A, A, B(false), B, one leading row per run of a country.
     */
    private void parseLeagues(JSONArray leagues, String key) {
        String lastCountryId = "";
        Boolean countryFound = false;
        try {
            if (key.equals("top") || key.equals("intl")) {

                for (int i = 0; i < leagues.length(); i++) {
                    JSONObject league = leagues.getJSONObject(i);
                    topLeaguesList.add(new TopLeagues(league.getString("leagueId"),
                            league.getString("leagueName"),
                            league.getString("parentLeagueId"),
                            league.getString("parentLeagueName"),
                            league.getString("sportId"),
                            league.getString("sportName"),
                            league.getString("countryId"),
                            league.getString("countryName"),
                            league.getString("coverageLevel"),
                            league.getString("leagueStage"),
                            league.getString("leagueType"),
                            key.equals("top"),
                            true,
                            "",
                            "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/icons/flags/gif/"+league.getString("countryId")+".gif"

                    ));
                }
            }
            if (key.equals("country")) {
                for (int i = 0; i < leagues.length(); i++) {
                    JSONObject league = leagues.getJSONObject(i);
                    if (!league.getString("countryId").equals(lastCountryId)) {
                        lastCountryId = league.getString("countryId");
                        countryFound = false;
                        topLeaguesList.add(new TopLeagues(
                                league.getString("leagueId"),
                                league.getString("leagueName"),
                                league.getString("parentLeagueId"),
                                league.getString("parentLeagueName"),
                                league.getString("sportId"),
                                league.getString("sportName"),
                                league.getString("countryId"),
                                league.getString("countryName"),
                                league.getString("coverageLevel"),
                                league.getString("leagueStage"),
                                league.getString("leagueType"),
                                key.equals("top"),
                                countryFound,
                                league.getString("countryName"),
                                "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/icons/flags/gif/"+league.getString("countryId")+".gif"
                        ));
                    } else {
                            countryFound = true;
                    }

                    topLeaguesList.add(new TopLeagues(
                            league.getString("leagueId"),
                            league.getString("leagueName"),
                            league.getString("parentLeagueId"),
                            league.getString("parentLeagueName"),
                            league.getString("sportId"),
                            league.getString("sportName"),
                            league.getString("countryId"),
                            league.getString("countryName"),
                            league.getString("coverageLevel"),
                            league.getString("leagueStage"),
                            league.getString("leagueType"),
                            key.equals("top"),
                            true,
                            league.getString("countryName"),
                            "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/icons/flags/gif/"+league.getString("countryId")+".gif"
                    ));
                }
            }
        } catch (JSONException e) {
            // The error is only printed: rows added before the bad entry remain, and loadJsonObj
            // carries on with the next group.
            e.printStackTrace();
        }
    }
}
