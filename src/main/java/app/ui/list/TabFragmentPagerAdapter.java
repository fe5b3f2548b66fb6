/*
 * ViewPager adapter that shows a fixed list of fragments and batches page changes into one
 * FragmentTransaction. As pages move, the ViewPager calls startUpdate, then instantiateItem,
 * destroyItem and setPrimaryItem, and finishUpdate commits the pending transaction at once and
 * clears it. Fragments are tagged by container id and position, so a detached page is found by its
 * tag and attached again instead of being added a second time. The current primary fragment is
 * tracked so that only it has its menu shown and is marked as visible to the user.
 */
package app.ui.list;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter extends PagerAdapter {
    public final FragmentManager fragmentManager;
    /**
     * The constructor always sets 0, so every visibility change goes through setUserVisibleHint
     * and the setMaxLifecycle branches do not run.
     */
    public final int behavior;
    public final List<Fragment> fragments;

    public FragmentTransaction transaction = null;
    /**
     * The page last made primary; null before the first setPrimaryItem call and after that page is
     * destroyed.
     */
    public Fragment currentFragment = null;
    
    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> frag) {
        this.fragmentManager = fm;
        this.behavior = 0;
        fragments = frag;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Work is done only when the primary page changes; a repeated call with the same fragment
        // does nothing.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                if (behavior == 1) {
                    if (transaction == null) {
                        transaction = fragmentManager.beginTransaction();
                    }
                    transaction.setMaxLifecycle(currentFragment, Lifecycle.State.STARTED);
                } else {
                    currentFragment.setUserVisibleHint(false);
                }
            }
            fragment.setMenuVisibility(true);
            if (behavior == 1) {
                if (transaction == null) {
                    transaction = fragmentManager.beginTransaction();
                }
                transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragment tags are built from the container id, so a container without an id is rejected
        // before any page is made.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // One pending transaction gathers all page steps until finishUpdate(...) runs and clears it.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        final long itemId = (long) position;

        String name = makeFragmentName(container.getId(), itemId);
        // A fragment found by its tag was detached earlier by destroyItem and is attached again;
        // otherwise the list's fragment at this position is added under that tag.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = fragments.get(position);

            transaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId));
        }
        // Pages other than the primary one start hidden, with the menu off and not visible to the
        // user, until setPrimaryItem picks them.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            if (behavior == 1) {
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                fragment.setUserVisibleHint(false);
            }
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // detach op
        transaction.detach(fragment);
        // Clearing currentFragment makes the next setPrimaryItem(...) call promote whichever page comes next.
        if (fragment == currentFragment) {
            currentFragment = null;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // commitNow runs the queued operations before it returns, so pages are attached by the
            // time the ViewPager next checks views; allowing state loss lets the commit go through
            // after state has been saved.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved, and restoreState(...) ignores whatever it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public static String makeFragmentName(int viewId, long id) {
        // For example, a container id of 7 and position 2 give the tag android:switcher:7:2.
        return "android:switcher:" + viewId + ":" + id;
    }
}
