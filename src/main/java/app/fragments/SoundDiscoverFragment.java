/*
 * Lists sound categories and plays a tapped sound preview with ExoPlayer. onCreateView posts the
 * user id to the sound picker URL when a network is available, with CategoryResponseListener and
 * CategoryErrorListener handling the reply and a CategoryHolder given to the adapter. playSound
 * builds a player for the clip's path and registers this fragment as its listener;
 * onPlayerStateChanged then swaps the play, pause, loading and done views inside playingItemView.
 * currentSoundUrl remembers which path was started, and onStop or releasePlayer stop the player
 * and restore the row's play button.
 */
package app.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import app.ads.CommentRequest;
import app.model.ClipDetail;
import app.model.ClipGroup;
import app.ui.list.SoundCategoryAdapter;
import com.evnora.mojily.helper.GlobalClass;

import java.util.ArrayList;
import java.util.HashMap;

public class SoundDiscoverFragment extends Fragment implements Player.EventListener {
    public ArrayList<ClipGroup> soundList;
    public SoundCategoryAdapter soundAdapter;
    public View rootView;
    public RecyclerView soundRecycler=null;
    public Context context;
    public View playingItemView;
    public SimpleExoPlayer player;
    public Thread loadingThread;
    /**
     * The context given here is replaced by getContext() in onCreateView, so it only matters for
     * calls made before the view exists.
     */
    public SoundDiscoverFragment(Context c)
    {
        context=c;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_discover_sound_list, container, false);

        context=getContext();
        soundList=new ArrayList<>();
        soundAdapter=new SoundCategoryAdapter(context,soundList,new CategoryHolder(this));
        soundRecycler=(RecyclerView)rootView.findViewById(R.id.rvDiscoverSoundList);

        soundRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        soundRecycler.setNestedScrollingEnabled(false);
        // Fixed size tells RecyclerView that adapter changes do not alter the list's own size, so
        // it can skip a full relayout on each change.
        soundRecycler.setHasFixedSize(true);
        soundRecycler.getLayoutManager().setAutoMeasureEnabled(false);

        soundRecycler.setAdapter(soundAdapter);

        //Code for internet availability
        if (GlobalClass.isNetworkAvailable(getContext())) {
            HashMap<String, String> jsonParams = new HashMap<String, String>();
            jsonParams.put(GlobalClass.dslp1(),GlobalClass.getUserId(getContext()));
            // Method 1 is Volley's Request.Method.POST; without a network no request is sent and
            // the list stays empty.
            CommentRequest sr = new CommentRequest(1, GlobalClass.getsoundpickerurl(), jsonParams, new CategoryResponseListener(this), new CategoryErrorListener(this));
            AppController.getInstance().addToRequestQueue(sr);
        }

        return rootView;

    }



    /**
     * "none" means no sound is selected; it is compared against each tapped clip's path.
     */
    public String currentSoundUrl="none";
    public void playSound(View v, final ClipDetail clip) {


        // Stored before the same-sound check, so a second tap still moves playingItemView to the
        // tapped row.
        playingItemView=v;

        // A second tap on the same sound only clears the selection.
        if(currentSoundUrl.equals(clip.path))
        {
            currentSoundUrl="none";
            return;

        }

        currentSoundUrl=clip.path;

        Integer cid=clip.order;

        String s = String.valueOf(cid);

        // A new player is built on every new selection, with a default track selector, and stored
        // in player, the field onStop and releasePlayer release.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();


        // The user agent names the app "Mojily" and is sent by the HTTP data source that loads the
        // clip.
        String userAgent = Util.getUserAgent(context, "Mojily");


        DefaultDataSourceFactory ds = new DefaultDataSourceFactory(context,userAgent);
        DefaultExtractorsFactory ef = new DefaultExtractorsFactory();
        DefaultLoadErrorHandlingPolicy lehp = new DefaultLoadErrorHandlingPolicy();

        String videoURL = clip.path;
        // The clip path is parsed as a URI, so it may be a remote URL or a local path that the
        // default data source can open.
        Uri vd = Uri.parse(videoURL);
        // The factory loads in its default steps of 1048576 bytes.
        // 1048576 is 1024 * 1024.
        MediaSource videoSource = new ProgressiveMediaSource.Factory(ds, ef)
                .setLoadErrorHandlingPolicy(lehp).createMediaSource(MediaItem.fromUri(vd));

        player.prepare(videoSource);
        // The fragment registers itself so that onPlayerStateChanged is called. onStop() and
        // releasePlayer() remove it again.
        player.addListener(this);
        // Playback begins as soon as the source is prepared, and the state callbacks below follow
        // it from there.
        player.setPlayWhenReady(true);
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int p) {
        // State 1, idle, matches no branch and leaves the row's views as they are.
        if (p == 2) {
            // buffering
            playingItemView.findViewById(R.id.play_btn).setVisibility(View.GONE);
            playingItemView.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
        } else if (p == 3) {
            // ready
            if (playingItemView != null) {
                playingItemView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
                playingItemView.findViewById(R.id.pause_btn).setVisibility(View.VISIBLE);
                playingItemView.findViewById(R.id.done).setVisibility(View.VISIBLE);
            }
        } else if (p == 4) {
            // ended
            resetPlayButtons();
        }
    }

    /**
     * Puts a row back to its idle look with only play_btn shown, and does nothing when no row has
     * been tapped yet.
     */
    public void resetPlayButtons() {
        if (playingItemView != null) {
            playingItemView.findViewById(R.id.play_btn).setVisibility(View.VISIBLE);
            playingItemView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
            playingItemView.findViewById(R.id.pause_btn).setVisibility(View.GONE);
            playingItemView.findViewById(R.id.done).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Null when no sound has been played yet; the listener is removed before release so no
        // state callback reaches the fragment afterwards.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.removeListener(this);
            player.release();
        }
        resetPlayButtons();
    }

    /**
     * Runs the same teardown steps as onStop().
     */
    public void releasePlayer()
    {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.removeListener(this);
            player.release();
        }
        resetPlayButtons();


    }
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // These player callbacks do nothing (the listener defaults) and change no UI.
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }


    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }
}
