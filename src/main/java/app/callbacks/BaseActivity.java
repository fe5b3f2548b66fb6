package app.callbacks;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.evnora.mojily.R;

import app.ads.ToolbarHolder;

import d.b.k.a1;

import h.a.j.b;
import h.a.l.g.c_2;

/**
 * Base screen with an optional toolbar; subclasses supply the layout and the list setup.
 */
public abstract class BaseActivity extends d.b.k.n {
    public h.a.j.a disposables = new h.a.j.a();

    public void beforeContentView() {
    }

    public abstract int getLayoutResId();

    public void loadAlbums() {
    }

    public abstract void setupRecyclerView();

    public void setToolbarTitle(ToolbarHolder toolbarHolder) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This hook runs before the layout is inflated, so it can change the window first.
        beforeContentView();
        setContentView(getLayoutResId());
        // ButterKnife binds after setContentView, because the views must exist by then.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Layouts without an R.id.toolbar view skip the whole action bar setup.
        if (toolbar != null) {
            // Installs the toolbar as the support action bar.
            d.b.k.j0 delegate = (d.b.k.j0) q();
            if (delegate.c_3 instanceof Activity) {
                delegate.E();
                d.b.k.a actionBar = delegate.i;
                if (actionBar instanceof a1) {
                    // A window-decor action bar cannot coexist with a toolbar action bar, so this
                    // fails fast instead.
                    throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
                }
                delegate.j = null;
                if (actionBar != null) {
                    actionBar.i();
                }
                d.b.k.s0 toolbarActionBar = new d.b.k.s0(toolbar, delegate.c_3 instanceof Activity ? ((Activity) delegate.c_3).getTitle() : delegate.k, delegate.g);
                delegate.i = toolbarActionBar;
                delegate.f_3.setCallback(toolbarActionBar.c);
                delegate.g();
            }
            r().o(false);
            setToolbarTitle(new ToolbarHolder(toolbar, r()));
        }
        // The recycler view is set up before loadAlbums, after all views are bound.
        setupRecyclerView();
        loadAlbums();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        h.a.j.a compositeDisposable = this.disposables;
        if (compositeDisposable != null && !compositeDisposable.b_3) {
            this.disposables.b();
            h.a.j.a current = this.disposables;
            // b_3 is checked again under the lock, because another thread may get there first. The
            // field is taken and cleared inside the lock, so e runs outside it.
            if (!current.b_3) {
                c_2<b> resources;
                synchronized (current) {
                    if (current.b_3) {
                        return;
                    }
                    resources = current.a;
                    current.a = null;
                }
                current.e(resources);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home, the Up button; every other item goes to the superclass.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        d.m.a.q fragmentManager = m();
        // When the manager is null or c() is zero or less, Up acts like the back button.
        if (fragmentManager == null || fragmentManager.c() <= 0) {
            onBackPressed();
        } else {
            d.m.a.f0 fragmentManagerImpl = (d.m.a.f0) fragmentManager;
            fragmentManagerImpl.S(new d.m.a.d0(fragmentManagerImpl, (String) null, -1, 1), false);
        }
        return true;
    }
}
