/*
 * Plays a user's posted clips one full-screen page at a time in a vertical snapping list. The clip
 * list and starting index come from the launching intent. The scroll listener works out which page
 * is showing and, on each change, releases the current ExoPlayer and builds a new one that loops
 * that page's clip in its PlayerView. player, currentPosition and playing are shared by the scroll
 * listener and the lifecycle methods, which pause in onPause and onStop, resume in onResume and
 * release in onDestroy. As the player's event listener, the activity shows its progress bar while
 * buffering and hides it once ready.
 */
package com.evnora.mojily.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.evnora.mojily.R;

import app.callbacks.PostTouchListener;
import app.ui.list.UserVideoAdapter;
import app.model.SortableClip;

import java.util.ArrayList;

public class UserPostedVideoListActivity extends AppCompatActivity implements Player.EventListener {

    public Context context;
    public ArrayList<SortableClip> videoList = null;
    public int initialPosition = 0;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public UserVideoAdapter videoAdapter;
    public SimpleExoPlayer player;
    public ProgressBar progressBar;
    /**
     * Index of the page whose clip is loaded; it starts at -1, so the first scroll callback always
     * counts as a change.
     */
    public int currentPosition = -1;
    /**
     * Set when a clip starts; onResume resumes playback only while it is true.
     */
    public boolean playing;

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when a player exists, a clip was started and no fragment sits on
        // the back stack above the list.
        if (player != null && playing && getSupportFragmentManager().getBackStackEntryCount() == 0)
            player.setPlayWhenReady(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_posted_video_list);
        context = this;
        progressBar = findViewById(R.id.p_bar);
        // 1 = vertical orientation
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView = findViewById(R.id.rvPostedVideoList);
        recyclerView.setLayoutManager(layoutManager);

        // Snaps each fling to a single page, so the scroll offset settles on whole multiples of
        // the list height, which onScrolled divides by.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        Intent intent = getIntent();
        // The caller must supply a bundle under "BUNDLE" holding the clip list as "videoList"; the
        // starting page comes from "Position" and defaults to 0.
        Bundle bundle = intent.getBundleExtra("BUNDLE");
        videoList = (ArrayList<SortableClip>) bundle.getSerializable("videoList");
        initialPosition = intent.getIntExtra("Position", 0);

        videoAdapter = new UserVideoAdapter(this, videoList, new UserVideoAdapter.VideoActionListener() {
            @Override
            public void onVideoAction(int pos, SortableClip content, View v) {
                if (v.getId() == R.id.user_pic || v.getId() == R.id.username) {
                    String userid = content.userId;

                    // The signed-in user's id is read from the "shortvideomojly" preferences and
                    // defaults to empty.
                    SharedPreferences prefes = context.getSharedPreferences("shortvideomojly", MODE_PRIVATE);
                    prefes.edit();

                    String mAppUserId = prefes.getString("UserId", "");

                    // Tapping your own avatar or name does nothing; any other user's profile
                    // opens, and this activity's onPause runs first so its player stops.
                    if (!mAppUserId.equalsIgnoreCase(userid)) {
                        UserPostedVideoListActivity.this.onPause();
                        Intent intent = new Intent(context, ProfileViewActivity.class);
                        intent.putExtra("userid", userid);
                        intent.putExtra("profilepicurl", content.profileUrl);
                        intent.putExtra("profilename", content.profileName);
                        intent.putExtra("username", content.userName);
                        intent.putExtra("userbio", content.userBio);
                        context.startActivity(intent);
                    }

                }
            }
        });
        // Stable ids let RecyclerView keep row views tied to their items across data changes,
        // which relies on the adapter supplying an id per item.
        videoAdapter.setHasStableIds(true);
        recyclerView.setAdapter(videoAdapter);

        // Jumps to the requested page; the player for it is built by the scroll listener, not
        // here.
        recyclerView.scrollToPosition(initialPosition);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int position;
                // Page index from pixels: with a list 1920 pixels tall, offset 3840 gives page 2
                // and offset 2000 gives page 1, since integer division rounds down.
                position = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (position != currentPosition) {
                    currentPosition = position;
                    // The old player is detached and released before the new one is built.
                    if (player != null) {
                        player.removeListener(UserPostedVideoListActivity.this);
                        player.release();
                    }
                    // Only an index inside the list starts a clip.
                    if (currentPosition >= 0 && videoList.size() > 0 && currentPosition <= videoList.size() - 1) {
                        playing = true;
                        if (player != null) {
                            player.setPlayWhenReady(true);
                        }

                        SortableClip content = videoList.get(currentPosition);

                        // A fresh player is built for each page and reads the clip's videoPath
                        // progressively; MP4 edit lists are ignored during extraction.
                        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
                        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
                        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "TikTok"));
                        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS);
                        Uri baseUrl;
                        baseUrl = Uri.parse(content.videoPath);

                        MediaSource uriMediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory)
                                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy).createMediaSource(MediaItem.fromUri(baseUrl));
                        player.prepare(uriMediaSource);

                        // Loops the clip and registers the activity so onPlayerStateChanged can
                        // drive the progress bar.
                        player.setRepeatMode(Player.REPEAT_MODE_ALL);
                        player.addListener(UserPostedVideoListActivity.this);

                        // The on-screen row view for this page holds the PlayerView and the layout
                        // handed to the touch listener.
                        View view = layoutManager.findViewByPosition(currentPosition);

                        PlayerView simpleExoPlayerView = view.findViewById(R.id.playerview);
                        // isLandscape "1" selects a different resize mode from every other value.
                        simpleExoPlayerView.setResizeMode(content.isLandscape.equals("1") ? AspectRatioFrameLayout.RESIZE_MODE_FIT : AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        simpleExoPlayerView.setPlayer(player);
                        player.setPlayWhenReady(playing);

                        RelativeLayout videolayout = view.findViewById(R.id.mainlayout);

                        // Touches on the video go to PostTouchListener together with the player,
                        // the clip, the row layout and the page index.
                        simpleExoPlayerView.setOnTouchListener(new PostTouchListener(UserPostedVideoListActivity.this, player, content, videolayout, currentPosition));
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player of the last page shown.
        if (player != null) player.release();
    }

    /**
     * Forwards to the default listener behaviour; of the player callbacks here, only
     * onPlayerStateChanged adds its own handling.
     */
    @Override
    public void onLoadingChanged(boolean b) {
        Player.EventListener.super.onLoadingChanged(b);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the player and its position, so onResume can continue the same clip.
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Player.EventListener.super.onPlayerError(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // States other than buffering and ready leave the progress bar as it was.
        switch (state) {
            case 2: // buffering
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 3: // ready
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null)
            player.setPlayWhenReady(false);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    /**
     * Animation callback that removes the animated image from its parent layout once the animation
     * ends, so the overlay does not stay after it plays.
     */
    public class AnimationRemoveListener implements Animation.AnimationListener {
        public final RelativeLayout parentLayout;
        public final ImageView animatedView;

        public AnimationRemoveListener(RelativeLayout layout, ImageView view) {
            this.parentLayout = layout;
            this.animatedView = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            parentLayout.removeView(animatedView);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }
}
