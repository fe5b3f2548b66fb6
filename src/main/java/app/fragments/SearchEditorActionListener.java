/*
 * Turns the search key on the soft keyboard into a fresh set of result pages: each press builds
 * new video, user and sound search fragments carrying the current query, wraps them in a new pager
 * adapter and rewires the SearchFragment's tabs to that pager. It writes straight into the
 * fragment's public fields, and pages and pagerAdapter there are static, so every SearchFragment
 * instance sees the latest search.
 */
package app.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evnora.mojily.R;
import app.ui.list.FragmentSlidePagerAdapter;

import java.util.ArrayList;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * The enclosing SearchFragment.
     */
    public final SearchFragment fragment;

    /**
     * The fragment main view.
     */
    public final View rootView;

    public SearchEditorActionListener(SearchFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (actionId){
            case EditorInfo.IME_ACTION_SEARCH:
                // A new list each time, so the new pager adapter never holds pages from an earlier
                // query.
                fragment.pages = new ArrayList<Fragment>();

                Fragment fragobj0 = new VideoSearchFragment();
                Bundle bund0 = new Bundle();
                // Each page receives the query under "param1"; the text is passed untrimmed, so an
                // empty query still builds all three pages.
                bund0.putString(
                        "param1",
                        fragment.searchInput.getText().toString()
                );
                fragobj0.setArguments(bund0);
                fragment.pages.add(fragobj0);

                Fragment fragobj1 = new UserSearchFragment();
                Bundle bund1 = new Bundle();
                bund1.putString(
                        "param1",
                        fragment.searchInput.getText().toString()
                );
                fragobj1.setArguments(bund1);
                fragment.pages.add(fragobj1);

                // The page order video, user, sound matches the Video, Users and Sound tabs
                // SearchFragment adds, so tab index and page index line up.
                Fragment fragobj2 = new SoundSearchFragment();
                Bundle bund2 = new Bundle();
                bund2.putString(
                        "param1",
                        fragment.searchInput.getText().toString()
                );
                fragobj2.setArguments(bund2);
                fragment.pages.add(fragobj2);

                fragment.pagerAdapter = new FragmentSlidePagerAdapter(
                        fragment.getChildFragmentManager(),
                        fragment.pages
                );
                fragment.viewPager = (ViewPager) rootView.findViewById(
                        R.id.vpSearchPager
                );
                // Keeps one page on each side of the visible one alive, so with the middle page
                // shown all three exist.
                fragment.viewPager.setOffscreenPageLimit(
                        1
                );
                fragment.viewPager.setAdapter(fragment.pagerAdapter);
                // The previous search's listeners are dropped, so each search leaves one of each.
                fragment.viewPager.clearOnPageChangeListeners();
                fragment.tabLayout.clearOnTabSelectedListeners();
                fragment.viewPager.addOnPageChangeListener(
                        new TabLayout.TabLayoutOnPageChangeListener(
                                fragment.tabLayout
                        )
                );
                TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(
                        fragment.viewPager
                );
                // The clear above means it is added: addOnTabSelectedListener would skip it only when
                // the list already holds an equal one.
                fragment.tabLayout.addOnTabSelectedListener(tabSelectedListener);
                // Returning true consumes the search action; other action ids return false so the
                // view applies its default handling.
                return true;
            default:
                return false;
        }
    }

}
