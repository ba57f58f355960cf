/*
 * Shows one league as three tabs. onCreateView reads the league name, id and type from the
 * fragment's arguments, writes the name into MainActivity's toolbar subtitle, and hands all three
 * to FixtureStandingsTabAdapter. The fragment works only inside MainActivity, since it casts its
 * activity to that class.
 */
package com.weldeno.weldeno.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldeno.weldeno.MainActivity;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.adapters.FixtureStandingsTabAdapter;

/**
 * One league: standings, fixtures and top scorers tabs. Needs the arguments leagueName, leagueId
 * and leagueType.
 */
public class FixturesStandingsScorerFragment extends Fragment {

    ViewPager viewPager;
    TabLayout tabLayout;
    private String leagueName, leagueId, leagueType;

    public FixturesStandingsScorerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fixtures_standings_scorer, container, false);

        // Arguments must be set before the fragment is shown; without them the bundle is null.
        Bundle bundle = getArguments();
        leagueName = bundle.getString("leagueName");
        leagueId = bundle.getString("leagueId");
        leagueType = bundle.getString("leagueType");

        ((MainActivity) getActivity()).toolbar_subtitle.setText(leagueName);

        // The tabs and pager come from this fragment's own layout, not the activity's.
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewpager);
        // The tabs live inside this fragment, so their fragments belong to the child manager.
        viewPager.setAdapter(new FixtureStandingsTabAdapter(getChildFragmentManager(), 3, leagueName, leagueId, leagueType));
        tabLayout.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager, which builds the tabs from the adapter; the
        // count 3 passed above must cover index 2.
        tabLayout.getTabAt(0).setText("Standings");
        tabLayout.getTabAt(1).setText("Fixtures");
        tabLayout.getTabAt(2).setText("Top Scorers");

        return view;
    }
}
