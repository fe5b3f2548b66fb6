/*
 * Builds a vertically paged video feed. A RecyclerView with a PagerSnapHelper shows VideoAdapter
 * over the shared videos list. Swipe-to-refresh and the initial onCreateView both call loadVideos,
 * which posts the feed request. The fragment also listens to ExoPlayer events to toggle a
 * buffering progress bar. Its lifecycle callbacks pause, resume or release the player field
 * whenever one has been set.
 */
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
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;
import com.evnora.mojily.utilities.CircleProgressBar;

import app.ads.CommentRequest;
import app.core.EndlessScrollListener;
import app.model.SortableClip;
import app.ui.list.VideoAdapter;

import cn.jzvd.Jzvd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class HomeFragment extends Fragment implements Player.EventListener {

    public VideoAdapter adapter;
    /**
     * Null until onCreateView creates the list. The adapter is given this same list, so response
     * listeners add to it and then notify the adapter.
     */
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
    public SimpleExoPlayer player;
    public View rootView;
    public ProgressBar progressBar;
    public Context context;
    /**
     * Static, so every HomeFragment instance shares it. VideoListResponseListener sets it to the
     * 1-based response position of the last entry flagged for an ad.
     */
    public static int adPosition = 0;
    public boolean openingProfile;

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        this.context = this.getContext();
        this.progressBar = (ProgressBar)this.rootView.findViewById(R.id.p_bar);
        this.videoList = (RecyclerView)this.rootView.findViewById(R.id.rvMainvideolist);
        final HomeFragment homeFragment = this;
        this.layoutManager = new LinearLayoutManager(this.context);
        homeFragment.videoList.setLayoutManager(homeFragment.layoutManager);
        // False tells RecyclerView that its own size may change with adapter content, so it lays
        // itself out again on item changes.
        homeFragment.videoList.setHasFixedSize(false);
        homeFragment.videos = new ArrayList<SortableClip>();
        final RecyclerView videoList = homeFragment.videoList;
        // Snaps scrolling to one item at a time, so the feed pages from one video to the next.
        new PagerSnapHelper().attachToRecyclerView(videoList);
        this.profileProgressLayout = (RelativeLayout)this.rootView.findViewById(R.id.rlprofileProgressbar);
        this.circleProgress = (CircleProgressBar)this.rootView.findViewById(R.id.progressBar);
        this.progressLayout = (RelativeLayout)this.rootView.findViewById(R.id.rlProgressbar);

        final HomeFragment homeFragment2 = this;

        // The videos list must already exist here, because the adapter and the response listeners
        // share this one instance.
        homeFragment2.adapter = new VideoAdapter(this.context, homeFragment2.videos, new ProfileOpener(this));
        new Random();
        homeFragment2.videoList.addOnScrollListener((RecyclerView.OnScrollListener)new VideoScrollListener(this));
        // The endless-scroll listener is also kept in scrollListener, so response handling can
        // reset its state after new items arrive.
        homeFragment2.videoList.addOnScrollListener((RecyclerView.OnScrollListener) (this.scrollListener = (EndlessScrollListener)new VideoListScrollListener(this, homeFragment2.layoutManager)));

        homeFragment2.refreshLayout = (SwipeRefreshLayout)this.rootView.findViewById(R.id.srlMainVideo);
        // Places the refresh spinner between offsets 0 and 200 px, without scaling.
        homeFragment2.refreshLayout.setProgressViewOffset(false, 0, 200);
        homeFragment2.refreshLayout.setColorSchemeResources(R.color.black);
        homeFragment2.refreshLayout.setOnRefreshListener(new FeedRefreshListener(this));
        // Stable ids must be set before setAdapter, because RecyclerView rejects this change once
        // the adapter has registered observers.
        homeFragment2.adapter.setHasStableIds(true);
        homeFragment2.videoList.setAdapter(homeFragment2.adapter);
        // Runs last because loadVideos uses refreshLayout, which is only assigned above.
        this.loadVideos();
        return this.rootView;
    }

    /**
     * Records visibility for onResume, then starts or pauses playback when a player exists. With
     * no player, only the flag changes.
     */
    @Override
    public void setUserVisibleHint(final boolean userVisible) {
        super.setUserVisibleHint(userVisible);
        this.userVisible = userVisible;
        if (this.player != null && userVisible) {
            this.player.setPlayWhenReady(true);
        }
        else if (this.player != null && !userVisible) {
            this.player.setPlayWhenReady(false);
        }
    }

    /**
     * Asks the Jzvd library to pause its current playback when the view is torn down; onDetach
     * does the same.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume resumes playback only when a player exists, this fragment was last marked
        // visible, and the activity's back stack is empty.
        if (this.player != null && this.userVisible && this.getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
            this.player.setPlayWhenReady(true);
            this.player.getCurrentPosition();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Jzvd.goOnPlayOnPause();
    }

    /**
     * onPause and onStop only pause playback. The player is released only in onDestroy and in
     * loadVideos.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.player != null) {
            this.player.release();
        }
    }

    /**
     * Any existing player is cleared first: this fragment is removed as its listener and the
     * player is released.
     */
    public final void loadVideos() {
        if (this.player != null) {
            this.player.removeListener(this);
            this.player.release();
        }
        // The spinner is shown before the network check. When offline it is turned off again and
        // no request is sent.
        this.refreshLayout.setRefreshing(true);
        if (!GlobalClass.isNetworkAvailable(this.getContext())) {
            this.refreshLayout.setRefreshing(false);
            return;
        }
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // The request carries one parameter, NativeId, holding the stored user id.
        hashMap.put("NativeId", GlobalClass.getUserId(this.getContext()));
        // Method 1 is Volley's POST. Replies go to VideoFeedResponseListener, and on error
        // SwipeRefreshStopListener only stops the spinner.
        final CommentRequest commentRequest = new CommentRequest(1, GlobalClass.getvideolisturl(), hashMap, new VideoFeedResponseListener(this),
                new SwipeRefreshStopListener(this));
        AppController.getInstance().addToRequestQueue(commentRequest);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onLoadingChanged(final boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {

        // ExoPlayer state 2 is buffering, so the progress bar shows. State 3 is ready, so it
        // hides. Idle (1) and ended (4) leave it unchanged.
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
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
}
