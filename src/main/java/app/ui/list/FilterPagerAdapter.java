/*
 * ViewPager adapter with one page per entry in the Filters array; every page inflates the same
 * R.layout.page view, so pages differ only by position.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.otaliastudios.cameraview.filter.Filters;
import com.evnora.mojily.R;

public class FilterPagerAdapter extends PagerAdapter {
    public Filters[] filters;

    public FilterPagerAdapter(Filters[] filters) {
        this.filters = filters;
    }

    @Override
    public int getCount() {
        return filters.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without a parent and then added at index 0. The same view is
        // returned as the page key, which isViewFromObject compares by identity.
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.page, null);
        ((ViewPager) container).addView(inflate, 0);
        return inflate;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }
}
