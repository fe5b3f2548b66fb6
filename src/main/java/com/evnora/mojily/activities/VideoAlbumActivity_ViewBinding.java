/*
 * Binds VideoAlbumActivity's mRecyclerView to the view with id recyclerView, failing at bind time
 * if that view is absent, and clears the field again on unbind.
 */
package com.evnora.mojily.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnora.mojily.R;

public class VideoAlbumActivity_ViewBinding implements Unbinder {
  public VideoAlbumActivity target;

  public VideoAlbumActivity_ViewBinding(VideoAlbumActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoAlbumActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
