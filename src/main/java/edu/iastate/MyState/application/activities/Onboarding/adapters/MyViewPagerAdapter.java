/*
 * Backs a ViewPager with fragments and titles that are added in pairs, so the two lists stay
 * index-aligned: position n gives the nth fragment and its title. addFragment sends no change
 * notification, so adding pages after the pager has read the count needs a notifyDataSetChanged
 * call from the caller.
 */
package edu.iastate.MyState.application.activities.Onboarding.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of onboarding pages. getItem returns the very instance that was
 * added, so callers can cast a page index back to its fragment class.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public MyViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
