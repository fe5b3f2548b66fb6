/*
 * Registers a media provider that answers every query with two video rows, opens
 * VideoAlbumActivity, and checks the album list and the duration text shown on a row.
 */
package com.evnora.mojily.recorder;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;

import com.evnora.mojily.R;
import com.evnora.mojily.ServerTest;
import com.evnora.mojily.activities.VideoAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class VideoAlbumActivityTest {

    @Test
    public void albumShowsTheDevicesVideos() throws Exception {
        // The media store, with two videos.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            // The cursor takes whatever columns the activity asks for, but each row has two
            // values, a path then a duration in ms. The query must therefore name exactly two
            // columns, or addRow throws. The uri, selection and sort order are ignored.
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[]{"/sdcard/DCIM/b.mp4", 75000L});
                cursor.addRow(new Object[]{"/sdcard/DCIM/a.mp4", 9000L});
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class).setup().get();
        ServerTest.waitFor(() -> !album.albums.isEmpty());
        // b.mp4 comes first because the rows keep the order they were added in, whatever sort
        // order was asked for.
        assertEquals("/sdcard/DCIM/b.mp4", album.albums.get(0).name);
        // A raw 800 is a MeasureSpec in mode UNSPECIFIED. The following layout gives the list
        // enough room to bind both rows as children.
        album.mRecyclerView.measure(800, 800);
        album.mRecyclerView.layout(0, 0, 800, 800);
        assertEquals(2, album.mRecyclerView.getChildCount());
        // 75000 ms is 75 s, which is shown as 01:15.
        assertEquals("01:15", ((TextView) album.mRecyclerView.getChildAt(0).findViewById(R.id.tvDuration)).getText().toString());
    }
}
