/*
 * Shows the user's favourite teams for the selected sport. When the sport's preference file holds
 * the team-id key and the favourites list is not empty, the ids are joined with commas into one
 * GET request, and Gson turns the returned JSON array into Team objects for the list. When the key
 * is missing, the list is empty or the server returns an empty array, the loader is hidden and the
 * empty-favourites message is shown. A failed request shows the load-failed text in that same
 * view. The request carries a fixed tag so that onDestroyView can drop it.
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
import com.weldeno.weldeno.adapters.MyTeamAdapter;
import com.weldeno.weldeno.model.table.Team;
import com.weldeno.weldeno.preferences.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyTeams extends Fragment {
    RecyclerView recyclerView;
    /**
     * One view serves two purposes: the empty-favourites message, and the load-failed text after
     * an error.
     */
    private TextView noTeamsMessage;
    SharedPreference sharedPreference;
    /**
     * Only this file's key check decides whether a load is tried; the ids themselves are read
     * through sharedPreference.
     */
    private SharedPreferences sharedPreferences;
    private ProgressBar progressBar;
    /**
     * Gson is only built inside a successful response, so it stays null until the first reply
     * arrives.
     */
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_teams, container, false);
        // The helper has to exist before the key check, because getFavoritesTeams is called on it
        // when the key is present.
        sharedPreference = new SharedPreference();

        ((MainActivity) getActivity()).toolbar_subtitle.setText("My Teams");

        // The file name and the key both take MainActivity.selectedSport as a prefix, so each
        // sport keeps its own favourites. For example, a sport "X" reads file "XFavouriteTeams"
        // and checks key "XTeamids".
        sharedPreferences = getActivity().getSharedPreferences(MainActivity.selectedSport+"FavouriteTeams", Context.MODE_PRIVATE);

        if(sharedPreferences.contains(MainActivity.selectedSport+"Teamids")){

            List<String> teamFavouriteList = sharedPreference.getFavoritesTeams(getActivity());
            // Ids "12" and "40" become "12,40", which is the teamIds query value. An empty list
            // would give "", but that case never reaches a load.
            String teamIds = TextUtils.join(",", teamFavouriteList);
            if(teamFavouriteList.size() > 0){
                // The list view is only looked up on this branch, the one where a response will
                // fill it.
                recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewTeamsFav);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                progressBar = (ProgressBar)view.findViewById(R.id.progress_loader);
                // needed when the server returns no teams or fails
                noTeamsMessage = (TextView) view.findViewById(R.id.textView13);
                // Call load Selected Sport Data
                loadFavouriteTeams(teamIds);
            }else{
                // Show message of empty favorites
                progressBar = (ProgressBar)view.findViewById(R.id.progress_loader);
                // A present key with an empty list ends in the same view state as a missing key.
                progressBar.setVisibility(View.INVISIBLE);
                noTeamsMessage = (TextView) view.findViewById(R.id.textView13);
                noTeamsMessage.setVisibility(View.VISIBLE);
            }

        }else {
            // Show message of empty favorites
            progressBar = (ProgressBar)view.findViewById(R.id.progress_loader);
            progressBar.setVisibility(View.INVISIBLE);
            noTeamsMessage = (TextView) view.findViewById(R.id.textView13);
            noTeamsMessage.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void loadFavouriteTeams(String teamIds) {
        // The joined ids are appended directly after teamIds= and followed by lang=eng. The null
        // body makes this a plain GET.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, "http://sc.score24.com/scorecenter/api/stats/game/requested-teams.json?partner=weldeno&teamIds="+teamIds
                +"&lang=eng", null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gson = gsonBuilder.create();
                        // On an empty array no adapter is set: the loader gives way to the empty
                        // message.
                        if(response.length() > 0){
                            // Gson fills each Team from the array elements by field name.
                            // Arrays.asList returns a fixed-size list backed by that array.
                            List<Team> teams = Arrays.asList(gson.fromJson(response.toString(), Team[].class));
                            // getActivity() returns null once the fragment is detached, so this
                            // relies on onDestroyView cancelling any reply still pending.
                            MyTeamAdapter teamAdapter = new MyTeamAdapter(getActivity(), teams);
                            recyclerView.setAdapter(teamAdapter);
                            progressBar.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar.setVisibility(View.INVISIBLE);
                            noTeamsMessage.setVisibility(View.VISIBLE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.INVISIBLE);
                        // The empty-favourites text in the shared message view is replaced with
                        // the failure string before it is shown.
                        noTeamsMessage.setText(R.string.load_failed);
                        noTeamsMessage.setVisibility(View.VISIBLE);
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // These headers are built fresh for each send of the request: a JSON content type
                // and an api_key value.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };

        // A string tag is used, not the instance, so cancelAll in onDestroyView drops every queued
        // request carrying this tag.
        request.setTag("FAVOURITES_TEAMS");
        MySingleton.getInstance(getActivity()).addToRequestQueue(request);

    }

    @Override
    public void onDestroyView() {
        // A late reply would otherwise build the list for a fragment that has left its activity.
        MySingleton.getRequestQueue().cancelAll("FAVOURITES_TEAMS");
        super.onDestroyView();
    }
}
