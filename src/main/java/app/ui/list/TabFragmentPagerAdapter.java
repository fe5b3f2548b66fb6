package app.ui.list;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import d.z.a.a;

import java.util.List;

/**
 * Pager adapter over a fixed fragment list. Each page is tagged by container id and position.
 */
public class TabFragmentPagerAdapter extends a {
    public final d.m.a.q fragmentManager;
    public final int behavior;
    public final List<Fragment> fragments;

    public d.m.a.a transaction = null;
    public Fragment currentFragment = null;
    
    public TabFragmentPagerAdapter(d.m.a.q fm, List<Fragment> frag) {
        this.fragmentManager = fm;
        this.behavior = 0;
        fragments = frag;
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public void j(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Only a page change does anything. The old current page is demoted before the new one is
        // promoted.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.g0(false);
                if (behavior == 1) {
                    if (transaction == null) {
                        transaction = new d.m.a.a((d.m.a.f0) fragmentManager);
                    }
                    transaction.s(currentFragment, d.p.e_2.b.STARTED);
                } else {
                    currentFragment.j0(false);
                }
            }
            fragment.g0(true);
            if (behavior == 1) {
                if (transaction == null) {
                    transaction = new d.m.a.a((d.m.a.f0) fragmentManager);
                }
                transaction.s(fragment, d.p.e_2.b.RESUMED);
            } else {
                fragment.j0(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void k(ViewGroup container) {
        // Every fragment tag includes the container id, so a pager without an id is rejected.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Object f(ViewGroup container, int position) {
        // One pending transaction gathers all page steps until b(...) runs and clears it.
        if (transaction == null) {
            transaction = new d.m.a.a((d.m.a.f0) fragmentManager);
        }

        final long itemId = (long) position;

        String name = makeFragmentName(container.getId(), itemId);
        // A fragment already under this tag is reused. Otherwise the list entry at position is
        // added.
        Fragment fragment = fragmentManager.b(name);
        if (fragment != null) {
            transaction.b(new d.m.a.m0(7, fragment));
        } else {
            fragment = fragments.get(position);

            transaction.i(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId),
                    1);
        }
        if (fragment != currentFragment) {
            fragment.g0(false);
            if (behavior == 1) {
                transaction.s(fragment, d.p.e_2.b.STARTED);
            } else {
                fragment.j0(false);
            }
        }

        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (transaction == null) {
            transaction = new d.m.a.a((d.m.a.f0) fragmentManager);
        }
        d.m.a.f0 attachedManager = fragment.s;
        if (attachedManager != null && attachedManager != transaction.s) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        // detach op
        transaction.b(new d.m.a.m0(6, fragment));
        // Clearing currentFragment makes the next j(...) call promote whichever page comes next.
        if (fragment == currentFragment) {
            currentFragment = null;
        }
    }

    @Override
    public void b(ViewGroup container) {
        if (transaction != null) {
            transaction.h();
            transaction = null;
        }
    }

    @Override
    public boolean g(View view, Object object) {
        return ((Fragment) object).H == view;
    }

    @Override
    public Parcelable i() {
        // No adapter state is saved, and h(...) ignores whatever it is given.
        return null;
    }

    @Override
    public void h(Parcelable state, ClassLoader loader) {
    }

    /**
     * Example: container id 100 and position 2 give "android:switcher:100:2".
     */
    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
