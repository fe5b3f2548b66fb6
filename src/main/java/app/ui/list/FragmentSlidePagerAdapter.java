package app.ui.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that keeps one fragment per position and holds the saved state of destroyed pages,
 * so a page coming back on screen is restored rather than rebuilt from scratch.
 */
public class FragmentSlidePagerAdapter extends FragmentStatePagerAdapter
  {
 public  final List<Fragment> items;
 public  List<String> titles;


  /**
   * The list is copied, so later changes to the caller's list do not reach the adapter. titles
   * starts empty, so getPageTitle throws until titles are added.
   */
  public FragmentSlidePagerAdapter(FragmentManager fm, List<Fragment> items) {
    super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    this.items = new ArrayList<>();
    this.titles = new ArrayList<>();
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public int getItemPosition(Object object) {
        // A fragment still in items keeps its place; any other is reported as gone, so the pager
        // destroys it.
        if (items.contains(object))
            return POSITION_UNCHANGED;
        else
            return POSITION_NONE;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
