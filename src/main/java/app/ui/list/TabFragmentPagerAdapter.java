package app.ui.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed fragment list. Each page is tagged by container id and position.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> frag) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        fragments = frag;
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
