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
import com.weldeno.weldeno.preferences.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class LiveNowFragment extends Fragment {
    /**
     * Fixed query for a single sport. The response must be a JSON object holding a "liveGames"
     * array.
     */
    private static final String GAMES_TODAY_URL = "http://sc.score24.com/scorecenter/api/stats/games-today/data.json?partner=weldeno&sportId=6046";
    /**
     * Logo URLs are this prefix plus the team id plus ".png", so home id 123 gives
     * ".../25x25/123.png".
     */
    private static final String LOGO_URL_25X25 ="http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/";

    RecyclerView recyclerViewLIve;
    ArrayList<String> favouriteGamesList = new ArrayList<String>();
    List<GamesToday> gamesTodayListActive;
    SharedPreference sharedPreference;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_now,container,false);

        recyclerViewLIve = (RecyclerView) view.findViewById(R.id.recyclerViewGamesTodayLive);
        recyclerViewLIve.setHasFixedSize(true);
        recyclerViewLIve.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new empty list is made each time the view is created, and the response below appends
        // to it.
        gamesTodayListActive = new ArrayList<>();
        progressBar = (ProgressBar)view.findViewById(R.id.progress_loader);

        // The request starts from onCreateView, so every recreation of the view fetches again.
        loadLiveGames();
        return view;
    }

    /**
     * Fetches today's games and keeps only those with status ACTIVE. Each league's first game is
     * added twice: once with flag false as the league header, then with flag true as a game row.
     */
    private void loadLiveGames() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, GAMES_TODAY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // If "liveGames" is missing, a JSONException is thrown and caught
                            // below; no adapter is set and the loader gives way to a message.
                            JSONArray liveGames = new JSONObject(response).getJSONArray("liveGames");
                            Boolean isChild = false;
                            // lastLeagueId starts at 0, so the first active game opens a header
                            // unless its leagueId is 0. Grouping assumes games of one league are
                            // adjacent: league order 5,5,7,5 gives headers before the first 5,
                            // before 7, and again before the last 5.
                            int lastLeagueId = 0;
                            for (int i = 0; i < liveGames.length(); i++) {
                                JSONObject jsonObject = liveGames.getJSONObject(i);
                                // Games with any other status are skipped and do not change
                                // lastLeagueId.
                                if(jsonObject.getString("status").equals("ACTIVE")){
                                    // First game of a new league is also added as the league header
                                    if(Integer.parseInt(jsonObject.getString("leagueId")) != lastLeagueId ){
                                        // parseInt throws NumberFormatException on a non-numeric
                                        // leagueId, and the JSONException handler does not catch
                                        // it.
                                        lastLeagueId = Integer.parseInt(jsonObject.getString("leagueId"));

                                        gamesTodayListActive.add(new GamesToday(jsonObject.getString("id"),jsonObject.getString("date"),jsonObject.getString("homeId"),jsonObject.getString("homeName"),jsonObject.getString("homeScore"),LOGO_URL_25X25 + jsonObject.getString("homeId") + ".png",
                                                jsonObject.getString("awayId"),jsonObject.getString("awayName"),jsonObject.getString("awayScore"),LOGO_URL_25X25 + jsonObject.getString("awayId") + ".png",jsonObject.getString("league"),jsonObject.getString("status"),jsonObject.getString("sportId"),jsonObject.getString("countryId"),false,jsonObject.getString("leagueId"),jsonObject.getString("parentLeagueId"),jsonObject.getString("lastPeriod")));
                                    }else{
                                        isChild = true;
                                    }
                                    // Every active game gets its row entry, whether or not it also
                                    // opened a header.
                                    gamesTodayListActive.add(new GamesToday(jsonObject.getString("id"),jsonObject.getString("date"),jsonObject.getString("homeId"),jsonObject.getString("homeName"),jsonObject.getString("homeScore"),LOGO_URL_25X25 + jsonObject.getString("homeId") + ".png",
                                            jsonObject.getString("awayId"),jsonObject.getString("awayName"),jsonObject.getString("awayScore"),LOGO_URL_25X25 + jsonObject.getString("awayId") + ".png",jsonObject.getString("league"),jsonObject.getString("status"),jsonObject.getString("sportId"),jsonObject.getString("countryId"),true,jsonObject.getString("leagueId"),jsonObject.getString("parentLeagueId"),jsonObject.getString("lastPeriod")));
                                }

                            }

                            // Needs the fragment to still be attached when the response arrives,
                            // since both arguments come from getActivity(); onDestroyView cancels
                            // the request before it is detached.
                            GamesTodayAdapter gamesTodayAdapter = new GamesTodayAdapter(getActivity(), gamesTodayListActive, getActivity().getLayoutInflater(), "liveGamesView");
                            recyclerViewLIve.setAdapter(gamesTodayAdapter);
                            // The loader is hidden here, and also on a failed parse or request.
                            progressBar.setVisibility(View.INVISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // After a failed request the list stays empty and the loader gives way to a
                    // message.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };

        // The request goes on the shared queue, tagged so that onDestroyView can cancel it.
        stringRequest.setTag(this);
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    @Override
    public void onDestroyView() {
        MySingleton.getRequestQueue().cancelAll(this);
        super.onDestroyView();
    }
}
