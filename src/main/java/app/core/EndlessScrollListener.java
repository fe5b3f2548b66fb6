/*
 * Drives paging for a RecyclerView. On every scroll it finds the last visible adapter position and
 * compares it with the item count. When no load is pending and the end is within visibleThreshold
 * items, it calls the subclass's onLoadMore with the next page number. It then waits, with loading
 * set, until the item count grows past previousTotal. A drop in the count, or resetState, sends
 * paging back to startingPage.
 */
package app.core;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Last page number handed to onLoadMore. It starts at startingPage (0), so the first request
     * is page 1.
     */
    public int currentPage = 0;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Starts true, so the first growth in the item count from zero is taken as a finished load
     * rather than triggering a new one.
     */
    public boolean loading = true;
    /**
     * Item count recorded when the last load was seen to finish; onScrolled compares the current
     * count with it.
     */
    public int previousTotal = 0;
    public int visibleThreshold = 10;
    public int startingPage = 0;

    public EndlessScrollListener(GridLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
        GridLayoutManager gridLayoutManager = linearLayoutManager;
        // The grid constructor multiplies the threshold by the span count: with 3 spans, 10
        // becomes 30.
        this.visibleThreshold *= gridLayoutManager.getSpanCount();
    }

    /**
     * The linear constructor keeps the default threshold of 10 items.
     */
    public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);


    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = this.layoutManager.getItemCount();
        int lastVisibleItemPosition = 0;
        int i;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = staggeredManager.getSpanCount();
            int[] lastVisibleItemPositions = new int[spanCount];
            // Last visible item of each span, scanned in layout direction
            staggeredManager.findLastVisibleItemPositions(lastVisibleItemPositions);
            int length = lastVisibleItemPositions.length;
            // Keeps the largest last-visible position across all spans, because spans end at
            // different positions.
            for (int _i = 0; _i < length; _i++) {
                if (_i == 0) {
                    lastVisibleItemPosition = lastVisibleItemPositions[_i];
                } else if (lastVisibleItemPositions[_i] > lastVisibleItemPosition) {
                    lastVisibleItemPosition = lastVisibleItemPositions[_i];
                }
            }
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
        }
        // The item count has fallen, for example after the adapter was cleared, so page and
        // baseline restart. An empty list also sets loading, which waits for the first data.
        if (totalItemCount < this.previousTotal) {
            this.currentPage = this.startingPage;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // The count grew while a load was pending, so that load has finished and the new count
        // becomes the baseline.
        if (this.loading && totalItemCount > this.previousTotal) {
            this.loading = false;
            this.previousTotal = totalItemCount;
        }
        // Example: 40 items, threshold 10, last visible 31 gives 41 > 40, so page 1 loads; at last
        // visible 30 it gives 40 <= 40 and nothing happens.
        if (!(this.loading || lastVisibleItemPosition + this.visibleThreshold <= totalItemCount)) {
            i = this.currentPage + 1;
            this.currentPage = i;
            onLoadMore(i, totalItemCount, view);
            // Set after the callback so that further scrolls make no duplicate calls until the
            // count grows.
            this.loading = true;
        }
    }

    /**
     * Restores the initial state, so the next growth from zero is treated as the first page
     * arriving.
     */
    public void resetState() {
        this.currentPage = this.startingPage;
        this.previousTotal = 0;
        this.loading = true;
    }
}
