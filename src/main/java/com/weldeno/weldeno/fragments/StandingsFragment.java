/*
 * Shows standings for the league whose id arrives in the fragment arguments, with a radio group to
 * choose a total, home or away split. One JSON object per league is fetched and parsed by Gson
 * into a StandingsHolderModel. Each table's lines are then turned into a map from position to
 * line, and the tables and maps go to the section adapter together. Both are also stored in static
 * fields on MainActivity, so a split switch, or a new view when MainActivity.lastSelectedLeagueId
 * matches, rebuilds the adapter without a request. When the league differs, onCreateView clears
 * the stored tables so that a load happens.
 */
package com.weldeno.weldeno.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.weldeno.weldeno.MainActivity;
import com.weldeno.weldeno.MySingleton;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.adapters.standing.StandingSectionRecyclerViewAdapter;
import com.weldeno.weldeno.model.table.StandingsHolderModel;
import com.weldeno.weldeno.model.table.Table;
import com.weldeno.weldeno.model.table.TableLine;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class StandingsFragment extends Fragment {
    /**
     * The league id is appended to this base, followed by "/eng/0.json?tableType=" and the value
     * from getTableDivision.
     */
    private static final String STANDINGS_URL = "http://sc.score24.com//scorecenter/api/stats/tables/weldeno/";
    private static final String LOGO_URL_25X25 = "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/";

    private String  leagueId;
    private String  leagueName;
    RecyclerView recyclerViewStandings;
    TextView textView;
    List<Table> tableList;
    private ProgressBar progressBar;
    private RadioGroup radioGroup;
    private RadioButton home;
    private RadioButton away;
    private RadioButton total;
    /**
     * Keys are table numbers starting at 1. Each value maps a standing position to the 1-based
     * index of the table line whose range covers it.
     */
    private Map<Integer,Map> alltableLinesMap =  new HashMap();
    private StandingSectionRecyclerViewAdapter standingSectionRecyclerViewAdapter;
    /**
     * Starts as "total" to match the first load. The radio listener changes it, and it is passed
     * to every adapter built afterwards.
     */
    private String sortType= "total";
    private Gson gson;
    private TextView no_standing_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_standings, container, false);

        recyclerViewStandings = (RecyclerView) view.findViewById(R.id.recyclerViewStandings);
        recyclerViewStandings.setHasFixedSize(true);
        recyclerViewStandings.setNestedScrollingEnabled(false);
        recyclerViewStandings.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The fragment must be created with arguments holding a "leagueId" string. Without them
        // this bundle is null, and a null id would fail later in getTableDivision's equals calls.
        Bundle LeagueIdBundle = getArguments();

        no_standing_message = (TextView)view.findViewById(R.id.no_standing_message);
        // Stays hidden unless a load returns no tables or fails.
        no_standing_message.setVisibility(View.GONE);

        leagueId = LeagueIdBundle.getString("leagueId");
        tableList = new ArrayList();
        progressBar = (ProgressBar)view.findViewById(R.id.progress_loader);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        total = (RadioButton)view.findViewById(R.id.total);
        home = (RadioButton)view.findViewById(R.id.home);
        away = (RadioButton)view.findViewById(R.id.away);
            // On each change all three buttons are reset to black and the chosen one is turned
            // white. The adapter is then rebuilt from the stored tables with the new sortType, or,
            // if none are stored, the standings are reloaded.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkId) {

                    total.setTextColor(Color.BLACK);
                    home.setTextColor(Color.BLACK);
                    away.setTextColor(Color.BLACK);

                    // Clears the old rows before the new adapter is set or the reload returns.
                    recyclerViewStandings.removeAllViews();
                    // A failed load's message goes; the new load shows its own.
                    no_standing_message.setVisibility(View.GONE);

                    switch (checkId){
                        case R.id.total:
                            sortType="total";
                            total.setTextColor(Color.WHITE);
                            // The kept tables are this league's: onCreateView dropped
                            // another league's before loading.
                            if(MainActivity.dataSourceStanding != null)
                            { //get the General Table
                                standingSectionRecyclerViewAdapter = new StandingSectionRecyclerViewAdapter(getActivity(),MainActivity.dataSourceStanding,MainActivity.dataSourcetableLinesMap, sortType);
                                recyclerViewStandings.setAdapter(standingSectionRecyclerViewAdapter);}
                            else{
                                // The tableType stays the same for every split; sortType only
                                // reaches the adapter.
                                loadStandings(getTableDivision(leagueId),sortType);}
                            break;
                        case R.id.home:
                            sortType = "home";
                            home.setTextColor(Color.WHITE);
                            if(MainActivity.dataSourceStanding != null)
                            { //get the General Table
                                standingSectionRecyclerViewAdapter = new StandingSectionRecyclerViewAdapter(getActivity(),MainActivity.dataSourceStanding,MainActivity.dataSourcetableLinesMap, sortType);
                                recyclerViewStandings.setAdapter(standingSectionRecyclerViewAdapter);}
                            else{
                                loadStandings(getTableDivision(leagueId),sortType);}
                            break;
                        case R.id.away:
                            sortType = "away";
                            away.setTextColor(Color.WHITE);
                            if(MainActivity.dataSourceStanding != null)
                            { //get the General Table
                                standingSectionRecyclerViewAdapter = new StandingSectionRecyclerViewAdapter(getActivity(),MainActivity.dataSourceStanding,MainActivity.dataSourcetableLinesMap, sortType);
                                recyclerViewStandings.setAdapter(standingSectionRecyclerViewAdapter);}
                            else{
                                loadStandings(getTableDivision(leagueId),sortType);

                            }

                            break;
                    }
                }
            });

            // The stored tables are reused only when they exist and the stored league id equals
            // this one; in that case the loader is hidden at once because no request is sent. If
            // tables are stored, MainActivity.lastSelectedLeagueId must be non-null, since equals
            // is called on it.
            if(( MainActivity.dataSourceStanding != null ) && MainActivity.lastSelectedLeagueId.equals(leagueId)){
                standingSectionRecyclerViewAdapter = new StandingSectionRecyclerViewAdapter(getActivity(),MainActivity.dataSourceStanding,MainActivity.dataSourcetableLinesMap, sortType);
                recyclerViewStandings.setAdapter(standingSectionRecyclerViewAdapter);
                progressBar.setVisibility(View.INVISIBLE);
            }else {
                // Another league's kept tables must not be shown for this one when a split is chosen.
                MainActivity.dataSourceStanding = null;
                // Show Standings
                loadStandings(getTableDivision(leagueId),sortType);
            }


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns "division" for two listed ids, "conference" for one other, and "" for every
     * remaining id. For example, "149416" gives "conference", while "1" gives "", so the query
     * ends in "tableType=". The id must be non-null.
     */
    public String getTableDivision(String legueId){
        String  tableType = "";
        if ((legueId.equals("35234"))  || (legueId.equals("2180991"))){

            tableType = "division";
        }else
        if (legueId.equals("149416")){
            tableType="conference";
        }
        return  tableType;
    }

    private void loadStandings(String tableType, String sortType) {
        // No request body is sent, so this is a plain GET that expects a JSON object back.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                   STANDINGS_URL+leagueId+"/eng/0.json?tableType="+tableType, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gson = gsonBuilder.create();
                        // Gson maps the whole response onto the holder by field name; the tables
                        // are read from it below.
                        StandingsHolderModel standingsHolderModel = gson.fromJson(response.toString(),StandingsHolderModel.class);

                        // Map each table (1-based) to its position -> table line number map
                        int count=1;
                        for (Table table : standingsHolderModel.getTables()){
                            Map tableLinesMap = new HashMap();
                            int position=1;
                            for (TableLine tableLine: table.getTableLines()){
                                // Every position from start to end inclusive maps to the current
                                // line's index. For example, lines covering 1..4 and 5..6 give
                                // 1..4 → 1 and 5, 6 → 2. A line with end below start maps no
                                // positions but still uses up an index.
                                for (int x=tableLine.getStart();x<=tableLine.getEnd();x++){
                                    tableLinesMap.put(x,position);
                                }
                                position++;
                            }
                            // The count follows the order of the tables in the response, so the
                            // adapter can look a table's map up by its position.
                            alltableLinesMap.put(count,tableLinesMap);
                            count++;
                        }

                        // The adapter is set before the empty check, so an empty response still
                        // gets an adapter, with the no-standings message shown over it.
                        standingSectionRecyclerViewAdapter = new StandingSectionRecyclerViewAdapter(getActivity(),standingsHolderModel.getTables(),alltableLinesMap,sortType);
                        recyclerViewStandings.setAdapter(standingSectionRecyclerViewAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                        // These static fields are what the radio listener and the next
                        // onCreateView read back. This method does not set lastSelectedLeagueId.
                        MainActivity.dataSourceStanding =standingsHolderModel.getTables();
                        MainActivity.dataSourcetableLinesMap = alltableLinesMap;

                        if(standingsHolderModel.getTables().size() < 1){
                            no_standing_message.setText(R.string.no_standings);
                            no_standing_message.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure stores nothing, so the stored tables stay as onCreateView left them,
                // and a later split switch with none stored tries the load again.
                progressBar.setVisibility(View.INVISIBLE);
                no_standing_message.setText(R.string.load_failed);
                no_standing_message.setVisibility(View.VISIBLE);
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A JSON content type and an api_key header are attached to each send of the
                // request.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };
        // The request goes on the shared Volley queue obtained through MySingleton with the
        // activity as context.
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    }
