/*
 * Runs a video editing screen: a GL surface previews the clip through a chosen filter while a
 * range bar picks a trim window of whole seconds. Setup builds the filter tiles and registers
 * ThumbListener. Once the renderer creates its surface texture, prepareVideo opens a MediaPlayer
 * on it and announces both thumbs, and the duration read in loadAlbums sets totalSeconds and
 * maxSeconds. The Next button either cuts the window with VideoCutter, whose callback comes back
 * through startProcessing, or goes straight to processVideo. processVideo encodes with the filter
 * held in the shared EffectHolder, or when that filter is None it hands the path straight to the
 * upload screen.
 */
package com.evnora.mojily.activities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.gpuv.ca.GlVideoView;
import com.evnora.mojily.helper.GlobalClass;
import com.evnora.mojily.view.CustomRangeSeekBar;

import app.callbacks.BaseActivity;
import app.callbacks.VideoPreparedListener;
import app.callbacks.StartUploadTask;
import lib.video.app.gpu.player.SurfaceCallback;
import lib.video.app.gpu.player.VideoRenderer;
import lib.video.app.gpu.composer.AspectMode;
import lib.video.app.gpu.composer.VideoProcessTask;
import lib.video.app.gpu.composer.VideoProcessor;
import app.filter.overlay.VideoFilter;
import app.filter.overlay.WatermarkOptions;
import app.ads.ToolbarHolder;
import app.core.MediaPaths;
import app.core.EmptyMarker;
import app.core.MediaFormatter;
import lib.video.app.util.effect.EffectHolder;
import lib.video.app.util.effect.VideoMetadataLoader;
import app.core.VideoCutter;
import app.model.ClipInfo;
import com.evnora.mojily.trimmer.RangeListener;
import lib.video.app.widget.ProgressHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * Fields are public because the binder, the nested listener classes and the callbacks handed to
 * helpers write and read them directly.
 */
public class kapca extends BaseActivity {
    public ValueAnimator animator = null;
    public String videoPath;
    public MediaPlayer mediaPlayer;
    /**
     * prepareVideo sets this to the full clip length in seconds. The cut and the time labels use
     * trimEndSeconds2 instead.
     */
    public int trimEndSeconds = 0;
    public int trimStartSeconds = 0;
    /**
     * End of the chosen window in seconds. ThumbListener keeps it within maxSeconds of
     * trimStartSeconds, and cutAndSave uses it as the cut end.
     */
    public int trimEndSeconds2 = 0;
    public static final String TAG = kapca.class.getSimpleName();
    public static final int THUMB_SIZE = GlobalClass.dpToPx(56);
    public String command;
    @BindView(R.id.timeLineBar)
    public CustomRangeSeekBar mCustomRangeSeekBarNew;
    @BindView(R.id.glsurfaceview)
    public GlVideoView mSurfaceView;
    /**
     * Longest window allowed, in seconds. It is 60 until the duration arrives, and then it becomes
     * the whole clip length in truncated seconds.
     */
    public int maxSeconds = 60;
    @BindView(R.id.video_total_time)
    public TextView mvideoTotalTime;
    @BindView(R.id.layout_surface_view)
    public RelativeLayout mRlVideo;
    public VideoProcessor videoProcessor;
    public long videoDuration;
    public VideoMetadataLoader videoInfoLoader;
    public boolean isReady;
    /**
     * effectTypes and effectItems are parallel: index i of each, and child i of
     * mLlEffectContainer, describe the same filter tile.
     */
    public VideoFilter[] effectTypes;
    public List<ClipInfo> effectItems = new ArrayList<>();
    @BindView(R.id.hsv_effect)
    public HorizontalScrollView mHsvEffect;
    @BindView(R.id.ll_effect_container)
    public LinearLayout mLlEffectContainer;
    @BindView(R.id.ll_trim_container)
    public LinearLayout mLlTrimContainer;
    public int totalSeconds = 0;
    @BindView(R.id.view_effect_indicator)
    public View mViewEffectIndicator;
    @BindView(R.id.view_trim_indicator)
    public View mViewTrimIndicator;
    public int lastWidth, lastHeight;
    @BindView(R.id.imgPlay)
    public ImageView imgPlay;
    @BindView(R.id.seekBarVideo)
    public SeekBar seekBarVideo;
    @BindView(R.id.txtCcKapatSeconds)
    public TextView txtCcKapatSeconds;
    @BindView(R.id.txtVideoLength)
    public TextView txtVideoLength;
    public Handler handler = new Handler();
    /**
     * Set by cutAndSave so that processVideo encodes the cut file it is handed rather than
     * videoPath.
     */
    public boolean isSaving = false;

