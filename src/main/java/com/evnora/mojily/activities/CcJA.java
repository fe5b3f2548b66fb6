/*
 * Plays one video full screen from the "path" extra. When playback ends, it covers the video with
 * a play button and a thumbnail loaded from the "thumb" extra. Once the player is prepared, the
 * video view is resized to fit its container while keeping the video's aspect ratio, and tapping
 * play hides the overlay and starts playback again. Playback pauses in onPause and stops in
 * onDestroy, and onStart reapplies the full-screen system UI flags each time the screen becomes
 * visible.
 */
package com.evnora.mojily.activities;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;

import app.callbacks.BaseActivity;

public class CcJA extends BaseActivity implements View.OnClickListener
{
    public VideoView videoView;
    public FrameLayout videoContainer;
    public ImageView thumbView, playButton;
    /**
     * Both come from intent extras, so thumbUrl is null when the "thumb" extra is absent, as when
     * MadeVideoUploadActivity opens this screen with only "path".
     */
    public String videoPath, thumbUrl;

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_cc_j;
    }

    @Override
    public void beforeContentView()
    {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoPath = getIntent().getStringExtra("path");
        thumbUrl = getIntent().getStringExtra("thumb");
    }

    @Override
    public void setupRecyclerView()
    {
        videoContainer = (FrameLayout) findViewById(R.id.fl);

        videoView = (VideoView) findViewById(R.id.videoView);
        thumbView = (ImageView) findViewById(R.id.iv_thumb);
        playButton = (ImageView) findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                final ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();

                float videoWidth = mp.getVideoWidth();
                float videoHeight = mp.getVideoHeight();

                // The container must already be laid out: a container height of zero makes its
                // ratio infinite, which sends the code to the else branch with a width of 0.
                int videoContainerWidth = videoContainer.getWidth();
                int videoContainerHeight = videoContainer.getHeight();

                // A video relatively wider than the container fills the container's width,
                // otherwise its height. Example: a 1920x1080 video (1.78) in a 1080x1920 container
                // (0.56) takes this branch and gets 1080 wide and 1080 / 1.78 = 607 high. A
                // 720x1280 video (0.5625) in a 1200x1920 container (0.625) takes the else branch
                // and gets 0.5625 * 1920 = 1080 wide and 1920 high.
                if (videoWidth / videoHeight > (float) videoContainerWidth / (float) videoContainerHeight) //horizontal
                {
                    layoutParams.width = videoContainerWidth;
                    layoutParams.height = (int) ((float) videoContainerWidth / ((float) videoWidth / (float) videoHeight));
                }
                else
                {
                    //vertical
                    layoutParams.width = (int) ((videoWidth / videoHeight) * (float) videoContainerHeight);
                    layoutParams.height = videoContainerHeight;
                }

                videoView.setLayoutParams(layoutParams);


            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // Brings the replay overlay back once the video ends; onClick hides it again.
                playButton.setVisibility(View.VISIBLE);
                thumbView.setVisibility(View.VISIBLE);
                Glide.with(AppController.appContext).load(thumbUrl).into(thumbView);
            }
        });

        videoView.start();
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.iv_play)
        {
            thumbView.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            // Calling start after playback has completed plays the video from the beginning.
            videoView.start();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the media player when the screen is destroyed.
        if (videoView != null) videoView.stopPlayback();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pauses only while the video is actually playing.
        if (videoView != null)
            if (videoView.isPlaying())
                videoView.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // API 19 and later get sticky immersive mode, which hides both the status and navigation
        // bars and lays content out behind them; older versions only hide the status bar.
        if (Build.VERSION.SDK_INT >= 19)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        else getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

}
