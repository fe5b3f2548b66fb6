/*
 * Lists the sounds of one category passed in the intent and lets the user preview, favourite or
 * pick each one. Row taps arrive through the adapter's callback: the done control stops any
 * preview and starts a download of the sound, the favourite control sends a like or unlike request
 * and flips the row's stored state and icon, and any other tap previews the sound. Preview state
 * is kept in playingView and playingUrl, where "none" marks that nothing is playing. stopPlayback
 * and resetPlayingView put the last played row back to its idle look.
 */
package com.evnora.mojily.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mojily.R;
import com.evnora.mojily.helper.GlobalClass;

import app.ui.list.SoundListAdapter;
import app.model.ClipDetail;
import app.core.AudioPlayer;
import app.core.SoundDownloadTask;
import app.core.AppRequests;

import java.util.ArrayList;

public class SoundCategoryListActivity extends AppCompatActivity implements View.OnClickListener {

    public SoundListAdapter soundAdapter;
    public ArrayList<ClipDetail> soundList;
    public ImageButton ibBack;
    public String category;
    public TextView tvSoundCategory;
    public RecyclerView soundsRecycler;
    public Context context;
    public View playingView;
    public Thread playThread;
    /**
     * Path of the sound being previewed, or "none"; playSound compares against it so that a second
     * tap on the same sound stops it.
     */
    public String playingUrl = "none";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_category_list);
        context = this;
        Bundle bundle = this.getIntent().getExtras();
        tvSoundCategory = findViewById(R.id.tvSoundCategory);
        ibBack = findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
        // Without extras, soundList and category stay null.
        if (bundle != null) {
            soundList = (ArrayList<ClipDetail>) bundle.getSerializable("soundCategorywiseList");
            category = bundle.getString("Category");
        }
        tvSoundCategory.setText(category);

        soundAdapter = new SoundListAdapter(this, soundList, new SoundListAdapter.SoundSelectionListener() {
            @Override
            public void onSoundAction(View view, int pos, ClipDetail model) {
                // Picking a sound ends any preview before the download task starts with the
                // sound's path.
                if (view.getId() == R.id.done) {

                    if (AudioPlayer.isPlayerPlaying())
                        AudioPlayer.releasePlayer();

                    new SoundDownloadTask(context).execute((model.path));
                } else if (view.getId() == R.id.fav_btn) {
                    stopPlayback();
                    // The request goes out before the local toggle, and its result is not checked
                    // here.
                    AppRequests.sendSoundLikeUnlike(GlobalClass.getfavunfavsound(),
                            GlobalClass.getUserId(context), model.order.toString());
                    ImageView imageView = view.findViewById(R.id.fav_btn);
                    Integer.parseInt(model.caption);
                    String favState = "0";
                    // caption holds the favourite flag as "0" or "1" and is flipped here: "0"
                    // becomes "1" with the ic_unfavourite icon, and anything else becomes "0" with
                    // ic_favourite.
                    if (model.caption.equals("0")) {
                        favState = "1";
                        imageView.setImageResource(R.drawable.ic_unfavourite);
                    } else {
                        imageView.setImageResource(R.drawable.ic_favourite);
                    }
                    model.caption = favState;
                    soundList.set(pos, model);
                    soundAdapter.notifyDataSetChanged();
                } else {
                    // A preview starts only when playThread is null or has finished. stopPlayback
                    // must run before playSound, which replaces playingView, so that the previous
                    // row is reset first.
                    if (playThread != null && !playThread.isAlive() || playThread == null) {
                        stopPlayback();
                        playSound(view, model);
                    }
                }
            }
        });


        soundsRecycler = findViewById(R.id.rvSoundCategoryList);
        soundsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        soundsRecycler.setNestedScrollingEnabled(false);
        soundsRecycler.setHasFixedSize(true);
        soundsRecycler.getLayoutManager().setAutoMeasureEnabled(false);
        soundsRecycler.setAdapter(soundAdapter);
        soundAdapter.notifyDataSetChanged();
    }

    public void playSound(View view, ClipDetail soundModel) {
        playingView = view;
        AudioPlayer.releasePlayer();

        // A second tap on the sound already previewing stops it: with A playing, tapping A again
        // releases the player, finds playingUrl equal to A's path, resets the row and sets "none".
        if (playingUrl.equals(soundModel.path)) {
            resetPlayingView();
            playingUrl = "none";
            return;
        }

        playingView.findViewById(R.id.play_btn).setVisibility(View.GONE);
        playingView.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
        ImageView playBtn = view.findViewById(R.id.play_btn);
        ImageView pauseBtn = view.findViewById(R.id.pause_btn);
        playBtn.setVisibility(View.GONE);
        pauseBtn.setVisibility(View.VISIBLE);
        playingUrl = String.valueOf(soundModel.path);
        String order = String.valueOf(soundModel.order);

        try {
            AudioPlayer.play(this,
                    soundModel.path, soundModel.order);
            // After play returns, the loading spinner gives way to the pause and done controls.
            if (playingView != null) {
                playingView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
                playingView.findViewById(R.id.pause_btn).setVisibility(View.VISIBLE);
                playingView.findViewById(R.id.done).setVisibility(View.VISIBLE);
            }
        } catch (Exception r) {
            // A failed start puts the row back to idle and clears playingUrl, so the next tap
            // tries again.
            resetPlayingView();
            playingUrl = "none";
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibBack) {
            stopPlayback();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // However the screen is left (the system back button too), a preview does not outlive it.
        AudioPlayer.releasePlayer();
    }

    /**
     * Releases the player only when it is playing, but always resets the last played row.
     */
    public void stopPlayback() {
        if (AudioPlayer.isPlayerPlaying()) {
            AudioPlayer.releasePlayer();
        }
        resetPlayingView();
    }

    /**
     * Does nothing before the first preview; afterwards it restores only the play icon on the last
     * played row.
     */
    public void resetPlayingView() {
        if (playingView != null) {
            playingView.findViewById(R.id.play_btn).setVisibility(View.VISIBLE);
            playingView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
            playingView.findViewById(R.id.pause_btn).setVisibility(View.GONE);
            playingView.findViewById(R.id.done).setVisibility(View.GONE);
        }
    }

}
