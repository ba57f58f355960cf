/*
 * Shows the user's favourite leagues for the selected sport. onCreateView checks a per-sport
 * preferences file for saved league ids. When ids are present it joins them into a comma list and
 * requests their coverage data; otherwise it hides the loader and shows the empty message. The
 * success listener maps the JSON with Gson into a FavLeagueHolder, binds its coverage list through
 * FavLeaguesAdapter, and shows the empty message if that list is empty. A failed request reuses
 * the same message view with load_failed text, and a fixed tag lets onStop cancel the request.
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.weldeno.weldeno.MainActivity;
import com.weldeno.weldeno.MySingleton;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.adapters.FavLeaguesAdapter;
import com.weldeno.weldeno.model.favleagues.CoverageList;
import com.weldeno.weldeno.model.favleagues.FavLeagueHolder;
import com.weldeno.weldeno.preferences.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FavouriteLeaguesFragment extends Fragment {

    RecyclerView recyclerViewFavLeagues;
    SharedPreference sharedPreference;
    private SharedPreferences sharedPreferences;
    private ProgressBar progress_loader;
    List<CoverageList> coverageLists;
    private Gson gson;
    /**
     * This view serves as the no-favourites notice and, after a failed request, as the error text.
     */
    private TextView no_favLeagues_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favourite_leagues, container, false);

        sharedPreference = new SharedPreference();
        ((MainActivity) getActivity()).toolbar_subtitle.setText("My Leagues");
        // The file name and the key are both prefixed with MainActivity.selectedSport, so each
        // sport keeps its own favourite leagues.
        sharedPreferences = getActivity().getSharedPreferences(MainActivity.selectedSport + "FavouriteLeagues", Context.MODE_PRIVATE);
        // If this key is missing, no favourite leagues were ever saved for this sport, so no
        // request is made.
        if (sharedPreferences.contains(MainActivity.selectedSport + "Leagueids")) {
            List<String> favoritesLeagues = sharedPreference.getFavoritesLeagues(getActivity());
            // The ids become one comma list, so 12 and 40 give 12,40, and that string is appended
            // to the request URL.
            String leagueIds = TextUtils.join(",", favoritesLeagues);


            // The key can exist with an empty list, which is handled the same way as a missing
            // key.
            if (favoritesLeagues.size() > 0) {
                recyclerViewFavLeagues = (RecyclerView) view.findViewById(R.id.recyclerViewFavLeagues);
                recyclerViewFavLeagues.setHasFixedSize(true);

                recyclerViewFavLeagues.setLayoutManager(new LinearLayoutManager(getActivity()));

                coverageLists = new ArrayList<>();

                // The loader and the message are looked up in every branch, because the callbacks
                // and the empty states both use them.
                progress_loader = (ProgressBar) view.findViewById(R.id.progress_loader);
                // needed when the server returns no leagues
                no_favLeagues_message = (TextView) view.findViewById(R.id.no_favLeagues_message);
                loadJsonObj(leagueIds);
            } else {

                progress_loader = (ProgressBar) view.findViewById(R.id.progress_loader);
                progress_loader.setVisibility(View.INVISIBLE);
                no_favLeagues_message = (TextView) view.findViewById(R.id.no_favLeagues_message);
                no_favLeagues_message.setVisibility(View.VISIBLE);

            }

        } else {
            progress_loader = (ProgressBar) view.findViewById(R.id.progress_loader);
            progress_loader.setVisibility(View.INVISIBLE);
            no_favLeagues_message = (TextView) view.findViewById(R.id.no_favLeagues_message);
            no_favLeagues_message.setVisibility(View.VISIBLE);
        }


        return view;
    }

    private void loadJsonObj(String leagueids) {


        // A GET request with no body. Volley parses the reply into a JSONObject before the
        // listener runs.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://sc.score24.com/scorecenter/api/stats/league/coverage.json?partner=weldeno&ids=" + leagueids,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {


                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // A new Gson is built for every response and stored in the gson field.
                        gson = gsonBuilder.create();

                        // The JSONObject is turned back into text so that Gson can map it onto
                        // FavLeagueHolder.
                        FavLeagueHolder favLeagueHolder = gson.fromJson(response.toString(), FavLeagueHolder.class);

                        FavLeaguesAdapter adapter = new FavLeaguesAdapter(getActivity(),favLeagueHolder.getCoverageList());
                        recyclerViewFavLeagues.setAdapter(adapter);

                        progress_loader.setVisibility(View.INVISIBLE);

                        // An empty coverage list still gets an attached, empty adapter. The
                        // message then appears with its text from the layout.
                        if(favLeagueHolder.getCoverageList().size()<1){
                            no_favLeagues_message.setVisibility(View.VISIBLE);
                        }



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_loader.setVisibility(View.INVISIBLE);
                        // Replaces the layout's default message text, so the same view now reports
                        // the failure.
                        no_favLeagues_message.setText(R.string.load_failed);
                        no_favLeagues_message.setVisibility(View.VISIBLE);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("api_key", "YOUR_API_KEY");
                return headers;
            }

        };

        // onStop cancels by this fixed string, so any other request queued with the same tag would
        // be cancelled too.
        jsonObjectRequest.setTag("FAVOURITES_LEAGUES");
        // Adding json object request to the queue
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);


    }

    @Override
    public void onStop() {
        // Cancelling here drops any response that arrives after the fragment stops, so it never
        // reaches these views.
        MySingleton.getRequestQueue().cancelAll("FAVOURITES_LEAGUES");
        super.onStop();
    }


}
