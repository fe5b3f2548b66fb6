/*
 * Feeds a ViewPager from a fixed list of fragments, adding and removing them through one
 * FragmentTransaction that destroyItem, instantiateItem and setPrimaryItem open on demand and
 * finishUpdate commits. When a page leaves, the fragment's instance state is saved by position in
 * mSavedState and its slot in mFragments is cleared; instantiateItem hands back a live fragment
 * from mFragments or re-adds the list's fragment with that saved state. saveState and restoreState
 * carry both lists across a recreation in one Bundle. The behavior field chooses between
 * user-visible hints (0) and lifecycle caps (1).
 */
package app.ui.list;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FragmentSlidePagerAdapter extends PagerAdapter
  {
 /**
  * The constructor fixes this at 0, so the user-visible-hint branches run and the setMaxLifecycle
  * branches do not.
  */
 public final int behavior;
 public final FragmentManager fragmentManager;
 /**
  * Shared by every add, remove and lifecycle change of one update pass; finishUpdate commits it
  * and resets it to null so the next pass opens a fresh one.
  */
 public FragmentTransaction mCurTransaction = null;
 public  final List<Fragment> items;
 /**
  * getPageTitle reads this by position, so it must hold a title for each page before the pager
  * asks; the constructor leaves it empty.
  */
 public  List<String> titles;
 /**
  * Indexed by page position; an entry is null where the page was never removed or was removed
  * while not added.
  */
 public ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();
 /**
  * Indexed by page position; holds the fragment currently added for that page, or null once
  * destroyItem has removed it.
  */
 public ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
 public Fragment mCurrentPrimaryItem = null;


  public FragmentSlidePagerAdapter(FragmentManager fm, List<Fragment> items) {
    this.fragmentManager = fm;
    this.behavior = 0;
    // The caller's list is copied, so later adds or removes on it do not change the pages.
    this.items = new ArrayList<>();
    this.titles = new ArrayList<>();
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }
        // Padding with nulls lets set at this position work even for a position never stored
        // before.
        while (mSavedState.size() <= position) {
            mSavedState.add(null);
        }
        // Keep the state of an added fragment so it can be restored when it is instantiated again
        Fragment.SavedState savedState = null;
        // A fragment that is not added has no state to save, so its slot becomes null and it will
        // start fresh when instantiated again.
        if (fragment.isAdded()) {
            savedState = fragmentManager.saveFragmentInstanceState(fragment);
        }
        mSavedState.set(position, savedState);
        mFragments.set(position, null);
        mCurTransaction.remove(fragment);
        // Forgetting the removed primary makes setPrimaryItem treat the next page as a change.
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }



    }

    @Override
    public void finishUpdate(ViewGroup container)
    {
        if (mCurTransaction != null) {
            // Runs the queued adds and removes at once, and does not throw if the host has already
            // saved its state.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public int getItemPosition(Object object) {
        // Fragments still in the list keep their page; any other object is reported as gone so the
        // pager drops it.
        if (items.contains(object))
            return POSITION_UNCHANGED;
        else
            return POSITION_NONE;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment;

        // A fragment already added for this position is returned as is, with no transaction.
        if(mFragments.size() > position){
            fragment = mFragments.get(position);
            if(fragment != null){
                return fragment;
            }
        }

        if (mCurTransaction == null) {
            mCurTransaction = this.fragmentManager.beginTransaction();
        }

        fragment = position >= items.size() ? null : items.get(position);
        // Saved state must be applied before the fragment is added, since a fragment only accepts
        // initial state while detached.
        if (mSavedState.size() > position)
        {
            Fragment.SavedState fss = mSavedState.get(position);
            if (fss != null)
            {
                fragment.setInitialSavedState(fss);
            }
        }


        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        // The new page starts with menu and visible hint off; setPrimaryItem turns them on when it
        // becomes the current page.
        fragment.setMenuVisibility(false);
        if (behavior == 0) {
            fragment.setUserVisibleHint(false);
        }
        mFragments.set(position, fragment);
        // The fragment goes into the pager's own view by id, which is why startUpdate insists the
        // pager has one.
        mCurTransaction.add(container.getId(), fragment);

        if (behavior == 1) {
            mCurTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        }
        return fragment;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is the fragment's root view, so the pager matches them by identity.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            // Both lists are rebuilt: saved states in order from "states", then each live fragment
            // under its "f" key, e.g. "f3" pads mFragments with nulls at 0 to 2 and sets index 3.
            Parcelable[] fss = bundle.getParcelableArray("states");
            mSavedState.clear();
            mFragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    mSavedState.add((Fragment.SavedState) fss[i]);
                }
            }
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // Within this bundle saveState writes only "states" and "f" plus a position, so
                // only the fragment keys pass this test.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment fragment = fragmentManager.getFragment(bundle, key);
                    if (fragment != null) {
                        while (mFragments.size() <= index) {
                            mFragments.add(null);
                        }
                        fragment.setMenuVisibility(false);
                        mFragments.set(index, fragment);
                    }
                }
            }
        }
    }

    @Override
    public Parcelable saveState() {
        // Stays null when there is no saved state and no added fragment, so the pager stores
        // nothing.
        Bundle state = null;
        if (mSavedState.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[mSavedState.size()];
            mSavedState.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        // Only added fragments are stored, each under "f" plus its position, the form restoreState
        // parses back.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (fragment != null && fragment.isAdded())
            {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + i;
                fragmentManager.putFragment(state, key, fragment);
            }
        }
        return state;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the primary page changes: the old one loses its menu and is hinted
        // invisible (or capped at STARTED), the new one gains them (or is raised to RESUMED).
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                if (behavior == 1) {
                    if (mCurTransaction == null) {
                        mCurTransaction = fragmentManager.beginTransaction();
                    }
                    mCurTransaction.setMaxLifecycle(mCurrentPrimaryItem, Lifecycle.State.STARTED);
                } else
                    {
                    mCurrentPrimaryItem.setUserVisibleHint(false);
                }
            }
            fragment.setMenuVisibility(true);
            if (behavior == 1) {
                if (mCurTransaction == null) {
                    mCurTransaction = fragmentManager.beginTransaction();
                }
                mCurTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added to the container by id, so a pager without an id cannot host them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }
}
