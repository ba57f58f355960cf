/*
 * Shows a league's top player statistics in a list under a row of column labels. onCreateView
 * binds the labels and list, reads the leagueId and leagueType arguments, chooses the sport id for
 * the request, then calls loadJsonObj to queue a GET on the shared Volley queue from MySingleton.
 * The Gson-parsed stats go to a TopScorerAdapter and are also stored in the static
 * MainActivity.dataSourceTopScorer, where other code can read the last loaded list. The spinner
 * hides on either outcome, and the message shows for an empty list or a failed load.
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
import com.weldeno.weldeno.adapters.TopScorerAdapter;
import com.weldeno.weldeno.model.topscorers.Stat;
import com.weldeno.weldeno.model.topscorers.TopScorerHolderModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TopScorersFragment extends Fragment {

    RecyclerView recyclerViewTopscoreRows;
    private Gson gson;
    private String leagueId;
    private String leagueType;
    private String leagueName;
    private ProgressBar progressBar;
    /**
     * Created empty in onCreateView; the adapter is given the parsed stats rather than this list.
     */
    List<Stat> topScorerList;
    private TextView no_topScorer_message;
    private TextView textViewG;
    private TextView textViewGP;
    private TextView textViewYC;
    private TextView textViewRC;
    /**
     * Set in onCreateView and used both in the request path and by the adapter.
     */
    private String sportId;

    public TopScorersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View myView = inflater.inflate(R.layout.fragment_top_scorers, container, false);

        //hide the textView by default
        no_topScorer_message = (TextView) myView.findViewById(R.id.no_topScorer_message);
        // Hidden in code, so only an empty result or an error can reveal it.
        no_topScorer_message.setVisibility(View.GONE);

        textViewRC = (TextView) myView.findViewById(R.id.textViewRC);
        textViewYC = (TextView) myView.findViewById(R.id.textViewYC);
        textViewG = (TextView) myView.findViewById(R.id.textViewG);
        textViewGP = (TextView) myView.findViewById(R.id.textViewGP);

        recyclerViewTopscoreRows = (RecyclerView) myView.findViewById(R.id.recyclerViewTopscoreRows);
        recyclerViewTopscoreRows.setHasFixedSize(true);
        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent.
        recyclerViewTopscoreRows.setNestedScrollingEnabled(false);
        recyclerViewTopscoreRows.setLayoutManager(new LinearLayoutManager(getActivity()));

        //get the arguments
        Bundle bundle = getArguments();
        // The league id becomes a path segment of the request, so the argument must be present
        // before loadJsonObj runs.
        leagueId = bundle.getString("leagueId");
        leagueType = bundle.getString("leagueType");
        // The default sport id is 6046; only when the selected sport is 35232 is that id used
        // instead, and then two column labels are relabelled for it.
        sportId = "6046";
        if(MainActivity.selectedSport.equals("35232")){
            sportId = MainActivity.selectedSport;
            textViewYC.setText("Ass.");
            textViewRC.setText("TP");
        }

        topScorerList = new ArrayList<>();
        progressBar = (ProgressBar) myView.findViewById(R.id.progress_loader);

        // Runs on every view creation, so a rebuilt view reloads the stats.
        loadJsonObj();

        return myView;
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    private void loadJsonObj(){

        // Sport id and league id are the only variable path segments; the rest of the path is
        // fixed.
        String url= "http://sc.score24.com/scorecenter/api/stats/" +
                "overview/players/weldeno/" + sportId + "/" +  leagueId + "/eng/50/0/.json";


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GsonBuilder builder = new GsonBuilder();
                gson = builder.create();

                // Gson is built fresh for each response and kept in the field.
                TopScorerHolderModel obj = gson.fromJson(response.toString(), TopScorerHolderModel.class);

                //set the data in the adapter
                TopScorerAdapter topScorerAdapter = new TopScorerAdapter(getActivity(), obj.getStats(), sportId);
                // The adapter gets the same sport id that chose the request path.
                recyclerViewTopscoreRows.setAdapter(topScorerAdapter);

                // A static field overwritten by every successful load from any instance, so it
                // holds whichever league loaded last.
                MainActivity.dataSourceTopScorer = obj.getStats();

                //hide the progress bar
                progressBar.setVisibility(View.INVISIBLE);

                // The adapter is already set when this runs, so an empty result shows the message
                // with its layout text over an empty list.
                if(obj.getStats().size() < 1){
                    no_topScorer_message.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.INVISIBLE);
                // The load-failed string replaces the layout text so a failure reads differently
                // from an empty result.
                no_topScorer_message.setText(R.string.load_failed);
                no_topScorer_message.setVisibility(View.VISIBLE);
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                // Sent with every attempt of the request; api_key carries the key for the score
                // service.
                headers.put("api_key", "YOUR_API_KEY");
                return headers;
            }

        };


        // Queued without a tag, so none of the tag-based cancelAll calls in the other fragments
        // can reach this request.
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

}
