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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.evnora.mojily.R;

import d.b.k.n;
import d.t.d.g0;
import d.w.t0;

import f.g.b.a.c1.q0;
import f.g.b.a.c1.w;
import f.g.b.a.e1.h_2;
import f.g.b.a.e1.m;
import f.g.b.a.g1.v;
import f.g.b.a.g1.y;
import f.g.b.a.h0;
import f.g.b.a.h1.m0;
import f.g.b.a.j_2;
import f.g.b.a.p0;
import f.g.b.a.y0.k_2;
import app.callbacks.PostTouchListener;
import app.ui.list.UserVideoAdapter;
import app.model.SortableClip;

import java.util.ArrayList;

/**
 * Full-screen vertical feed of one user's posted clips. A new player is built each time scrolling
 * lands on a different index. Player state callbacks drive the buffering spinner.
 */
public class UserPostedVideoListActivity extends n implements h0.a {

    public Context context;
    public ArrayList<SortableClip> videoList = null;
    public int initialPosition = 0;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public UserVideoAdapter videoAdapter;
    public p0 player;
    public ProgressBar progressBar;
    /**
     * -1 means no item is active yet, so the first scroll event always counts as a change.
     */
    public int currentPosition = -1;
    public boolean playing;

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if a clip had been started before.
        if (player != null && playing && m().c() == 0)
            player.O(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_posted_video_list);
        context = this;
        progressBar = findViewById(R.id.p_bar);
        // 1 = vertical orientation
        layoutManager = new LinearLayoutManager(1, false);

        recyclerView = findViewById(R.id.rvPostedVideoList);
        recyclerView.setLayoutManager(layoutManager);

        new g0().a(recyclerView);

        Intent intent = getIntent();
        // Expects a "BUNDLE" extra holding a serializable "videoList". Without it this line
        // throws. "Position" defaults to 0.
        Bundle bundle = intent.getBundleExtra("BUNDLE");
        videoList = (ArrayList<SortableClip>) bundle.getSerializable("videoList");
        initialPosition = intent.getIntExtra("Position", 0);

        videoAdapter = new UserVideoAdapter(this, videoList, new UserVideoAdapter.VideoActionListener() {
            @Override
            public void onVideoAction(int pos, SortableClip content, View v) {
                if (v.getId() == R.id.user_pic || v.getId() == R.id.username) {
                    // Runs this screen's own onPause handling before leaving for a profile.
                    UserPostedVideoListActivity.this.onPause();
                    String userid = content.userId;

                    SharedPreferences prefes = context.getSharedPreferences("shortvideomojly", MODE_PRIVATE);
                    prefes.edit();

                    String mAppUserId = prefes.getString("UserId", "");

                    // The viewer's own profile is not opened. The comparison ignores case, and a
                    // missing stored id "" matches only an empty userId.
                    if (!mAppUserId.equalsIgnoreCase(userid)) {
                        Intent intent = new Intent(context, ProfileViewActivity.class);
                        intent.putExtra("userid", userid);
                        intent.putExtra("profilepicurl", content.profilePicUrl);
                        intent.putExtra("profilename", content.profileName);
                        intent.putExtra("username", content.username);
                        intent.putExtra("userbio", content.userBio);
                        context.startActivity(intent);
                    }

                }
            }
        });
        videoAdapter.setShowActions(true);
        recyclerView.setAdapter(videoAdapter);

        recyclerView.scrollToPosition(initialPosition);

        recyclerView.addOnScrollListener(new RecyclerView.t() {
            @Override
            public void b(RecyclerView recyclerView, int dx, int dy) {
                int position;
                // The index assumes every item is exactly one list height tall. For example,
                // offset 2400 over height 1200 gives index 2, and offset 1800 still gives 1.
                position = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (position != currentPosition) {
                    currentPosition = position;
                    // The old player is taken down and unregistered from this activity before a
                    // new one is assigned below.
                    if (player != null) {
                        player.p();
                        player.c.h.remove(UserPostedVideoListActivity.this);
                        player.g();
                    }
                    // An index outside 0 to size-1 (overscroll or an empty list) builds no new
                    // player.
                    if (currentPosition >= 0 && videoList.size() > 0 && currentPosition <= videoList.size() - 1) {
                        playing = true;
                        if (player != null) {
                            player.O(true);
                        }

                        SortableClip content = videoList.get(currentPosition);

                        h_2 trackSelector = new h_2();
                        player = t0.o0(context, trackSelector);
                        v mediaDataSourceFactory = new v(context, m0.G(context, "TikTok"));
                        y bandwidthMeter = new y();
                        k_2 extractorsFactory = new k_2();
                        synchronized (extractorsFactory) {
                            extractorsFactory.a = 1;
                        }
                        Uri baseUrl;
                        f.a.b.d0.n.g(true);
                        baseUrl = Uri.parse(content.videoUrl);

                        w uriMediaSource = new w(baseUrl, mediaDataSourceFactory, extractorsFactory, bandwidthMeter, null, 1048576, null, null);
                        player.f(uriMediaSource);

                        player.Y(2);
                        player.p();
                        player.c.h.add(UserPostedVideoListActivity.this);

                        View view = layoutManager.t(currentPosition);

                        PlayerView simpleExoPlayerView = view.findViewById(R.id.playerview);
                        // aspectRatio "1" selects a different resize mode from every other value.
                        simpleExoPlayerView.setResizeMode(content.aspectRatio.equals("1") ? 0 : 3);
                        simpleExoPlayerView.setPlayer(player);
                        player.O(playing);

                        RelativeLayout videolayout = view.findViewById(R.id.mainlayout);

                        // The touch listener receives the new player and the index it was built
                        // for.
                        simpleExoPlayerView.setOnTouchListener(new PostTouchListener(UserPostedVideoListActivity.this, player, content, videolayout, currentPosition));
                    }
                }
            }

            @Override
            public void a(RecyclerView recyclerView, int newState) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) player.g();
    }

    @Override
    public void onLoadingChanged(boolean b) {
        h0.a.super.onLoadingChanged(b);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) player.O(false);
    }

    @Override
    public void onPlaybackParametersChanged(f.g.b.a.e0 playbackParameters) {
        h0.a.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlayerError(j_2 error) {
        h0.a.super.onPlayerError(error);
    }

    /**
     * Only buffering and ready change the spinner; other states leave it as it is.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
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
        h0.a.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        h0.a.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekProcessed() {
        h0.a.super.onSeekProcessed();
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        h0.a.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null)
            player.O(false);
    }

    @Override
    public void onTimelineChanged(f.g.b.a.t0 timeline, Object manifest, int reason) {
        h0.a.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(q0 trackGroups, m trackSelections) {
        h0.a.super.onTracksChanged(trackGroups, trackSelections);
    }

    /**
     * Removes the animated view from its parent when the animation ends, so finished overlays do
     * not pile up in the layout.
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
