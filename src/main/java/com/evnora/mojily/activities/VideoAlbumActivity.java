/*
 * Shows media items from MediaFormatter in a four-column grid under a "Photo Album" toolbar title.
 * The BaseActivity hooks supply the layout, the grid setup, the title and the loading step. The
 * grid adapter holds this activity as its uploadCallback.
 */
package com.evnora.mojily.activities;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evnora.mojily.R;

import app.callbacks.BaseActivity;
import app.ui.list.GridVideoAdapter;
import app.ui.decoration.GridSpacingItemDecoration;
import app.ads.ToolbarHolder;
import app.model.TimeInfo;
import app.core.MediaFormatter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class VideoAlbumActivity extends BaseActivity implements GridVideoAdapter.UploadCallback {
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    public GridVideoAdapter albumAdapter;
    public List<TimeInfo> albums = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_album;
    }

    @Override
    public void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(this));
        albumAdapter = new GridVideoAdapter(this, albums);
        mRecyclerView.setAdapter(albumAdapter);

        // Set once the adapter exists, so the adapter can call back through this field.
        albumAdapter.uploadCallback = this;
    }

    @Override
    public void setToolbarTitle(ToolbarHolder toolbarHolder) {
        TextView toolTitle = toolbarHolder.toolbar.findViewById(R.id.toolbar_title);
        toolTitle.setText("\nPhoto Album");
    }

    @Override
    public void loadAlbums() {

        // Subscribes to MediaFormatter.from(this) and adds the subscription's Disposable to the
        // inherited disposables set.
        MediaFormatter.from(this).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object timeInfos) {
                // Each emission replaces the whole list in both this field and the adapter, then
                // redraws the grid; nothing is merged.
                ArrayList<TimeInfo> list = (ArrayList<TimeInfo>) timeInfos;
                albums = list;
                albumAdapter.videos = list;
                albumAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and the grid keeps what it last showed.
                e.printStackTrace();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        albums = null;
    }


}
