/*
 * Feeds a ViewPager the given PosterListFragment instances, each page index matching its list
 * index, with the page count equal to the list size.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.galdevia.poster.mvp.frament.PosterListFragment;

import java.util.List;

public class PosterPagerAdapter extends FragmentPagerAdapter {

    public List<PosterListFragment> fragments;

    public PosterPagerAdapter(FragmentManager fragmentManager, List<PosterListFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The same list instance is returned each time it is asked for.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
