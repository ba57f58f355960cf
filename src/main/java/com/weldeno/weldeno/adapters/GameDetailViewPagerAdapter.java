/*
 * Serves a growing list of fragments to a FragmentStatePagerAdapter, where page i is the i-th
 * fragment passed to addFrag. Fragments that implement Observer are also registered with a
 * FragmentObserver, so one updateFragments call reaches all of them.
 */
package com.weldeno.weldeno.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * Pager over the fragments added with addFrag, in the order they were added. Fragments that are
 * Observers are told through updateFragments.
 */
public class GameDetailViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Only grows; nothing removes a fragment, so page positions never shift.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private FragmentObserver observers = new FragmentObserver();

    public GameDetailViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance that was added, not a new fragment.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * Add fragments in page order; a fragment that is not an Observer is paged but never notified.
     */
    public void addFrag(Fragment fragment) {
        fragmentList.add(fragment);
        if (fragment instanceof Observer) {
            observers.addObserver((Observer) fragment);
        }
    }

    public void updateFragments() {
        // Reaches only fragments that were registered as Observers in addFrag.
        observers.notifyObservers();
    }
}
