package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.CommentRequest;
import app.ads.SharedPrefsHelper;
import app.model.ClipDetail;
import app.ui.list.SoundListAdapter;

import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the user's favourite sounds. As a player listener, it also switches the play, pause,
 * loading and done controls of the row held in playerView.
 */
public class FavoriteSoundFragment extends Fragment implements f.g.b.a.h0.a {
    public Context context;
    public SoundListAdapter adapter;
    public ArrayList<ClipDetail> soundList;
    public View rootView;
    public String userId;
    public SharedPrefsHelper prefs;
    public SwipeRefreshLayout refreshLayout;
    public String selectedSoundId = "none";
    public View playerView;
    public Thread loaderThread;
    public RecyclerView recyclerView = null;
    public String extension = "";
    public f.g.b.a.p0 player;

    public FavoriteSoundFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_favorite_sound_list, container, false);
        // context stays null until this runs. SoundDownloadTask and findActivity callers read it
        // from here.
        context = o();
        prefs = new SharedPrefsHelper(context);

        userId = prefs.getUserId();

        soundList = new ArrayList<>();
        adapter = new SoundListAdapter(context, soundList, new SoundItemClickListener(this));

        recyclerView = rootView.findViewById(R.id.rvFavoriteSoundList);
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.getLayoutManager().j = false;
        recyclerView.setAdapter(adapter);

        refreshLayout = rootView.findViewById(R.id.srFavoriteSoundList);
        refreshLayout.setColorSchemeResources(R.color.black);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // Must run after refreshLayout is set up, because the loader starts its spinner first.
        loadFavoriteSounds();

        return rootView;
    }

    @Override
    public void S() {
        // marks the lifecycle callback as handled, as the base class does
        F = true;
    }

    /**
     * Resets the controls even when no player was created.
     */
    @Override
    public void T() {
        F = true;
        // Performs the same release steps as releasePlayer, in the same order.
        if (player != null) {
            player.O(false);
            player.p();
            player.c.h.remove(this);
            player.g();
        }
        showPlayButton();
    }

    /**
     * Releases the player outside the lifecycle callbacks and returns the current row to its play
     * state.
     */
    public void releasePlayer(){
        if (player != null) {
            player.O(false);
            player.p();
            player.c.h.remove(this);
            player.g();
        }
        showPlayButton();
    }

    public final void loadFavoriteSounds() {

        // The spinner starts before the network check. When offline, it is turned off again, no
        // request is sent, and the current list is kept.
        refreshLayout.setRefreshing(true);

        if (!GlobalClass.isNetworkAvailable(o())) {

            refreshLayout.setRefreshing(false);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(GlobalClass.fstlp1(), userId);

        CommentRequest jsonRequest = new CommentRequest(1, GlobalClass.getfavsoundlist(), params,
                new FavoriteSoundsListener(this), new RefreshErrorListener(this));
        AppController.getInstance().addToRequestQueue(jsonRequest);
    }



    /**
     * This and the remaining callbacks below only forward to f.g.b.a.g0 with this fragment, except
     * onPlayerStateChanged.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        f.g.b.a.g0.a(this, isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // playerView must be set before state 2 arrives, as it is used here without a check. State
        // 3 shows pause and done, state 4 restores play, and other states change nothing.
        if (playbackState == 2) {
            playerView.findViewById(R.id.play_btn).setVisibility(View.GONE);
            playerView.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
        } else if (playbackState == 3) {
            if (playerView != null) {
                playerView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
                playerView.findViewById(R.id.pause_btn).setVisibility(View.VISIBLE);
                playerView.findViewById(R.id.done).setVisibility(View.VISIBLE);
            }
        } else if (playbackState == 4)
            showPlayButton();

    }

    @Override
    public void onTimelineChanged(f.g.b.a.t0 timeline, Object manifest, int reason) {
        f.g.b.a.g0.h(this, timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(f.g.b.a.c1.q0 trackGroups, f.g.b.a.e1.m trackSelections) {
        f.g.b.a.g0.i(this, trackGroups, trackSelections);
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
    public void onPositionDiscontinuity(int reason) {
        f.g.b.a.g0.d(this, reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        f.g.b.a.g0.e(this, repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        f.g.b.a.g0.g(this, shuffleModeEnabled);
    }

    @Override
    public void onSeekProcessed() {
        f.g.b.a.g0.f(this);
    }

    /**
     * Returns the bound row to its idle look. Does nothing while no row is bound.
     */
    public void showPlayButton() {
        if (playerView != null) {
            playerView.findViewById(R.id.play_btn).setVisibility(View.VISIBLE);
            playerView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
            playerView.findViewById(R.id.pause_btn).setVisibility(View.GONE);
            playerView.findViewById(R.id.done).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the context itself if it is a d.b.k.n. It unwraps d.b.p.d_2 through getBaseContext
     * recursively, and returns null for null or any other context.
     */
    public static d.b.k.n findActivity(Context context) {
        if (context == null)
            return null;

        if (context instanceof d.b.k.n)
            return (d.b.k.n) context;

        if (context instanceof d.b.p.d_2)
            return findActivity(((d.b.p.d_2) context).getBaseContext());

        return null;
    }
}
