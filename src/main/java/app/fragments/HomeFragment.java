package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;
import com.evnora.mojily.jzvd.Jzvd;
import com.evnora.mojily.utilities.CircleProgressBar;

import app.ads.CommentRequest;
import app.core.EndlessScrollListener;
import app.model.SortableClip;
import app.ui.list.VideoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class HomeFragment extends Fragment implements f.g.b.a.h0.a {

    public VideoAdapter adapter;
    public ArrayList<SortableClip> videos = null;
    public EndlessScrollListener scrollListener;
    public LinearLayoutManager layoutManager;
    public int lastPlayedIndex = -1;
    public boolean userVisible;
    public RecyclerView videoList;
    public RelativeLayout progressLayout;
    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout profileProgressLayout;
    public CircleProgressBar circleProgress;
    public f.g.b.a.p0 player;
    public View rootView;
    public ProgressBar progressBar;
    public Context context;
    public static int adPosition = 0;

    @Override
    public View J(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        this.context = (Context)this.o();
        this.progressBar = (ProgressBar)this.rootView.findViewById(R.id.p_bar);
        this.videoList = (RecyclerView)this.rootView.findViewById(R.id.rvMainvideolist);
        final HomeFragment homeFragment = this;
        this.layoutManager = new LinearLayoutManager(this.context);
        homeFragment.videoList.setLayoutManager(homeFragment.layoutManager);
        homeFragment.videoList.setHasFixedSize(false);
        // The list must exist before the adapter is built, because the adapter receives this same
        // reference and response listeners add to it.
        homeFragment.videos = new ArrayList<SortableClip>();
        final RecyclerView videoList = homeFragment.videoList;
        new d.t.d.g0().a(videoList);
        this.profileProgressLayout = (RelativeLayout)this.rootView.findViewById(R.id.rlprofileProgressbar);
        this.circleProgress = (CircleProgressBar)this.rootView.findViewById(R.id.progressBar);
        this.progressLayout = (RelativeLayout)this.rootView.findViewById(R.id.rlProgressbar);

        final HomeFragment homeFragment2 = this;

        homeFragment2.adapter = new VideoAdapter(this.context, homeFragment2.videos, new OpenProfileListener(this));
        new Random();
        homeFragment2.videoList.addOnScrollListener((RecyclerView.OnScrollListener)new VideoScrollListener(this));
        // scrollListener must be set here, before loadVideos, because response handling calls
        // resetState on it.
        homeFragment2.videoList.addOnScrollListener((RecyclerView.OnScrollListener) (this.scrollListener = (EndlessScrollListener)new VideoListScrollListener(this, homeFragment2.layoutManager)));

        // refreshLayout must be assigned before loadVideos, which sets it refreshing and whose
        // error listener stops it.
        homeFragment2.refreshLayout = (SwipeRefreshLayout)this.rootView.findViewById(R.id.srlMainVideo);
        homeFragment2.refreshLayout.s = false;
        homeFragment2.refreshLayout.z = 0;
        homeFragment2.refreshLayout.A = 200;
        homeFragment2.refreshLayout.K = true;
        homeFragment2.refreshLayout.n();
        homeFragment2.refreshLayout.c = false;
        homeFragment2.refreshLayout.setColorSchemeResources(R.color.black);
        homeFragment2.refreshLayout.setOnRefreshListener(new FeedRefreshListener(this));
        homeFragment2.adapter.g(true);
        homeFragment2.videoList.setAdapter(homeFragment2.adapter);
        this.loadVideos();
        return this.rootView;
    }

    @Override
    public void j0(final boolean userVisible) {
        super.j0(userVisible);
        this.userVisible = userVisible;
        if (this.player != null && userVisible) {
            this.player.O(true);
        }
        else if (this.player != null && !userVisible) {
            this.player.O(false);
        }
    }

    @Override
    public void L() {
        this.F = true;
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void Q() {
        this.F = true;
        // Q calls O(true) only when a player exists, this fragment was last marked visible, and
        // k().m().c() returns 0.
        if (this.player != null && this.userVisible && this.k().m().c() == 0) {
            this.player.O(true);
            this.player.getCurrentPosition();
        }
    }

    @Override
    public void M() {
        this.F = true;
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void P() {
        this.F = true;
        if (this.player != null) {
            this.player.O(false);
        }
    }

    @Override
    public void T() {
        this.F = true;
        if (this.player != null) {
            this.player.O(false);
        }
    }

    @Override
    public void K() {
        this.F = true;
        if (this.player != null) {
            this.player.g();
        }
    }

    /**
     * Any existing player is cleared first: p() is called, this fragment is dropped from
     * player.c.h, and g() is called.
     */
    public final void loadVideos() {
        if (this.player != null) {
            this.player.p();
            this.player.c.h.remove(this);
            this.player.g();
        }
        this.refreshLayout.setRefreshing(true);
        // Without a network the spinner is stopped at once and no request is sent.
        if (!GlobalClass.isNetworkAvailable(this.o())) {
            this.refreshLayout.setRefreshing(false);
            return;
        }
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // The request sends the user id under "NativeId". An error only stops the refresh spinner.
        hashMap.put("NativeId", GlobalClass.getUserId(this.o()));
        final CommentRequest commentRequest = new CommentRequest(1, GlobalClass.getvideolisturl(), hashMap, new VideoFeedResponseListener(this),
                new SwipeRefreshStopListener(this));
        AppController.getInstance().addToRequestQueue(commentRequest);
    }

    @Override
    public void H(final Bundle bundle) {
        super.H(bundle);
    }

    @Override
    public void onLoadingChanged(final boolean isLoading) {
        f.g.b.a.g0.a(this, isLoading);
    }

    @Override
    public void onPlaybackParametersChanged(f.g.b.a.e0 playbackParameters) {
        f.g.b.a.g0.b(this, playbackParameters);
    }

    @Override
    public void onPlayerError(f.g.b.a.j_2 error) {
        f.g.b.a.g0.c(this, error);
    }

    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {

        // The progress bar shows for state 2 and hides for state 3. Any other state leaves it
        // unchanged.
        if (playbackState == 2) {
            this.progressBar.setVisibility(View.VISIBLE);
            return;
        }
        if (playbackState != 3) {
            return;
        }
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        f.g.b.a.g0.d(this, reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        f.g.b.a.g0.e(this, repeatMode);
    }

    @Override
    public void onSeekProcessed() {
        f.g.b.a.g0.f(this);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        f.g.b.a.g0.g(this, shuffleModeEnabled);
    }

    @Override
    public void onTimelineChanged(f.g.b.a.t0 timeline, Object manifest, int reason) {
        f.g.b.a.g0.h(this, timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(f.g.b.a.c1.q0 trackGroups, f.g.b.a.e1.m trackSelections) {}
}
