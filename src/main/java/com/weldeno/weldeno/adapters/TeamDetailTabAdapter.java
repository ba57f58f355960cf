/*
 * Pager adapter that builds the three team detail tabs, fixtures, results and squad, and gives
 * each fragment the team ID as its "teamId" argument. The tab count comes from the caller, and
 * getItem returns null for any position past 2.
 */
package com.weldeno.weldeno.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.weldeno.weldeno.fragments.TeamFixturesFragment;
import com.weldeno.weldeno.fragments.TeamResultFragment;
import com.weldeno.weldeno.fragments.TeamSquadFragment;

public class TeamDetailTabAdapter extends FragmentStatePagerAdapter {
    private int numOfTabs;
    private String teamId;
    /**
     * This one Bundle is given to every fragment the adapter creates, and it only ever holds
     * teamId, which is the same for all tabs.
     */
    Bundle bundle = new Bundle();

    public TeamDetailTabAdapter(FragmentManager fm, int numOfTabs, String teamId) {
        super(fm);
        this.numOfTabs = numOfTabs;
        this.teamId = teamId;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0 :
                bundle.putString("teamId", teamId);
                TeamFixturesFragment teamFixturesFragment = new TeamFixturesFragment();
                teamFixturesFragment.setArguments(bundle);
                return teamFixturesFragment;
            case 1:
                bundle.putString("teamId", teamId);
                TeamResultFragment teamResultFragment = new TeamResultFragment();
                teamResultFragment.setArguments(bundle);
                return teamResultFragment;
            case 2 :
                bundle.putString("teamId", teamId);
                TeamSquadFragment teamSquadFragment = new TeamSquadFragment();
                teamSquadFragment.setArguments(bundle);
                return teamSquadFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The pager asks for this many positions, while getItem builds fragments only for
        // positions 0 to 2.
        return numOfTabs;
    }
}
