/*
 * Serves a caller-supplied list of day-sign list fragments to a pager, one page per entry, using
 * the page position directly as the list index; the constructor keeps the list by reference.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.galdevia.poster.mvp.frament.DaySignListFragment;

import java.util.List;

public class DaySignPagerAdapter extends FragmentPagerAdapter {

    public List<DaySignListFragment> fragments;

    public DaySignPagerAdapter(FragmentManager fm, List<DaySignListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
