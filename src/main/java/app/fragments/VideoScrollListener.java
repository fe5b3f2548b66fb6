/*
 * Runs feed playback for HomeFragment. As the list scrolls, it works out which full-height page is
 * on screen. When that page changes, it releases the old player and builds a new looping player
 * for the clip at that position. It shares lastPlayedIndex, player, videos, layoutManager and
 * userVisible with the fragment, and registers the fragment as the player's listener. A
 * LongClickListener is attached to the new player view to handle touches.
 */
package app.fragments;

import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.evnora.mojily.R;

import app.model.SortableClip;

public class VideoScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFragment fragment;

    public VideoScrollListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int RVsize = recyclerView.getHeight();
        int scrollingOffset = recyclerView.computeVerticalScrollOffset();
        // Each item is taken to fill the list's height, so the page index is the offset divided by
        // that height. For example, height 1920 and offset 4000 give index 2.
        int newIndex = (scrollingOffset / RVsize);
        int oldIndex = fragment.lastPlayedIndex;

        // Work happens only when the page changes, so small scrolls within one page keep the
        // current player.
        if (newIndex != oldIndex) {
            fragment.lastPlayedIndex = newIndex;
            SimpleExoPlayer oldPlayer = fragment.player;
            if (oldPlayer != null) {
                // The fragment is removed as a listener before release, so the old player stops
                // reporting to it.
                oldPlayer.removeListener(fragment);
                fragment.player.release();
            }

            // The old player is already released at this point, so an index outside videos leaves
            // nothing playing.
            if (newIndex < 0 || fragment.videos.size() <= 0
                    || newIndex > fragment.videos.size() - 1) {
                return;
            }

            final SortableClip model = fragment.videos.get(newIndex);

            // Items with a nonzero layer get no player.
            if (model.layer != 0) {
                return;
            }

            SimpleExoPlayer player = new SimpleExoPlayer.Builder(fragment.context)
                    .setTrackSelector(new DefaultTrackSelector()).build();

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(fragment.context,
                    Util.getUserAgent(fragment.context, "Mojily"));
            DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // the extractor flag is written under the factory's own lock
            extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS);
            Uri uri = Uri.parse(model.videoPath);

            player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .setLoadErrorHandlingPolicy(loadErrorPolicy).createMediaSource(MediaItem.fromUri(uri)));
            // Repeat mode loops the clip for as long as this page stays current.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.addListener(fragment);

            // The player view and main layout are looked up inside the item view laid out at
            // newIndex.
            View view = fragment.layoutManager.findViewByPosition(newIndex);
            final PlayerView playerView = view.findViewById(R.id.playerview);
            // resize mode 0 (fit) for landscape clips, 3 (fill) otherwise
            playerView.setResizeMode(model.isLandscape.equals("1") ? 0 : 3);
            playerView.setPlayer(player);
            // Playback starts only if the fragment is marked visible. Otherwise the player is
            // prepared and waits.
            player.setPlayWhenReady(fragment.userVisible);

            // Stored so that the next page change, or ProfileOpener, can reach this player.
            fragment.player = player;

            final RelativeLayout mainLayout = view.findViewById(R.id.mainlayout);
            // The touch listener gets the player, clip, layout and index for this page.
            playerView.setOnTouchListener(
                    new LongClickListener(fragment, player, model, mainLayout, newIndex));
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
