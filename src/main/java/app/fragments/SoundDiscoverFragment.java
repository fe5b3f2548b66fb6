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

import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import app.ads.CommentRequest;
import app.model.ClipDetail;
import app.model.ClipGroup;
import app.ui.list.SoundCategoryAdapter;
import com.evnora.mojily.helper.GlobalClass;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List of sound categories. It plays one sound preview at a time and switches the tapped row's
 * buttons as the player state changes.
 */
public class SoundDiscoverFragment extends Fragment implements f.g.b.a.h0.a {
    public ArrayList<ClipGroup> soundList;
    public SoundCategoryAdapter soundAdapter;
    public View rootView;
    public RecyclerView soundRecycler=null;
    public Context context;
    public View playingItemView;
    public f.g.b.a.p0 player;
    public Thread loadingThread;
    /**
     * The context passed in here is replaced in onCreateView.
     */
    public SoundDiscoverFragment(Context c)
    {
        context=c;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_discover_sound_list, container, false);

        context=o();
        soundList=new ArrayList<>();
        soundAdapter=new SoundCategoryAdapter(context,soundList,new CategoryHolder(this));
        soundRecycler=(RecyclerView)rootView.findViewById(R.id.rvDiscoverSoundList);

        soundRecycler.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL,false));
        // Nested scrolling is off, so this list does not pass its scroll events to a scrolling
        // parent.
        soundRecycler.setNestedScrollingEnabled(false);
        soundRecycler.setHasFixedSize(true);
        soundRecycler.getLayoutManager().j=false;

        soundRecycler.setAdapter(soundAdapter);

        //Code for internet availability
        if (GlobalClass.isNetworkAvailable(o())) {
            // The request is sent only when the network is available. Otherwise the list stays
            // empty and nothing retries it.
            HashMap<String, String> jsonParams = new HashMap<String, String>();
            jsonParams.put(GlobalClass.dslp1(),GlobalClass.getUserId(o()));
            CommentRequest sr = new CommentRequest(1, GlobalClass.getsoundpickerurl(), jsonParams, new CategoryResponseListener(this), new CategoryErrorListener(this));
            AppController.getInstance().addToRequestQueue(sr);
        }

        return rootView;

    }



    /**
     * Holds the path of the selected sound, or "none" when nothing is selected.
     */
    public String currentSoundUrl="none";
    public void playSound(View v, final ClipDetail clip) {


        // This is set before the same-sound check, so state callbacks always update the row tapped
        // last.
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

        f.g.b.a.e1.h_2 trackSelector = new f.g.b.a.e1.h_2();
        player = d.w.t0.o0(context, trackSelector);


        String userAgent = f.g.b.a.h1.m0.G(context, "Mojily");


        f.g.b.a.g1.v ds = new f.g.b.a.g1.v(context,userAgent);
        f.g.b.a.y0.k_2 ef = new f.g.b.a.y0.k_2();
        f.g.b.a.g1.y lehp = new f.g.b.a.g1.y();

        String videoURL = clip.path;
        Uri vd = Uri.parse(videoURL);
        // 1048576 is 1024 * 1024.
        f.g.b.a.c1.w videoSource = new f.g.b.a.c1.w(vd, ds, ef, lehp, null, 1048576, null, null);

        player.f(videoSource);
        player.p();
        // The fragment registers itself so that onPlayerStateChanged is called. T() and
        // releasePlayer() remove it again.
        player.c.h.add(this);
        player.O(true);
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int p) {
        // Only states 2, 3 and 4 change the row. Any other state leaves the buttons as they are.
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
     * Puts the row back to idle: the play button is shown and the loader, pause and done buttons
     * are hidden. It does nothing when no row was tapped.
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
    public void S() {
        super.S();
    }

    @Override
    public void T() {
        super.T();
        if (player != null) {
            player.O(false);
            player.p();
            player.c.h.remove(this);
            player.g();
        }
        resetPlayButtons();
    }

    /**
     * Runs the same teardown steps as T().
     */
    public void releasePlayer()
    {
        if (player != null) {
            player.O(false);
            player.p();
            player.c.h.remove(this);
            player.g();
        }
        resetPlayButtons();


    }
    @Override
    public void onPlaybackParametersChanged(f.g.b.a.e0 playbackParameters) {
        // These player callbacks only pass their arguments on to f.g.b.a.g0 and change no UI.
        f.g.b.a.g0.b(this, playbackParameters);
    }

    @Override
    public void onSeekProcessed() {
        f.g.b.a.g0.f(this);
    }

    @Override
    public void onTracksChanged(f.g.b.a.c1.q0 trackGroups, f.g.b.a.e1.m trackSelections) {
        f.g.b.a.g0.i(this, trackGroups, trackSelections);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        f.g.b.a.g0.a(this, isLoading);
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
    public void onPlayerError(f.g.b.a.j_2 error) {
        f.g.b.a.g0.c(this, error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        f.g.b.a.g0.d(this, reason);
    }


    @Override
    public void onTimelineChanged(f.g.b.a.t0 timeline, Object manifest, int reason) {
        f.g.b.a.g0.h(this, timeline, manifest, reason);
    }
}
