/*
 * Feeds a FragmentStatePagerAdapter three league tabs: standings, fixtures and top scorers. Each
 * tab gets the same league name, id and type as string arguments, and the tab count comes from the
 * caller.
 */
package com.weldeno.weldeno.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.weldeno.weldeno.fragments.FixturesFragment;
import com.weldeno.weldeno.fragments.StandingsFragment;
import com.weldeno.weldeno.fragments.TopScorersFragment;

public class FixtureStandingsTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Argument bundle for the next fragment; case 0 fills this field as it is, while cases 1 and 2
     * first swap in a fresh Bundle.
     */
    Bundle bundle = new Bundle();
    private String leagueName, leagueId, leagueType;
    private int numOfTabs;

    public FixtureStandingsTabAdapter(FragmentManager fm, int numOfTabs, String leagueName, String leagueId, String leageType) {
        super(fm);
        this.numOfTabs = numOfTabs;
        this.leagueName = leagueName;
        this.leagueId = leagueId;
        this.leagueType = leageType;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is standings, 1 fixtures and 2 top scorers; any other position returns null,
        // so numOfTabs is expected to be at most three.
        switch (position) {
            case 0:
                bundle.putString("leagueName", leagueName);
                bundle.putString("leagueId", leagueId);
                bundle.putString("leagueType", leagueType);
                StandingsFragment standingstab = new StandingsFragment();
                standingstab.setArguments(bundle);
                return standingstab;
            case 1:
                bundle = new Bundle();
                bundle.putString("leagueName", leagueName);
                bundle.putString("leagueId", leagueId);
                bundle.putString("leagueType", leagueType);
                FixturesFragment fixturetab = new FixturesFragment();
                fixturetab.setArguments(bundle);
                return fixturetab;
            case 2:
                bundle = new Bundle();
                bundle.putString("leagueName", leagueName);
                bundle.putString("leagueId", leagueId);
                bundle.putString("leagueType", leagueType);
                TopScorersFragment scorertab = new TopScorersFragment();
                scorertab.setArguments(bundle);
                return scorertab;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Comes straight from the constructor argument and is not checked against the three tabs
        // getItem knows.
        return numOfTabs;
    }


}
