/*
 * Gives activities a template onCreate that runs a pre-content hook, sets the layout from
 * getLayoutResId, binds ButterKnife and sets up the toolbar if there is one. It then calls
 * setupRecyclerView and loadAlbums in that order. Subclasses add their Rx subscriptions to the
 * shared disposables container, which onDestroy disposes.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.evnora.mojily.R;

import app.ads.ToolbarHolder;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends AppCompatActivity {
    public CompositeDisposable disposables = new CompositeDisposable();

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
        // Runs before setContentView, so it cannot touch views. ButterKnife.bind needs the layout
        // set first, and the subclass hooks that run after it can use bound views.
        beforeContentView();
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Installs the toolbar as the support action bar.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            setToolbarTitle(new ToolbarHolder(toolbar, getSupportActionBar()));
        }
        setupRecyclerView();
        loadAlbums();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard skips a container that is null or already disposed, so a repeated onDestroy
        // does nothing here.
        if (this.disposables != null && !this.disposables.isDisposed()) {
            this.disposables.dispose();
            this.disposables.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With an empty back stack, Up acts like the back button.
        if (fragmentManager == null || fragmentManager.getBackStackEntryCount() <= 0) {
            onBackPressed();
        } else {
            // With entries on the back stack, a null name plus the inclusive flag pops every entry
            // at once, not just the top one.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        return true;
    }
}
