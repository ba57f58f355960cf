/*
 * Shows one team's player list. onCreateView binds the list, spinner and message views and reads
 * the team id, then fetches players through the shared Volley queue in MySingleton unless the
 * selected sport id is 35709. The response is parsed with Gson into TeamSquadModel, and its
 * players go straight to a TeamSquadAdapter along with the sport id. The spinner hides on either
 * outcome, and the message shows for an empty list or a failed load. Requests tagged "TEAM_SQUAD"
 * are cancelled in onStop.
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
import com.weldeno.weldeno.MainActivity;
import com.weldeno.weldeno.MySingleton;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.adapters.TeamSquadAdapter;
import com.weldeno.weldeno.model.TeamSquadModel;
import com.weldeno.weldeno.model.gamedetail.Player;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TeamSquadFragment extends Fragment {

    /**
     * Created empty in onCreateView; the adapter is given the parsed player list instead of this
     * one.
     */
    List<Player> playerList;
    RecyclerView recyclerView;
    private String teamId;
    private Gson gson;
    private ProgressBar progressBar;
    private TextView no_team_squad_message;
    /**
     * Copied from MainActivity.selectedSport when the fragment object is built, while the check in
     * onCreateView reads the static value again at that time; this copy is what the adapter
     * receives.
     */
    private String sportId = MainActivity.selectedSport;

    public TeamSquadFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View myView = inflater.inflate(R.layout.fragment_team_squad, container, false);

        recyclerView = (RecyclerView) myView.findViewById(R.id.recyclerViewSquad);
        recyclerView.setHasFixedSize(true);
        // A vertical linear layout; setHasFixedSize above lets item changes skip resizing the
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        playerList= new ArrayList<>();

        progressBar = (ProgressBar) myView.findViewById(R.id.progress_loader);

        no_team_squad_message = (TextView) myView.findViewById(R.id.no_team_squad_message);

        Bundle bundle = getArguments();
        // The id goes into the teamId query value of the request URL, so the argument must be set
        // before the view is created.
        teamId = bundle.getString("teamId");

        // For sport id 35709 no request is queued, and the message keeps the text from its layout.
        if(MainActivity.selectedSport.equals("35709")){
            // no squads for this sport, so just show the no squad message
            no_team_squad_message.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }else{
            // Fetched on every view creation, so a rebuilt view loads the squad again.
            loadJsonObj();
        }


        return myView;
    }

    private void loadJsonObj(){
        // Only the teamId query value varies between requests.
        String url= "http://sc.score24.com/scorecenter/api/stats/" +
                "overview/team/players/weldeno/eng.json?teamId=" + teamId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GsonBuilder builder = new GsonBuilder();
                gson = builder.create();

                // No rows are built here, unlike the league-grouped fragments; the parsed list
                // goes to the adapter as it is.
                TeamSquadModel obj = gson.fromJson(response.toString(), TeamSquadModel.class);


                //set the data in the adapter
                TeamSquadAdapter teamSquadAdapter = new TeamSquadAdapter(getActivity(),
                        obj.getPlayers(), sportId);
                // The adapter also gets the sport id captured when the fragment was created.
                recyclerView.setAdapter(teamSquadAdapter);

                progressBar.setVisibility(View.INVISIBLE);

                // The adapter is installed before this check, so an empty squad still gets an
                // adapter and then shows the message with its layout text.
                if(obj.getPlayers().size() < 1){
                    no_team_squad_message.setVisibility(View.VISIBLE);

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.INVISIBLE);
                // The load-failed string replaces the layout text so a failure reads differently
                // from an empty squad.
                no_team_squad_message.setText(R.string.load_failed);
                no_team_squad_message.setVisibility(View.VISIBLE);
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Sent with every attempt of the request; api_key carries the key for the score
                // service.
                headers.put("Content-Type", "application/json");
                headers.put("api_key", "YOUR_API_KEY");
                return headers;
            }

        };

        // A fixed tag shared by all instances, so cancelling it in onStop drops every pending
        // squad request in the queue.
        jsonObjectRequest.setTag("TEAM_SQUAD");
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onStop() {
        // A cancelled request gets neither callback, and a new load starts only from onCreateView.
        MySingleton.getRequestQueue().cancelAll("TEAM_SQUAD");
        super.onStop();
    }


}
