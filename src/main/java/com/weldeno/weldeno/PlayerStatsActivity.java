/*
 * Shows one player's stats per league and team. onCreate reads playerId and sportId from the
 * intent extras, sets the toolbar title from sportId, sets up the list and starts one GET request
 * through the shared MySingleton queue. The response array is parsed by Gson into
 * PlayerLeagueStats and handed with sportId to PlayerStatsSectionRecyclerViewAdapter, after which
 * the loader is hidden. The up arrow finishes the activity.
 */
package com.weldeno.weldeno;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.weldeno.weldeno.adapters.playerstats.PlayerStatsSectionRecyclerViewAdapter;
import com.weldeno.weldeno.model.playerStats.PlayerLeagueStats;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * One section per league and team the player has stats in, with a row per season.
 */
public class PlayerStatsActivity extends AppCompatActivity {

    /**
     * Built anew in each response; the field keeps only the latest one.
     */
    private Gson gson;
    Toolbar toolbar;
    TextView toolbar_title, toolbar_subtitle;
    RecyclerView recyclerView;
    private ProgressBar progressBar;
    private String playerId;
    private String sportId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_stats);

        // The extras must carry "playerId" and "sportId"; sportId must not be null, as it is
        // compared with equals below.
        Bundle extras = this.getIntent().getExtras();
        playerId = extras.getString("playerId");
        sportId = extras.getString("sportId");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_subtitle = toolbar.findViewById(R.id.toolbar_subtitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Tints the up arrow white; the icon exists only after setDisplayHomeAsUpEnabled above, so
        // this line must stay after it.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);

        // Same ids and names as MainActivity.selectSport; any other id leaves the title as the
        // layout sets it.
        if (sportId.equals("6046")) {
            toolbar_title.setText("Football");
        }
        if (sportId.equals("35232")) {
            toolbar_title.setText("Ice Hockey");
        }
        if (sportId.equals("35709")) {
            toolbar_title.setText("Handball");
        }
        toolbar_subtitle.setText("Player Stats");

        progressBar = findViewById(R.id.progress_loader);
        recyclerView = findViewById(R.id.recyclerViewPlayerStats);
        // The list's own size does not depend on its adapter's content.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadPlayerStats();
    }

    private void loadPlayerStats() {
        // playerId is appended to the query string exactly as it came from the extras.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, "http://sc.score24.com/scorecenter/api/stats/overview/player/weldeno/eng.json?playerId="+playerId, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gson = gsonBuilder.create();
                        // The array is turned back into text for Gson, which fills each
                        // PlayerLeagueStats by matching JSON keys to field names; Arrays.asList
                        // gives a fixed-size list.
                        List<PlayerLeagueStats> leagueStats = Arrays.asList(gson.fromJson(response.toString(), PlayerLeagueStats[].class));
                        // A new adapter on each response replaces any earlier one.
                        PlayerStatsSectionRecyclerViewAdapter adapter = new PlayerStatsSectionRecyclerViewAdapter(PlayerStatsActivity.this, leagueStats, sportId);
                        recyclerView.setAdapter(adapter);
                        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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

        // getInstance builds the shared queue on first use and otherwise returns the existing one.
        MySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes instead of navigating to a parent, so the user returns to whatever screen
        // started this activity.
        finish();
        return true;
    }
}