    @Override
    public void setupRecyclerView() {

        // Attach a GL renderer that hands its surface to the media player once created
        SurfaceCallback surfaceCallback = this::prepareVideo;
        WatermarkOptions defaultFilter = new WatermarkOptions();
        // The renderer is stored on the view before setRenderer. Its callback runs prepareVideo
        // with the surface texture it creates.
        this.mSurfaceView.renderer = new VideoRenderer(defaultFilter, surfaceCallback);
        this.mSurfaceView.setEGLContextClientVersion(2);
        // RGBA with 8 bits per channel, a 16-bit depth buffer and no stencil, matching the
        // RGBA_8888 holder format set next.
        this.mSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.mSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        this.mSurfaceView.setRenderer(this.mSurfaceView.renderer);
        this.mSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        // The order here sets the tile order and the index that onEffectClick receives.
        this.effectTypes = new VideoFilter[]{VideoFilter.NONE, VideoFilter.INVERT, VideoFilter.SEPIA, VideoFilter.BLACKANDWHITE, VideoFilter.TEMPERATURE, VideoFilter.OVERLAY, VideoFilter.BARRELBLUR, VideoFilter.POSTERIZE, VideoFilter.CONTRAST, VideoFilter.GAMMA, VideoFilter.HUE, VideoFilter.CROSSPROCESS, VideoFilter.GRAYSCALE, VideoFilter.CGACOLORSPACE};
        for (int i = 0; i < this.effectTypes.length; i++) {
            ClipInfo clipInfo = new ClipInfo();
            // The tile label is the filter's string resource, stored in ClipInfo.path.
            clipInfo.path = AppController.appContext.getString(this.effectTypes[i].getNameRes());
            this.effectItems.add(clipInfo);
        }
        // Clearing first keeps child positions aligned with effectItems, which onEffectClick
        // relies on when it walks the children.
        this.mLlEffectContainer.removeAllViews();
        int i2 = 0;
        int l = this.effectItems.size();
        while (i2 < l) {
            int srcId;
            View view = LayoutInflater.from(this).inflate(R.layout.item_video_effect, this.mLlEffectContainer, false);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv);
            ClipInfo clipInfo2 = this.effectItems.get(i2);
            // Each filter picks its thumbnail drawable. NONE and POSTERIZE have no case of their
            // own and get the generic filter image.
            switch (this.effectTypes[i2]) {
                case CONTRAST:
                    srcId = R.drawable.filter_contrast;
                    break;
                case INVERT:
                    srcId = R.drawable.filter_invert;
                    break;
                case GAMMA:
                    srcId = R.drawable.filter_gamma;
                    break;
                case HUE:
                    srcId = R.drawable.filter_hue;
                    break;
                case GRAYSCALE:
                    srcId = R.drawable.filter_grayscale;
                    break;
                case SEPIA:
                    srcId = R.drawable.filter_sepia;
                    break;
                case CGACOLORSPACE:
                    srcId = R.drawable.filter_cgacolorspace;
                    break;
                case CROSSPROCESS:
                    srcId = R.drawable.filter_crossprocess;
                    break;
                case TEMPERATURE:
                    srcId = R.drawable.filter_temperature;
                    break;
                case OVERLAY:
                    srcId = R.drawable.filter_overlay;
                    break;
                case BARRELBLUR:
                    srcId = R.drawable.filter_barrelblur;
                    break;
                case BLACKANDWHITE:
                    srcId = R.drawable.filter_blackandwhite;
                    break;
                default:
                    srcId = R.drawable.filter;
                    break;
            }
            Glide.with(AppController.appContext).load(srcId).into(imageView);
            textView.setText(clipInfo2.path);
            // A copy of the loop index, so each tile's click passes its own position.
            int finalI = i2;
            view.setOnClickListener(view1 -> onEffectClick(finalI, view));
            this.mLlEffectContainer.addView(view);
            i2++;
        }
        // The bar's listener list may still be null, so it is created here before ThumbListener is
        // added.
        if (this.mCustomRangeSeekBarNew.listeners == null) {
            this.mCustomRangeSeekBarNew.listeners = new ArrayList<>();
        }
        this.mCustomRangeSeekBarNew.listeners.add(new ThumbListener());
    }

    /**
     * The trim-range listener. CustomRangeSeekBar casts its listeners to this class and reaches
     * the editor through _activity.
     */
    public class ThumbListener implements RangeListener {
        public final kapca _activity = kapca.this;

        /**
         * flag names the thumb that moved (0 is start, 1 is end) and i is its value as a percent
         * of the clip; for example, on a 120 s clip i = 25 gives 30 s. Any other flag is ignored.
         */
        public void rangeChanging(CustomRangeSeekBar customRangeSeekBar, int flag, int i) {
            int newTrimStartSec = 0, newTrimEndSec = 0;
            // A start move resets the progress bar, which counts from the window start. It is not
            // checked against the end.
            if (flag == 0) {

                newTrimStartSec = (totalSeconds * i) / 100;
                seekBarVideo.setProgress(0);
            } else if (flag == 1) {
                newTrimEndSec = (totalSeconds * i) / 100;
                int differenceEnd = newTrimEndSec - trimStartSeconds;
                // An end move that makes the window longer than maxSeconds, or empty or reversed,
                // is dropped without changing state; for example, start 10 and end 75 with
                // maxSeconds 60 is rejected.
                if (differenceEnd > maxSeconds) {
                    return;
                } else {
                    if (differenceEnd > 0) {
                        trimEndSeconds2 = newTrimEndSec;
                    } else {
                        return;
                    }
                }
            } else {
                return;
            }
            if (flag == 0) {
                trimStartSeconds = newTrimStartSec;
            } else if (flag == 1) {
                trimEndSeconds2 = newTrimEndSec;
            }
            // Any accepted move pauses the preview before the labels are refreshed.
            pausePlayback();
            int startS = trimStartSeconds, endS = trimEndSeconds2;
            String value = startS + "";
            if (trimStartSeconds < 10L) {
                value = "0" + startS;
            }
            // parseInt reads the padded text back as the plain second count, which is then split
            // into minutes and seconds; for example, 75 gives 01:15.
            int startMin = Integer.parseInt(value) / 60;
            int startSec = Integer.parseInt(value) % 60;
            String value2 = endS + "";
            if (trimEndSeconds2 < 10L) {
                value2 = "0" + endS;
            }
            int endMin = Integer.parseInt(value2) / 60;
            int endSec = Integer.parseInt(value2) % 60;
            txtCcKapatSeconds.setText(String.format(Locale.US, "%02d:%02d - %02d:%02d", startMin, startSec, endMin, endSec));
            // The total label shows the end position: a 00:05 - 01:15 window reads Total Time
            // 01:15.
            mvideoTotalTime.setText(String.format(Locale.US, "Total Time %02d:%02d", endMin, endSec));

        }
    }


    /**
     * Walks every tile. The tapped one grows its label if it is not already selected, and its
     * filter becomes both the shared EffectHolder effect and the live preview filter; any other
     * selected tile shrinks. Tapping the selected tile again only reapplies its filter.
     */
    public void onEffectClick(int index, View child) {
        for (int i = 0; i < this.mLlEffectContainer.getChildCount(); i++) {
            TextView tv = this.mLlEffectContainer.getChildAt(i).findViewById(R.id.tv);
            ClipInfo clipInfo = this.effectItems.get(i);
            if (i == index) {
                if (!clipInfo.selected) {
                    animateIndicator(tv, clipInfo, true);
                }
                EffectHolder.getInstance().effect = this.effectTypes[i];
                this.mSurfaceView.setFilter(EffectHolder.getInstance().effect.createFilter());
            } else if (clipInfo.selected) {
                animateIndicator(tv, clipInfo, false);
            }
        }
    }

    /**
     * Runs with the texture the renderer created. The player draws into that texture, so the
     * preview shows the filtered video.
     */
    public void prepareVideo(final SurfaceTexture surface) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoPath);
            Surface videoSurface = new Surface(surface);
            mediaPlayer.setSurface(videoSurface);
            videoSurface.release();
            // prepare() is synchronous, so playback starts as soon as it returns.
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.prepare();
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
            // A player that could not open or prepare the video is not seeked or trimmed.
            return;
        }
        int currentDurationSec = totalSeconds;
        int defaultMaxSec = maxSeconds;
        trimStartSeconds = 0;
        // The default window starts at 0 and ends at maxSeconds when the clip is at least that
        // long, or at the clip end otherwise. Once both values come from the same duration, the
        // window spans the whole clip.
        if (currentDurationSec >= defaultMaxSec) {
            trimEndSeconds2 = defaultMaxSec;
            // Thumb values are percentages of the full clip: a 60 s end on a 120 s clip gives 50.
            // A clip shorter than a second counts 0 s and keeps the thumbs where they are.
            if (currentDurationSec > 0) {
                mCustomRangeSeekBarNew.setThumbValue(0, (0 * 100) / currentDurationSec);
                mCustomRangeSeekBarNew.setThumbValue(1, (trimEndSeconds2 * 100) / totalSeconds);
            }
        } else {
            trimEndSeconds2 = currentDurationSec;
        }
        trimEndSeconds = totalSeconds;
        CustomRangeSeekBar rangeSeekBar = this.mCustomRangeSeekBarNew;
        // The minimum thumb gap becomes the current gap. Re-announcing both thumbs sends their
        // values through ThumbListener, which sets the trim seconds and labels.
        rangeSeekBar.minDistance = rangeSeekBar.thumbs.get(1).position - rangeSeekBar.thumbs.get(0).position;
        rangeSeekBar.notifyRangeChanged(rangeSeekBar, 0, rangeSeekBar.thumbs.get(0).value);
        rangeSeekBar.notifyRangeChanged(rangeSeekBar, 1, rangeSeekBar.thumbs.get(1).value);
        // The progress bar runs in milliseconds relative to the window start, so its max is the
        // allowed window length: 60 s gives 60000.
        seekBarVideo.setMax(maxSeconds * 1000);

        // Playback begins at the window start, which is 0 at this point.
        mediaPlayer.seekTo(trimStartSeconds * 1000);
        String value = trimStartSeconds + "";
        if (trimStartSeconds < 10L) {
            value = "0" + trimStartSeconds;
        }
        int startMin = Integer.parseInt(value) / 60;
        int startSec = Integer.parseInt(value) % 60;
        String value2 = trimEndSeconds2 + "";

        if (trimEndSeconds2 < 10L) {
            value2 = "0" + trimEndSeconds2;
        }
        int endMin = Integer.parseInt(value2) / 60;
        int endSec = Integer.parseInt(value2) % 60;
        txtCcKapatSeconds.setText(String.format(Locale.US, "%02d:%02d - %02d:%02d", startMin, startSec, endMin, endSec));
        mvideoTotalTime.setText(String.format(Locale.US, "Total Time %02d:%02d", endMin, endSec));
    }

    /**
     * Grows the label from 30 dp to 100 dp when selected, or shrinks it back when not, over 300
     * ms, at full width and aligned to the bottom. The flag is stored first so onEffectClick sees
     * the new state.
     */
    public final void animateIndicator(final TextView textView, ClipInfo clipInfo, boolean isSelected) {
        clipInfo.selected = isSelected;
        int toHeight = GlobalClass.dpToPx(30);
        int targetHeight = GlobalClass.dpToPx(100);
        if (!isSelected) {
            toHeight = GlobalClass.dpToPx(100);
            targetHeight = GlobalClass.dpToPx(30);
        }
        // Only the latest animator is kept, so that onDestroy can cancel it.
        this.animator = ValueAnimator.ofInt(new int[]{toHeight, targetHeight});
        this.animator.setDuration(300);
        this.animator.addUpdateListener(animation -> {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, (Integer) animation.getAnimatedValue(), Gravity.BOTTOM);
            textView.setLayoutParams(layoutParams);
            textView.requestLayout();
        });
        this.animator.start();
    }

    /**
     * Input comes from the Next button or, after a cut, from startProcessing with the cut file.
     * The encoded output goes to pfvideo.mp4 in the cutfilter folder under the files directory.
     */
    public final void processVideo(String file) {
        String path = getFilesDir().getPath();
        StringBuilder sb = new StringBuilder();
        sb.append(File.separator);
        sb.append("cutfilter");
        File outfile = new File(path, sb.toString());
        String outPath = outfile.getPath() + File.separator + "pfvideo.mp4";
        // When the chosen effect's label reads None, no encode runs. The original path, or the cut
        // file when isSaving is set, goes straight to MadeVideoUploadActivity and this screen
        // closes.
        if (AppController.appContext.getString(EffectHolder.getInstance().effect.getNameRes()).equalsIgnoreCase("None")) {
            ProgressHelper.hide();
            String path1 = file;
            if (!isSaving) {
                path1 = videoPath;
            }
            Intent intent = new Intent(kapca.this, MadeVideoUploadActivity.class);
            intent.putExtra("path", path1);
            // The incoming Command is passed on, or CVU when it is empty.
            intent.putExtra("Command", !command.equalsIgnoreCase("") ? command : "CVU");
            startActivity(intent);
            kapca.this.finish();
            return;
        }
        // Without a prior cut, the original video is encoded and the progress dialog opens here;
        // after a cut, cutAndSave has already shown it.
        if (!isSaving) {
            file = videoPath;
            ProgressHelper.show(this, getResources().getString(R.string.in_process), false);
            pausePlayback();
        }
        VideoProcessor videoProcessor = new VideoProcessor(file, outPath);
        this.videoProcessor = videoProcessor;
        // Frames keep their aspect ratio inside the output, sound is kept and nothing is flipped.
        // The selected filter is built anew for the encode.
        videoProcessor.fillMode = AspectMode.PRESERVE_ASPECT_FIT;
        videoProcessor.filter = EffectHolder.getInstance().effect.createFilter();
        videoProcessor.mute = false;
        videoProcessor.flipHorizontal = false;
        videoProcessor.flipVertical = false;
        videoProcessor.listener = new UploadStarter();
        // The executor is made on first use and runs a VideoProcessTask for this processor.
        // onDestroy shuts it down.
        if (videoProcessor.executor == null) {
            videoProcessor.executor = Executors.newSingleThreadExecutor();
        }
        videoProcessor.executor.execute(new VideoProcessTask(videoProcessor));
    }

    /**
     * Listener of the filter encode. StartUploadTask reaches the editor through activity.
     */
    public class UploadStarter implements VideoProcessor.Listener {
        public final kapca activity = kapca.this;

        public void onFailed(Exception exception) {
            String tag = kapca.TAG;
            ProgressHelper.hide();
            // A failure only closes the dialog and shows a short message; the screen stays open.
            Toast.makeText(kapca.this, "Video processing failed", 0).show();
        }

        public void onCompleted(String outputPath) {
            ProgressHelper.hide();
            // The upload task runs 500 ms later, with this listener and the encoded file's path.
            new Handler().postDelayed(new StartUploadTask(this, outputPath), 500L);
        }
    }

    /**
     * Cuts the chosen window into pcvideo.mp4 under cutfilter. Seconds become milliseconds, so a
     * window from 5 to 65 s is cut from 5000 to 65000 ms.
     */
    public final void cutAndSave() {
        // Marks the flow so that processVideo keeps the cut file it later receives.
        isSaving = true;
        ProgressHelper.show(this, getResources().getString(R.string.in_process), false);
        pausePlayback();
        File outPath = new File(getFilesDir().getPath() + File.separator + "cutfilter", "pcvideo.mp4");
        final String outputPath = outPath.getPath();
        EmptyMarker marker = new VideoProcessCallback();
        final File file = new File(this.videoPath);
        final long startMs = (long) (this.trimStartSeconds * 1000);
        final long endMs = (long) (this.trimEndSeconds2 * 1000);
        // The cut runs 500 ms later on a thread of its own, after the progress dialog has been
        // shown.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new Thread(() -> {
                    try {
                        VideoCutter.cutVideo(file, outputPath, startMs, endMs, marker);
                    } catch (IOException e) {
                        e.getMessage();
                        // On the main thread the dialog closes and the failure is shown, as for the encode.
                        runOnUiThread(() -> new UploadStarter().onFailed(e));
                    }
                }).start();
            }
        }, 500);
    }

    /**
     * Handed to VideoCutter.cutVideo, which casts it back and passes activity to
     * startProcessing once the cut file is written.
     */
    public class VideoProcessCallback implements EmptyMarker {
        public final kapca activity = kapca.this;
    }

    /**
     * Each start also schedules progressUpdater to tick every 100 ms.
     */
    public final void startPlayback() {
        mediaPlayer.start();
        imgPlay.setBackgroundResource(R.drawable.ic_white_pause);
        handler.postDelayed(progressUpdater, 100);
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgPlay:
                // Before the GL surface has made the player there is nothing to play.
                if (mediaPlayer == null) return;
                if (mediaPlayer.isPlaying()) {
                    if (mediaPlayer != null) {
                        pausePlayback();
                        return;
                    }
                    return;
                } else {
                    startPlayback();
                    if (seekBarVideo.getProgress() == 0) {
                        txtVideoLength.setText("00:00");
                        handler.postDelayed(progressUpdater, 100);
                        return;
                    }
                    return;
                }
            case R.id.ll_effect_tab:
                mViewTrimIndicator.setVisibility(View.GONE);
                mViewEffectIndicator.setVisibility(View.VISIBLE);
                mLlTrimContainer.setVisibility(View.GONE);
                mHsvEffect.setVisibility(View.VISIBLE);
                return;
            case R.id.ll_trim_tab:
                mViewTrimIndicator.setVisibility(View.VISIBLE);
                mViewEffectIndicator.setVisibility(View.GONE);
                mLlTrimContainer.setVisibility(View.VISIBLE);
                mHsvEffect.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Every 100 ms, moves the progress bar to the player position minus the window start, in ms;
     * for example, a start of 5 s and a position of 12000 ms give 7000, shown as 00:07. Once the
     * bar reaches its max, the clip rewinds to the window start, the bar and label reset, and
     * playback pauses, ending the chain.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            if (seekBarVideo.getProgress() >= seekBarVideo.getMax()) {
                seekBarVideo.setProgress(mediaPlayer.getCurrentPosition() - (trimStartSeconds * 1000));
                txtVideoLength.setText("" + formatTime((long) seekBarVideo.getProgress()));

                mediaPlayer.seekTo(trimStartSeconds * 1000);
                seekBarVideo.setProgress(0);
                txtVideoLength.setText("00:00");
                pausePlayback();
                return;
            }

            seekBarVideo.setProgress(mediaPlayer.getCurrentPosition() - (trimStartSeconds * 1000));
            txtVideoLength.setText("" + formatTime((long) seekBarVideo.getProgress()));

            handler.postDelayed(this, 100);
        }
    };

    @Override
    public void onDestroy() {
        ProgressHelper.hide();
        EffectHolder.getInstance().effect = VideoFilter.NONE;
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        VideoProcessor videoProcessor2 = this.videoProcessor;
        if (videoProcessor2 != null) {
            if (videoProcessor2.executor == null) {
                videoProcessor2.executor = Executors.newSingleThreadExecutor();
            }
            // shutdownNow interrupts a running encode and drops any queued ones.
            videoProcessor2.executor.shutdownNow();
        }
        VideoMetadataLoader videoMetadataLoader = this.videoInfoLoader;
        if (videoMetadataLoader != null) {
            MediaMetadataRetriever retriever = videoMetadataLoader.retriever;
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException e) {
                    // Declared since API 29; there is nothing left to free then.
                }
            }
        }
        // Removing the ticks keeps progressUpdater from touching the released player.
        handler.removeCallbacks(progressUpdater);
        TextUtils.isEmpty(null);
        TextUtils.isEmpty(MediaFormatter.buildPath(this, "small_video/trimmedVideo"));
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_kapca;
    }

    @Override
    public void loadAlbums() {
        GlobalClass.deleteFilesInDirectory(MediaPaths.getCutFilterDir(this));
        MainActivity.isActive = true;
        try {
            this.videoPath = getIntent().getStringExtra("path");
            this.command = getIntent().getStringExtra("Command");

        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong...!!", 0).show();
        }
        this.videoInfoLoader = new VideoMetadataLoader(this.videoPath);
        ViewConfiguration.get(this).getScaledTouchSlop();
        // Read the duration on a background scheduler and receive it on the main thread
        ObservableOnSubscribe<String> durationSource = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                String duration = kapca.this.videoInfoLoader.getDuration();
                emitter.onNext(duration);
                emitter.onComplete();
            }
        };
        Observable.create(durationSource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // The subscription joins the activity's disposables.
                kapca.this.disposables.add(disposable);
            }

            @Override
            public void onNext(String result) {
                String duration = (String) result;
                // The duration is in milliseconds. The window limit and the clip length take
                // truncated seconds, while videoDuration is rounded half up to whole seconds; for
                // example, 61500 ms gives 61 s and 62000.
                videoDuration = Long.valueOf(videoInfoLoader.getDuration());
                maxSeconds = totalSeconds = (int) videoDuration / 1000;
                videoDuration = new BigDecimal(videoDuration / 1000.0f).setScale(0, 4).intValue() * 1000;
                String tag = kapca.TAG;
                long roundedDuration = videoDuration;
                // A player made before the duration was known set a 0 s window; the end thumb
                // is announced again so the window spans the clip.
                if (mediaPlayer != null)
                    mCustomRangeSeekBarNew.notifyRangeChanged(mCustomRangeSeekBarNew, 1, mCustomRangeSeekBarNew.thumbs.get(1).value);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable th) {

            }
        });
    }

    @Override
    public void setToolbarTitle(ToolbarHolder toolbarHolder) {
        ((TextView) toolbarHolder.toolbar.findViewById(R.id.toolbar_title)).setText("Edit");
        View.OnClickListener listener4 = (v -> {
            if (trimStartSeconds != 0 || trimEndSeconds2 != maxSeconds) {
                cutAndSave();
            } else {
               processVideo(this.videoPath);
            }
        });

        TextView next = toolbarHolder.toolbar.findViewById(R.id.toolbar_menu_title);
        next.setText("Next");
        next.setOnClickListener(listener4);

    }

    /**
     * Entry used after a cut to continue with the cut file.
     */
    public static void startProcessing(kapca activity, String path) {
        activity.processVideo(path);
    }

    /**
     * Formats milliseconds as mm:ss, with an h: prefix only past an hour; for example, 65000 gives
     * 01:05 and 3725000 gives 1:02:05.
     */
    public String formatTime(long milliseconds) {
        int hours = (int) (milliseconds / 3600000);
        int minutes = (int) (milliseconds % 3600000) / 60000;
        int seconds = (int) ((milliseconds % 3600000) % 60000) / 1000;
        String hours_string = hours > 0 ? hours + ":" : "";
        String minutes_string = minutes + "";
        String seconds_string = seconds + "";
        if (seconds < 10L) {
            seconds_string = "0" + seconds;
        }

        if (minutes < 10L) {
            minutes_string = "0" + minutes;
        }

        return hours_string + minutes_string + ":" + seconds_string;
    }

    /**
     * Does nothing when there is no player yet or it is not playing, so it can be called before
     * prepareVideo and on every ThumbListener move.
     */
    public final void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            imgPlay.setBackgroundResource(R.drawable.ic_white_play);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
