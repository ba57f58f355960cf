/*
 * Shows one league's fixtures as sections of rounds, with a radio group to switch between upcoming
 * and previous matches. onCreateView reads the league id and type from the arguments. It then
 * reuses the upcoming list kept in MainActivity's static fields when that list belongs to this
 * league and the fixtures screen was the last one loaded; otherwise it requests the list.
 * loadJsonObj sends a Volley GET tagged with this fragment, parses the reply with Gson into
 * RoundData sections, and shows them through FixtureSectionRecyclerViewAdapter. It also stores the
 * sections and the league id back into MainActivity. The radio listener first cancels pending
 * requests, then either shows a kept list or starts a new load.
 */
package com.weldeno.weldeno.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.weldeno.weldeno.adapters.fixtures.FixtureSectionRecyclerViewAdapter;
import com.weldeno.weldeno.model.Fixtures.Event;
import com.weldeno.weldeno.model.Fixtures.FixturesHolderModel;
import com.weldeno.weldeno.model.Fixtures.League;
import com.weldeno.weldeno.model.Fixtures.Round;
import com.weldeno.weldeno.model.Fixtures.RoundData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FixturesFragment extends Fragment {

    /**
     * Used in the request path and compared with MainActivity.lastSelectedLeagueId to decide
     * whether a kept list may be reused.
     */
    private String leagueId;
    private final static String FIXTURES_URL = "http://sc.score24.com/scorecenter/api/stats/fixtures/weldeno/";
    private final static String LOGO_URL_25X25 = "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/";
    private String leagueName;
    private TextView no_fixtures_message;

    RecyclerView recyclerViewFixtures;
    Button previous, upcoming;
    private Gson gson;
    private ProgressBar progressBar;
    private FixtureSectionRecyclerViewAdapter fixtureSectionRecyclerViewAdapter;
    /**
     * Offset sent by the first load in onCreateView; '1' asks for upcoming fixtures.
     */
    private char offset = '1';
    /**
     * Read from the arguments: "SIMPLE" makes each non-empty round its own section, and any other
     * value goes through areRoundsUnderLeague.
     */
    private String leagueType;

    private RadioButton upcomingFixtures, previousFixtures;
    private RadioGroup radioGroup;

    public FixturesFragment() {
        super();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fixtures, container, false);
        Bundle arguments = getArguments();
        // The fragment must be created with an arguments bundle; both keys are read without a
        // fallback.
        leagueId = arguments.getString("leagueId");
        leagueType = arguments.getString("leagueType");


        recyclerViewFixtures = (RecyclerView) rootView.findViewById(R.id.recyclerViewFixtures);
        recyclerViewFixtures.setHasFixedSize(true);
        recyclerViewFixtures.setItemViewCacheSize(20);
        recyclerViewFixtures.setDrawingCacheEnabled(true);
        recyclerViewFixtures.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerViewFixtures.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loader);
        no_fixtures_message = (TextView) rootView.findViewById(R.id.no_fixtures_message);
        // Stays hidden until a load finds no sections or fails.
        no_fixtures_message.setVisibility(View.GONE);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        upcomingFixtures = (RadioButton) rootView.findViewById(R.id.upcomingFixtures);
        previousFixtures = (RadioButton) rootView.findViewById(R.id.previousFixtures);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both labels are reset to black here, and the chosen one turns white at the end
                // of its case, so only the checked option stands out.
                upcomingFixtures.setTextColor(Color.BLACK);
                previousFixtures.setTextColor(Color.BLACK);
                no_fixtures_message.setVisibility(View.GONE);
                // A load still pending for the other choice is dropped, so it can't replace this one.
                MySingleton.getRequestQueue().cancelAll(FixturesFragment.this);
                switch (checkedId) {
                    case R.id.upcomingFixtures:
                        // Stored in a static field of MainActivity, so it outlasts this fragment.
                        MainActivity.lastSelectedFixturesOption = "upcomingFixtures";
                        // Old rows are cleared before a kept list is shown or a new load starts.
                        recyclerViewFixtures.removeAllViews();
                        // The kept upcoming fixtures are shown only when they are this league's, as
                        // in onCreateView; else (the first load failed or was cancelled) they load.
                        if (MainActivity.dataSource != null && MainActivity.lastFragment.equals("fixturesFragment")
                                && MainActivity.lastSelectedLeagueId.equals(leagueId)) {
                            fixtureSectionRecyclerViewAdapter = new FixtureSectionRecyclerViewAdapter(getActivity(), MainActivity.dataSource, leagueId);
                            recyclerViewFixtures.setAdapter(fixtureSectionRecyclerViewAdapter);
                            recyclerViewFixtures.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                            showNoUpcomingFixturesMessage();
                        } else {
                            recyclerViewFixtures.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            loadJsonObj('1');
                        }
                        upcomingFixtures.setTextColor(Color.WHITE);
                        break;
                    case R.id.previousFixtures:
                        MainActivity.lastSelectedFixturesOption = "previousFixtures";
                        recyclerViewFixtures.removeAllViews();
                        recyclerViewFixtures.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        // Previous fixtures are reused only when a list is kept and the last
                        // loaded league is this one; loadJsonObj keeps that list only for a
                        // non-empty previous result.
                        if (MainActivity.dataSourceFixturesPrevious != null) {
                            if (MainActivity.lastSelectedLeagueId.equals(leagueId)) {
                                fixtureSectionRecyclerViewAdapter = new FixtureSectionRecyclerViewAdapter(getActivity(), MainActivity.dataSourceFixturesPrevious, leagueId);
                                recyclerViewFixtures.setAdapter(fixtureSectionRecyclerViewAdapter);
                                progressBar.setVisibility(View.INVISIBLE);
                                recyclerViewFixtures.setVisibility(View.VISIBLE);
                            } else {
                                loadJsonObj('0');    // offsfet 0 for previous matches
                            }
                        } else {
                                loadJsonObj('0');    // offsfet 0 for previous matches
                        }
                        previousFixtures.setTextColor(Color.WHITE);
                        break;
                }

            }
        });
        // Reuse needs all three conditions: a kept upcoming list, the fixtures screen as the last
        // loaded fragment, and the same league id. For example, returning to league 5 after league
        // 7 was loaded fails the id check and reloads.
        if (MainActivity.dataSource != null && MainActivity.lastFragment.equals("fixturesFragment")
                && MainActivity.lastSelectedLeagueId.equals(leagueId)) {
            FixtureSectionRecyclerViewAdapter adapter = new FixtureSectionRecyclerViewAdapter(getActivity(), MainActivity.dataSource, leagueId);
            recyclerViewFixtures.setAdapter(adapter);
            progressBar.setVisibility(View.INVISIBLE);
            recyclerViewFixtures.setVisibility(View.VISIBLE);
            showNoUpcomingFixturesMessage();
        } else {
            // Another league's kept fixtures must not be shown for this one.
            MainActivity.dataSource = null;
            // offset is '1' here, so the first view always starts with upcoming fixtures.
            loadJsonObj(offset);
        }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }




    /**
     *
     * @param offsetFixture offset = 0 for previous matches and offsfet = 1 for upcoming matches
     */
    private void loadJsonObj(final char offsetFixture) {
        // Each load fills its own list, so upcoming and previous fixtures never mix.
        final List<RoundData> roundDataList = new ArrayList<>();
        // The league id goes into the path and the offset char into the query, for example
        // offset=0 for previous matches, along with MainActivity.timeZone.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, FIXTURES_URL+leagueId+"/eng/.json?offset="+offsetFixture+"&grouped=true&tz="+MainActivity.timeZone, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gson = gsonBuilder.create();
                        // Records leagues that already have a header section, so a league with
                        // many rounds still gets only one header.
                        Map<String, Boolean> leaguesFound = new HashMap<>();
                        FixturesHolderModel fixturesHolderModel = gson.fromJson(response.toString(), FixturesHolderModel.class);
                        for  (League leagueObjects : fixturesHolderModel.getLeagues()) {
                            if (leagueType.equals("SIMPLE")) {
                                for (Round round : leagueObjects.getRounds()) {
                                    // Rounds whose event list is null or empty add no section.
                                    if (round.getEvents() != null && round.getEvents().size() > 0) {
                                        roundDataList.add(new RoundData(round.getId(), round.getName(), round.getEvents()));
                                    }
                                }
                            } else {
                                // A league with many rounds becomes a league header followed by
                                // one section per non-empty round; any other league is flattened
                                // into a single section holding all its events.
                                if (areRoundsUnderLeague(fixturesHolderModel.getLeagues(), leagueObjects)) {

                                    for (Round roundObjects : leagueObjects.getRounds()) {
                                        getRoundName(roundObjects, leagueObjects);
                                        if (leaguesFound.get(leagueObjects.getId()) == null) {
                                            if (roundObjects.getEvents() != null && roundObjects.getEvents().size() > 0) {
                                                // The header section carries the league's id and
                                                // name with an empty event list, so it holds no
                                                // matches itself.
                                                roundDataList.add(new RoundData(
                                                        leagueObjects.getId(), leagueObjects.getName(), new ArrayList<Event>()));
                                                leaguesFound.put(leagueObjects.getId(), true);
                                            }
                                        }
                                        if (roundObjects.getEvents() != null && roundObjects.getEvents().size() > 0) {
                                            // The section title comes from getRoundName, which
                                            // swaps generic round names for short names.
                                            roundDataList.add(new RoundData(roundObjects.getId(), getRoundName(roundObjects, leagueObjects), roundObjects.getEvents()));
                                        }
                                    }
                                } else {

                                    // Rounds with null events are skipped, and the rest are
                                    // concatenated in order.
                                    List<Event> events = new ArrayList<>();
                                    for (Round roundObjects : leagueObjects.getRounds()) {
                                        if (roundObjects.getEvents() != null) {
                                            events.addAll(roundObjects.getEvents());
                                        }
                                    }
                                    if (events.size() > 0) {
                                        roundDataList.add(new RoundData(leagueObjects.getId(), leagueObjects.getName(), events));
                                    }
                                }
                            }


                        }

                        // The adapter is replaced even when the list is empty, so rows from the
                        // other option don't stay visible.
                        fixtureSectionRecyclerViewAdapter = new FixtureSectionRecyclerViewAdapter(getActivity(), roundDataList, leagueId);
                        recyclerViewFixtures.setAdapter(fixtureSectionRecyclerViewAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                        recyclerViewFixtures.setVisibility(View.VISIBLE);
                        // Only upcoming results replace the kept upcoming list.
                        if (offsetFixture == '1') {
                            MainActivity.dataSource = roundDataList;
                        }
                        // An upcoming load or an empty previous result clears the kept previous
                        // list, so the next "previous" choice loads again.
                        if (offsetFixture == '0' && roundDataList.size() > 0) {
                            MainActivity.dataSourceFixturesPrevious = roundDataList;
                        } else {
                            MainActivity.dataSourceFixturesPrevious = null;
                        }

                        // No sections at all: the message names the option that was loaded.
                        if (roundDataList.size() < 1) {
                            if (offsetFixture == '1') {
                                no_fixtures_message.setText("There are no upcoming fixtures.");
                                no_fixtures_message.setVisibility(View.VISIBLE);
                            } else {
                                no_fixtures_message.setText("There are no previous fixtures.");
                                no_fixtures_message.setVisibility(View.VISIBLE);
                            }
                        }
                        // Recorded so that onCreateView and the radio listener can tell the kept
                        // lists belong to this league.
                        MainActivity.lastFragment = "fixturesFragment";
                        MainActivity.lastSelectedLeagueId = leagueId;

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the spinner and the failure message change; the list keeps whatever adapter
                // and visibility it had.
                progressBar.setVisibility(View.INVISIBLE);
                no_fixtures_message.setText(R.string.load_failed);
                no_fixtures_message.setVisibility(View.VISIBLE);
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("api_key", "YOUR_API_KEY");
                return headers;
            }
        };
        // Tagging with the fragment lets cancelAll(FixturesFragment.this) in the radio listener
        // drop this request before another load starts.
        request.setTag(this);
        MySingleton.getInstance(getActivity()).addToRequestQueue(request);

    }

    /** Shows the message when the kept upcoming fixtures are empty. */
    private void showNoUpcomingFixturesMessage() {
        // Callers check MainActivity.dataSource for null before calling, since it is dereferenced
        // here.
        if (MainActivity.dataSource.isEmpty()) {
            no_fixtures_message.setText("There are no upcoming fixtures.");
            no_fixtures_message.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when the reply holds more rounds in total than leagues and this league has
     * at least 10 rounds. For example, leagues with 12 and 1 rounds give 13 > 2, so the first is
     * split by round (12 >= 10) and the second is flattened.
     */
    private boolean areRoundsUnderLeague(List<League> leagueList, League leagueObject) {
        int roundSize = 0;
        for (League league: leagueList) {
            roundSize += league.getRounds().size();
        }
        if (roundSize > leagueList.size() && leagueObject.rounds.size() >= 10) {
            return true;
        }
        return false;
    }

    /**
     * Compares the trimmed, lower-cased name: "All Rounds" or "allrounds" yields the league's
     * short name, and "First Left" or "Second Left" yields the round's short name. Any other name
     * is returned trimmed with its case kept.
     */
    private String getRoundName(Round roundObject, League leagueObject) {
        String roundName = roundObject.getName().trim();
        if (roundName.toLowerCase().equals("allrounds") || roundName.toLowerCase().equals("all rounds")) {
            return leagueObject.getShortName();
        }
        if (roundName.toLowerCase().equals("first left") || roundName.toLowerCase().equals("second left")) {
            return roundObject.getShortName();
        }
        return roundName;
    }
}
