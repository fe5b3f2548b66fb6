/*
 * Shows the user's favorite sounds in a pull-to-refresh list and mirrors the playback state of the
 * SimpleExoPlayer in the player field on the controls inside playerView. onCreateView builds the
 * list and its adapter, attaches SoundItemClickListener and RefreshListener (both given this
 * fragment), and then starts the first load. loadFavoriteSounds queues a CommentRequest on the
 * AppController queue, with FavoriteSoundsListener and RefreshErrorListener as its callbacks.
 * onStop and releasePlayer both stop and release the player and put the controls back to their
 * idle state. findActivity lets helpers such as SoundDownloadTask reach the hosting activity from
 * the context field.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import app.ads.CommentRequest;
import app.ads.SharedPrefsHelper;
import app.model.ClipDetail;
import app.ui.list.SoundListAdapter;

import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteSoundFragment extends Fragment implements Player.EventListener {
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
    /**
     * Written by SoundDownloadTask.doInBackground and read back in its onPostExecute as the "ext"
     * extra.
     */
    public String extension = "";
    /**
     * Null until assigned. onStop and releasePlayer check for null before they touch it.
     */
    public SimpleExoPlayer player;

    public FavoriteSoundFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_favorite_sound_list, container, false);
        context = getContext();
        prefs = new SharedPrefsHelper(context);

        // Read once for each view creation, so a change of user in the stored preferences is seen
        // only when the view is rebuilt.
        userId = prefs.getUserId();

        soundList = new ArrayList<>();
        // The adapter and click listener are created before the RecyclerView is looked up, so the
        // adapter can be attached in the same pass.
        adapter = new SoundListAdapter(context, soundList, new SoundItemClickListener(this));

        recyclerView = rootView.findViewById(R.id.rvFavoriteSoundList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // With a fixed size and auto-measure turned off, changes to row content do not resize the
        // RecyclerView itself.
        recyclerView.getLayoutManager().setAutoMeasureEnabled(false);
        recyclerView.setAdapter(adapter);

        refreshLayout = rootView.findViewById(R.id.srFavoriteSoundList);
        refreshLayout.setColorSchemeResources(R.color.black);
        // A pull gesture reaches this fragment through RefreshListener.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // Runs on every view creation, so returning to the fragment triggers a new request.
        loadFavoriteSounds();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            // Playback is paused and the listener is removed before release, so no more state
            // callbacks reach this fragment from that player.
            player.setPlayWhenReady(false);
            player.removeListener(this);
            player.release();
        }
        showPlayButton();
    }

    /**
     * Performs the same steps as onStop, so callers can stop playback outside the lifecycle.
     */
    public void releasePlayer(){
        if (player != null) {
            player.setPlayWhenReady(false);
            player.removeListener(this);
            player.release();
        }
        showPlayButton();
    }

    public final void loadFavoriteSounds() {

        // The spinner is shown first. When there is no network it is turned off again and no
        // request is sent, so the list keeps its current contents.
        refreshLayout.setRefreshing(true);

        if (!GlobalClass.isNetworkAvailable(getContext())) {

            refreshLayout.setRefreshing(false);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // The only parameter is the user id, under the key returned by GlobalClass.fstlp1().
        params.put(GlobalClass.fstlp1(), userId);

        CommentRequest jsonRequest = new CommentRequest(1, GlobalClass.getfavsoundlist(), params,
                new FavoriteSoundsListener(this), new RefreshErrorListener(this));
        AppController.getInstance().addToRequestQueue(jsonRequest);
    }



    /**
     * This and the remaining callbacks below do nothing (the listener defaults), except
     * onPlayerStateChanged.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 2 is Player.STATE_BUFFERING: the play button is hidden and the loading spinner is shown.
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
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onSeekProcessed() {
    }

    /**
     * Restores the idle layout: only play is visible. Does nothing while playerView is null.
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
     * Returns the context itself if it is an AppCompatActivity. It unwraps ContextThemeWrapper through getBaseContext
     * recursively, and returns null for null or any other context.
     */
    public static AppCompatActivity findActivity(Context context) {
        if (context == null)
            return null;

        if (context instanceof AppCompatActivity)
            return (AppCompatActivity) context;

        // Only the androidx ContextThemeWrapper is unwrapped. For example, such a wrapper around
        // an AppCompatActivity returns that activity after one recursive call, while any other
        // wrapper type returns null.
        if (context instanceof ContextThemeWrapper)
            return findActivity(((ContextThemeWrapper) context).getBaseContext());

        return null;
    }
}
