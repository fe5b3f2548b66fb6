package app.ui.list;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pager adapter that keeps one fragment per position and holds the saved state of destroyed pages,
 * so a page coming back on screen is restored rather than rebuilt from scratch.
 */
public class FragmentSlidePagerAdapter extends PagerAdapter
  {
 public final int behavior;
 public final d.m.a.q fragmentManager;
 public d.m.a.a mCurTransaction = null;
 public  final List<Fragment> items;
 public  List<String> titles;
 public ArrayList<d.m.a.k_2> mSavedState = new ArrayList<d.m.a.k_2>();
 public ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
 public Fragment mCurrentPrimaryItem = null;


  /**
   * The list is copied, so later changes to the caller's list do not reach the adapter. titles
   * starts empty, so getPageTitle throws until titles are added.
   */
  public FragmentSlidePagerAdapter(d.m.a.q fm, List<Fragment> items) {
    this.fragmentManager = fm;
    this.behavior = 0;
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
        // One transaction collects every add and remove in an update pass; finishUpdate commits
        // it.
        if (mCurTransaction == null) {
            mCurTransaction = new d.m.a.a((d.m.a.f0) fragmentManager);
        }
        // Pad with nulls so that set(position) below stays in range.
        while (mSavedState.size() <= position) {
            mSavedState.add(null);
        }
        // Keep the state of an added fragment so it can be restored when it is instantiated again
        d.m.a.k_2 savedState = null;
        if (fragment.A()) {
            d.m.a.f0 manager = (d.m.a.f0) fragmentManager;
            if (fragment.s != manager) {
                manager.y0(new IllegalStateException("Fragment " + fragment + " is not currently in the FragmentManager"));
            }
            if (fragment.a_3 > 0) {
                Bundle bundle = manager.s0(fragment);
                if (bundle != null) {
                    savedState = new d.m.a.k_2(bundle);
                }
            }
        }
        mSavedState.set(position, savedState);
        mFragments.set(position, null);
        mCurTransaction.p(fragment);
        // Drop the primary reference so setPrimaryItem does not act on a fragment that is being
        // removed.
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }



    }

    @Override
    public void finishUpdate(ViewGroup container)
    {
        // Commit once per pass, then clear it so the next pass opens a fresh transaction.
        if (mCurTransaction != null) {
            mCurTransaction.h();
            mCurTransaction = null;
        }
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

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment;

        // A fragment already created for this position is returned as is, not added a second time.
        if(mFragments.size() > position){
            fragment = mFragments.get(position);
            if(fragment != null){
                return fragment;
            }
        }

        if (mCurTransaction == null) {
            mCurTransaction = new d.m.a.a((d.m.a.f0) this.fragmentManager);
        }

        fragment = position >= items.size() ? null : items.get(position);
        // Saved state may only be applied to a fragment that is not attached yet; an attached one
        // is rejected.
        if (mSavedState.size() > position)
        {
            d.m.a.k_2 fss = mSavedState.get(position);
            if (fss != null)
            {
                if (fragment.s != null) {
                    throw new IllegalStateException("Fragment already added");
                }
                fragment.b_3 = (fss.a != null) ? fss.a : null;
            }
        }


        // Pad to position so that set() does not throw.
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        fragment.g0(false);
        if (behavior == 0) {
            fragment.j0(false);
        }
        mFragments.set(position, fragment);
        mCurTransaction.i(container.getId(), fragment,null, 1);

        if (behavior == 1) {
            mCurTransaction.s(fragment, d.p.e_2.b.STARTED);
        }
        return fragment;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).H == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Rebuilds both lists from the bundle written by saveState: the "states" array, plus one
        // "f<index>" entry for each added fragment.
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            mSavedState.clear();
            mFragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    mSavedState.add((d.m.a.k_2) fss[i]);
                }
            }
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.startsWith("f")) {
                    // The key is "f" followed by the position, e.g. "f3" gives index 3. mFragments
                    // is padded up to that index.
                    int index = Integer.parseInt(key.substring(1));
                    Fragment fragment = fragmentManager.d(bundle, key);
                    if (fragment != null) {
                        while (mFragments.size() <= index) {
                            mFragments.add(null);
                        }
                        fragment.g0(false);
                        mFragments.set(index, fragment);
                    }
                }
            }
        }
    }

    @Override
    public Parcelable saveState() {
        // Returns null when no state has been saved and no fragment is added.
        Bundle state = null;
        if (mSavedState.size() > 0) {
            state = new Bundle();
            d.m.a.k_2[] fss = new d.m.a.k_2[mSavedState.size()];
            mSavedState.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (fragment != null && fragment.A())
            {
                if (state == null) {
                    state = new Bundle();
                }
                // Must match the "f" + index parsing in restoreState.
                String key = "f" + i;
                fragmentManager.g(state, key, fragment);
            }
        }
        return state;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the primary page changes. The old primary is lowered before the new one
        // is raised. With behavior 1, the transaction caps the old page at STARTED and lets the
        // new one reach RESUMED.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.g0(false);
                if (behavior == 1) {
                    if (mCurTransaction == null) {
                        mCurTransaction = new d.m.a.a((d.m.a.f0) fragmentManager);
                    }
                    mCurTransaction.s(mCurrentPrimaryItem, d.p.e_2.b.STARTED);
                } else
                    {
                    mCurrentPrimaryItem.j0(false);
                }
            }
            fragment.g0(true);
            if (behavior == 1) {
                if (mCurTransaction == null) {
                    mCurTransaction = new d.m.a.a((d.m.a.f0) fragmentManager);
                }
                mCurTransaction.s(fragment, d.p.e_2.b.RESUMED);
            } else {
                fragment.j0(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is the fragment container in instantiateItem, so a pager without an id
        // cannot host pages.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }
}
