/*
 * Records a video as a run of camera snapshot clips, each matched to one segment of a shared
 * progress bar, and hands the result to the ssa screen. Taps and touches on the capture button
 * lead to toggleVideoRecording, which starts or stops a clip; CameraEventListener.onVideoTaken
 * then pauses the bar and adds the clip to the static clips list. When a sound has been chosen,
 * the microphone is turned off and AudioPlayer plays the song, with soundPosition carrying the
 * playback point from one clip to the next. finishCapture either merges several clips through
 * ClipMerger or, for a single clip with a sound, posts ProcessVideoRunnable; onClipSelected muxes
 * a clip with the song through transcodeVideo, whose Transcoder callbacks drive progressDialog and
 * launch ssa. Much of the state is static, so helper listener classes and later instances of the
 * activity read and reset the same fields.
 */
package com.evnora.mojily.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.filter.Filters;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.TranscoderOptions;
import com.otaliastudios.transcoder.common.TrackStatus;
import com.otaliastudios.transcoder.common.TrackType;
import com.otaliastudios.transcoder.sink.DefaultDataSink;
import com.otaliastudios.transcoder.source.TrimDataSource;
import com.otaliastudios.transcoder.source.UriDataSource;
import com.otaliastudios.transcoder.strategy.DefaultAudioStrategy;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.otaliastudios.transcoder.strategy.TrackStrategy;
import com.otaliastudios.transcoder.resize.FractionResizer;
import com.otaliastudios.transcoder.resize.PassThroughResizer;
import com.otaliastudios.transcoder.validator.DefaultValidator;
import com.evnora.mojily.R;
import com.evnora.mojily.helper.GlobalClass;
import com.evnora.mojily.progressbar.SegmentedProgressBar;
import com.evnora.mojily.utilities.FadingTextView;

import app.callbacks.ResetVideoClickListener;
import app.callbacks.FinishActivityClickListener;
import app.callbacks.DismissClickListener;
import app.callbacks.RecordTouchListener;
import app.callbacks.CancelListener;
import app.callbacks.ClearCacheClickListener;
import app.callbacks.ProcessVideoRunnable;
import app.callbacks.VideoMaker2TextCallback;
import app.ui.list.FilterPagerAdapter;
import app.ui.list.AvatarListAdapter;
import app.ui.progress.ProgressDialogBuilder;
import app.model.ItemInfo;
import app.model.RecordedClip;
import app.progress.CountdownTimer;
import app.core.OptionItem;
import app.core.ClipMerger;
import app.core.SoundOptionView;
import app.core.AudioPlayer;
import app.core.MediaPaths;
import app.core.camera.CameraStateListener;
import app.core.VideoPathListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records a clip as several segments up to maxDurationMillis, optionally over a chosen sound, then
 * merges or muxes them and opens ssa (the transcode screen). Much of its state is static and shared
 * with the listener classes.
 */
public class VideoMaker2Activity extends AppCompatActivity implements View.OnClickListener, SoundOptionView.Callback, CameraStateListener, TranscoderListener, VideoPathListener {
    /**
     * Logger for the camera library; onCreate switches its level to verbose, and the frame
     * processor and camera callbacks write through it.
     */
    public static final CameraLogger logger = CameraLogger.create("DemoApp");
    /**
     * Permissions requested together at start; onRequestPermissionsResult opens the camera only
     * when every one of them is granted.
     */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA};
    /**
     * Path of the clip file most recently handed to the camera; it is reset to empty just before
     * each new clip is named.
     */
    public static String lastVideoPath = "";
    public static Button captureButton;
    public static ImageButton deleteButton, completeButton;
    /**
     * Recording limit in milliseconds passed to takeVideoSnapshot for each clip. It starts at
     * 15000 and is replaced by the rounded length of a chosen sound; being static, onCreate does
     * not reset it.
     */
    public static long maxDurationMillis = 15000;
    /**
     * Clips recorded in this session, appended in onVideoTaken and recreated empty in onCreate;
     * its size decides whether back asks before leaving and whether the delete dialog appears.
     */
    public static List<RecordedClip> clips;
    public static StringBuilder logBuffer;
    public static boolean isFlagged = false;
    public static boolean isPreviewing = false;
    /**
     * When set, the capture button ends any running clip and goes to finishCapture instead of
     * starting a new clip; mergeClips and finishCapture also read it before pausing the bar.
     */
    public static boolean isProcessing = false;
    public static LinearLayout uploadLayout;
    public static LinearLayout soundLayout;
    public static TextView soundLabel;
    public static String songPath = "";
    public static boolean isBusy = false;
    /**
     * Song position in milliseconds, saved whenever the player is paused so the next clip resumes
     * the song where the last one stopped; it is also stored with each clip in onVideoTaken.
     */
    public static int soundPosition = 0;
    /**
     * Set in finishCapture from MediaPaths.getPvideoPath before any merge or mux starts.
     */
    public static File cacheDir;
    /**
     * True once a sound is picked, from the launching intent or the sound picker; it turns the
     * microphone off while recording and makes onClipSelected mux the clip with the song.
     */
    public static Boolean hasCustomSound = false;
    /**
     * Set to this activity in onCreate, so it holds the activity itself rather than the
     * application context.
     */
    public static Context appContext;
    /**
     * Segmented bar that is paused when a clip stops and resumed when the next clip starts; its
     * static counters are zeroed in onCreate.
     */
    public static SegmentedProgressBar progressBar;

    /**
     * Every filter the camera library offers, in enum order; the pager, the labels and the filter
     * list all index into this array, with index 0 labelled None.
     */
    public final Filters[] filters = Filters.values();
    /**
     * Counts up on each filter change and wraps to 0 after the last filter; the filter actually
     * applied comes from the pager position.
     */
    public int filterIndex = 0;
    public List<ItemInfo> filterItems;
    public AvatarListAdapter filterAdapter;
    public String[] filterNames;
    public long startTime;
    /**
     * Determinate dialog with max 1000, created fresh for each mux and updated by the Transcoder
     * callbacks.
     */
    public ProgressDialogBuilder progressDialog;
    public CameraView cameraView;
    public ViewGroup controlsContainer;
    /**
     * Zero means no start time was noted; onPictureTaken then substitutes a 300 ms delay and sets
     * it back to zero after logging.
     */
    public long lastPictureTime;
    public TrackStrategy videoStrategy;
    public TrackStrategy audioStrategy;
    /**
     * Target of the running transcode, stored by transcodeVideo so onTranscodeCompleted can pass
     * its path to ssa.
     */
    public File outputFile;
    public File songFile = null;
    public int selectedIndex = 0;
    public RecyclerView filterList;
    public String uploadPath = "";
    /**
     * Trim amounts for the video track given to TrimDataSource; both stay 0 in this class, so the
     * whole clip is kept.
     */
    public long trimStart = 0;
    public long trimEnd = 0;

    public ViewPager viewPager;
    public FadingTextView messageView;

    @Override
    public void onBackPressed() {
        // Back first closes the controls sheet if it is showing; only a press with the sheet
        // already hidden reaches the clip checks.
        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(controlsContainer);
        if (behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            return;
        }
        int mClipCount = clips.size();
        // With recorded clips a dialog offers cancel, exit or start over, each handled by its own
        // listener class given this activity.
        if (mClipCount > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            builder.setMessage("Discard Process ?");
            builder.setPositiveButton(R.string.cancel, new DismissClickListener(this));
            builder.setNegativeButton(R.string.exit, new FinishActivityClickListener(this));
            builder.setNeutralButton(R.string.StartOver, new ResetVideoClickListener(this));
            builder.create().show();
        } else if (mClipCount == 0) {
            // With no clips the song player is released before finishing, so playback stops with
            // the screen.
            AudioPlayer.releasePlayer();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_maker2);
        // The shared static list, buffer and sound flag are rebuilt here because static fields
        // keep the values a previous instance left.
        clips = new ArrayList<>();
        logBuffer = new StringBuilder();
        appContext = this;
        hasCustomSound = false;
        ProgressDialogBuilder builder = new ProgressDialogBuilder(appContext);
        builder.setStyle(ProgressDialogBuilder.ProgressStyle.SPIN_INDETERMINATE);
        builder.setMessage("Please wait");
        // Cancelling the Please wait dialog runs CancelListener with this activity.
        CancelListener cancelListener = new CancelListener(this);
        builder.dialog.setCancelable(true);
        builder.dialog.setOnCancelListener(cancelListener);
        // Lists and then empties the raw, final and pbOne video directories before anything is
        // recorded, so this session starts from empty directories.
        GlobalClass.listFilePaths(MediaPaths.getRawVideoDir(this));
        GlobalClass.deleteFilesInDirectory(MediaPaths.getRawVideoDir(this));
        GlobalClass.deleteFilesInDirectory(MediaPaths.getFinalVideoDir(this));
        GlobalClass.deleteFilesInDirectory(MediaPaths.getPbOneDir(this));
        String app = getPackageName();
        SharedPreferences myPrefs = getSharedPreferences("shortvideomojly", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        // Buttons and layouts go into static fields so listener classes and static helpers can
        // reach them.
        captureButton = (Button) findViewById(R.id.captureVideoSnapshot);
        deleteButton = (ImageButton) findViewById(R.id.ibDeleteClips);
        completeButton = (ImageButton) findViewById(R.id.ibCaptureComplete);
        // Finish stays hidden until a clip has been stopped; toggleVideoRecording shows it again.
        completeButton.setVisibility(View.INVISIBLE);
        progressBar = (SegmentedProgressBar) findViewById(R.id.vrprogressbar);
        uploadLayout = (LinearLayout) findViewById(R.id.llUploadVideo);
        soundLayout = (LinearLayout) findViewById(R.id.llSound);
        soundLabel = (TextView) findViewById(R.id.tvSound);
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE);
        filterItems = new ArrayList<>();
        filterNames = new String[filters.length];
        // Builds one list item and one label per filter: index 0 is labelled None, every other
        // index c is labelled fc, so index 3 becomes f3; each item's thumbnail is the drawable
        // named fc, looked up by name at run time, including f0 for None.
        int c = 0;
        while (c < filters.length) {
            ItemInfo itemInfo = new ItemInfo();
            if (c == 0) {
                filterNames[c] = "None";
                String none = "f" + c;
                itemInfo.index = getResources().getIdentifier(none, "drawable", getPackageName());
                itemInfo.title = "None";
            } else {
                filterNames[c] = "f" + c;
                String none = "f" + c;
                itemInfo.index = getResources().getIdentifier(none, "drawable", getPackageName());
                itemInfo.title = "f" + c;
            }
            filterItems.add(itemInfo);
            c++;
        }
        filterAdapter = new AvatarListAdapter(filterItems, getApplication(), this);
        // Permissions are asked only on devices reporting a camera and only when some are still
        // missing; the answer arrives in onRequestPermissionsResult.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)){
            if (!GlobalClass.hasPermissions(this, REQUIRED_PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 0);
            }
        }
        filterList = findViewById(R.id.rvnispandak);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        LinearLayoutManager lLayout = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        // Filters scroll sideways in a single row.
        filterList.setLayoutManager(lLayout);
        filterList.setAdapter(filterAdapter);
        cameraView = findViewById(R.id.camera);
        // Binding the camera to this lifecycle lets CameraView open and close along with the
        // activity's resume and pause.
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(new CameraEventListener());

        // The bar's counters are static, so they are zeroed here to begin a fresh sequence of
        // segments rather than continue the last session's.
        SegmentedProgressBar.segmentCount = 0;
        SegmentedProgressBar.progressPosition = 0f;
        SegmentedProgressBar.lastProgress = 0f;
        SegmentedProgressBar.elapsedMillis = 0L;
        SegmentedProgressBar.progressRate = 1f;
        // The bar's length starts at the current recording limit; a sound passed in below replaces
        // it with the sound's exact duration.
        progressBar.setMaxDuration(maxDurationMillis);
        progressBar.setDividerColor(Color.BLACK);
        progressBar.setDividerEnabled(true);
        progressBar.setDividerWidth(5.0f);
        progressBar.setCornerRadius(getResources().getDimension(R.dimen.progress_bar_corner_radius));
        progressBar.setShader(new int[]{0xFF00FFFF, 0xFF00FFFF, 0xFF00FFFF});

        // Touches on the capture button go to RecordTouchListener; the same button also gets this
        // activity as click listener below, which runs toggleVideoRecording.
        captureButton.setOnTouchListener(new RecordTouchListener(this));

        cameraView.addFrameProcessor(new FrameProcessor() {
            // The first gap is measured from the wall clock at creation, later gaps between frame
            // timestamps; a gap of 33 logs 1000 / 33 = 30 FPS.
            public long lastTime = System.currentTimeMillis();

            @Override
            public void process(@NonNull Frame frame) {
                long newTime = frame.getTime();
                long delay = newTime - lastTime;
                lastTime = newTime;
                logger.v("Frame delayMillis:", delay, "FPS:", 1000 / delay);
            }
        });

        // Every control below funnels into onClick, which switches on the view id; a tap on the
        // camera view falls to the default case.
        completeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.ibUploadVideo).setOnClickListener(this);
        findViewById(R.id.captureVideoSnapshot).setOnClickListener(this);
        findViewById(R.id.ivFlipCamera).setOnClickListener(this);
        findViewById(R.id.ivFilter).setOnClickListener(this);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.llSound).setOnClickListener(this);

        messageView = findViewById(R.id.textMessage);
        messageView.setTexts(new String[]{"None"});
        controlsContainer = findViewById(R.id.controls);
        // The first child of the controls sheet holds the camera option rows added below, and
        // onCameraOpened walks the same container.
        ViewGroup optionsContainer = (ViewGroup) controlsContainer.getChildAt(0);

        try {
            // A sound can be passed in by the launching intent; it is read from the sound
            // directory as mysound plus the given extension, the same naming the picker result
            // uses.
            if (getIntent().getStringExtra("songPath") != null) {
                String title = getIntent().getStringExtra("SongName");
                String ext = getIntent().getStringExtra("ext");
                soundLabel.setText(title);
                songFile = new File(MediaPaths.getSoundDir(this), "mysound." + ext);
                songPath = songFile.getPath();
                hasCustomSound = true;
                maxDurationMillis = 0;
                int duration = GlobalClass.getMediaDuration(this, songPath);
                // Round the sound length to whole seconds for the recording limit
                maxDurationMillis = Math.round((duration + 1100) / 1000) * 1000L;
                // The bar uses the exact duration while the camera limit uses the rounded one,
                // which for any non-negative length d is at least d + 101 ms because floor((d +
                // 1100) / 1000) * 1000 > d + 100; for example 14,500 ms gives 15,000 ms and 14,950
                // ms gives 16,000 ms.
                progressBar.setMaxDuration(duration);
            }
        } catch (Exception e) {
        }
        // Each option row is a SoundOptionView bound to one OptionItem; its spinner stays unfilled
        // until onCameraOpened reports what the camera supports.
        List<OptionItem> options = Arrays.asList(
                new OptionItem.FirstOption(),
                new OptionItem.SecondOption(),
                new OptionItem.ThirdOption(),
                new OptionItem.FourthOption(),
                new OptionItem.FifthOption(),
                new OptionItem.SixthOption(),
                new OptionItem.SeventhOption(),
                new OptionItem.EighthOption(),
                new OptionItem.NinthOption(),
                new OptionItem.TenthOption(),
                new OptionItem.EleventhOption(),
                new OptionItem.TwelfthOption(),
                new OptionItem.ThirteenthOption(),
                new OptionItem.FourteenthOption(),
                new OptionItem.FifteenthOption(),
                new OptionItem.SixteenthOption(),
                new OptionItem.SeventeenthOption(),
                new OptionItem.EighteenthOption(),
                new OptionItem.NineteenthOption(),
                new OptionItem.TwentiethOption(),
                new OptionItem.TwentyFirstOption(),
                new OptionItem.TwentySecondOption(),
                new OptionItem.TwentyThirdOption(),
                new OptionItem.TwentyFourthOption()
        );
        // Entry i sets whether option row i shows a divider; the loop below reads entries by the
        // row's index.
        List<Boolean> dividers = Arrays.asList(
                false, true,
                false, false, true,
                false, false, false, false, false, true,
                false, false, false, true,
                false, false, false, false, true,
                false, false, false, true,
                false, false, true
        );
        for (int i = 0; i < options.size(); i++) {
            SoundOptionView view = new SoundOptionView<>(this);
            OptionItem option = view.option = options.get(i);
            view.callback = this;
            ((TextView) view.findViewById(R.id.title))
                    .setText(option.title);
            view.setHasDivider(dividers.get(i));
            optionsContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Pushes the sheet to hidden from a global layout listener; the listener is not removed,
        // so each later layout pass applies the hidden state again.
        controlsContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        BottomSheetBehavior
                                .from(controlsContainer)
                                .setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                });

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FilterPagerAdapter(filters));
        // ViewPager treats limits below 1 as 1, so neighbouring pages are still kept alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping to a page applies the filter at that index and shows its label, so page
                // 0 shows None.
                applyFilterFromPager(VideoMaker2Activity.this, position);
                messageView.setTexts(new String[]{
                        filterNames[position]
                });
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Static bridge through which the anonymous pager listener reaches applyFilter.
     */
    public static void applyFilterFromPager(VideoMaker2Activity b, int position) {
        b.applyFilter(position);
    }

    public final void applyFilter(int position) {
        // Filters need the GL surface preview; with any other preview a swipe changes nothing.
        if (cameraView.getPreview() != Preview.GL_SURFACE) {
            return;
        }
        if (filterIndex < (filters.length - 1)) {
            filterIndex++;
        } else {
            filterIndex = 0;
        }

        // The filter comes from the page position, so swiping to page 2 applies filters[2]
        // whatever filterIndex holds; a new filter instance is created for each change.
        Filters filter = filters[position];
        showToast(filter.toString(), false);
        cameraView.setFilter(filter.newInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.captureVideoSnapshot:
                toggleVideoRecording();
                break;
            case R.id.ibCaptureComplete:
                try {
                    // Any exception from finishCapture is caught and dropped here.
                    finishCapture();

                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
            case R.id.ibDeleteClips:
                int totalClip = clips.size();
                // Only offered when a clip exists; ClearCacheClickListener performs the removal
                // when the user confirms.
                if (totalClip > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("");
                    builder.setMessage("Delete Last Clip ?");
                    builder.setPositiveButton(R.string.delete, new ClearCacheClickListener(this));
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.create().show();
                } else {
                    break;
                }
                break;
            case R.id.ibUploadVideo:
                // The chooser result returns to onActivityResult with request code 2, which
                // size-checks the file before handing it on.
                if (GlobalClass.checkReadStoragePermission(this, "Storage Permission Needed To Read Video...!!")) {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select a Video"), 2);
                }
                break;
            case R.id.ivFlipCamera:
                // Flipping is ignored while a picture or video is being taken; otherwise the toast
                // names the new facing.
                if (cameraView.isTakingPicture() || cameraView.isTakingVideo()) return;
                switch (cameraView.toggleFacing()) {
                    case BACK:
                        showToast("Switched to back camera!", false);
                        break;
                    case FRONT:
                        showToast("Switched to front camera!", false);
                        break;
                }
                break;
            case R.id.ivFilter:
                // Toggles the filter list: hidden or gone becomes visible, visible becomes
                // invisible.
                if (filterList.getVisibility() == View.INVISIBLE || filterList.getVisibility() == View.GONE) {
                    filterList.setVisibility(View.VISIBLE);
                } else {
                    filterList.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.llSound:
                // The picked sound comes back through onActivityResult with request code 1.
                Intent i = new Intent(this, SoundPickerActivity.class);
                startActivityForResult(i, 1);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                break;
            default:
                // The only registered id without its own case is the camera view, so tapping the
                // preview hides the filter list entirely.
                filterList.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Important messages are logged as warnings and shown long; others are logged as info and
     * shown short.
     */
    public final void showToast(String message, boolean important) {
        Toast toast;
        if (important) {
            logger.w(message);
            toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        } else {
            logger.i(message);
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public final void toggleVideoRecording() {
        // The upload entry disappears as soon as recording is attempted.
        uploadLayout.setVisibility(View.INVISIBLE);

        // While processing, the button ends any running clip and goes straight to finishCapture
        // instead of toggling.
        if (isProcessing) {
            if (cameraView.isTakingVideo()) {
                cameraView.stopVideo();
            }
            captureButton.setVisibility(View.INVISIBLE);
            captureButton.setBackgroundResource(R.drawable.camera_start);
            finishCapture();

        } else {
            // Recording needs the GL surface preview, so with any other preview the tap does
            // nothing.
            if (cameraView.getPreview() != Preview.GL_SURFACE) {
                return;
            }
            if (cameraView.isTakingVideo()) {
                // Stopping a clip: the song is paused and its position saved so the next clip
                // resumes in step, and delete and finish reappear; the clip itself is stored when
                // onVideoTaken fires.
                cameraView.stopVideo();
                if (hasCustomSound == true) {
                    if (AudioPlayer.isPlayerPlaying()) {
                        AudioPlayer.pausePlayer();
                        soundPosition = AudioPlayer.getPosition();
                    }
                }
                progressBar.pauseProgress();
                captureButton.setBackgroundResource(R.drawable.camera_start);
                deleteButton.setVisibility(View.VISIBLE);
                completeButton.setVisibility(View.VISIBLE);
            } else {
                // Starting a clip: the bar resumes for a new segment, and delete and finish hide
                // until this clip stops.
                progressBar.resume();
                captureButton.setBackgroundResource(R.drawable.camera_stop);
                deleteButton.setVisibility(View.INVISIBLE);
                completeButton.setVisibility(View.INVISIBLE);
                if (hasCustomSound == true) {
                    // With a sound chosen the microphone is off, since the song is muxed in as the
                    // audio track afterwards.
                    cameraView.setAudio(Audio.OFF);
                    try {
                        // With no player yet the song is set up through AudioPlayer.prepare; with
                        // an existing player it seeks to soundPosition and restarts, so each clip
                        // picks up the song where the previous clip paused it.
                        if (AudioPlayer.mediaPlayer == null) {
                            if (AudioPlayer.mediaPlayer != null) {
                                if (AudioPlayer.isPlayerPlaying()) {
                                    // pause audio
                                    AudioPlayer.pausePlayer();
                                } else {
                                    // resume audio
                                    if (AudioPlayer.mediaPlayer != null) {
                                        try {
                                            AudioPlayer.mediaPlayer.seekTo(soundPosition);
                                            AudioPlayer.mediaPlayer.start();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                // start for first time
                                AudioPlayer.prepare(this, songPath);
                            }
                        } else {
                            // resume audio
                            if (AudioPlayer.mediaPlayer != null) {
                                try {
                                    AudioPlayer.mediaPlayer.seekTo(soundPosition);
                                    AudioPlayer.mediaPlayer.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                } else {
                    // Without a sound the clip records the microphone.
                    cameraView.setAudio(Audio.ON);
                }
                CameraView camView = cameraView;
                lastVideoPath = "";
                // Clips go to rawvideos in app storage, numbered one past the count of files
                // already there: with two files present the next clip is rawvideo_3.mp4, and a
                // leftover file of that name is deleted first.
                File vdir = new File(getFilesDir() + "/rawvideos");
                if (!vdir.exists()) {
                    vdir.mkdirs();
                }
                int len = vdir.list().length;
                File videoFile = new File(vdir, "/rawvideo_" + (len + 1) + ".mp4");
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                lastVideoPath = videoFile.getPath();

                // Each clip may run up to maxDurationMillis, e.g. 15000 by default; when that
                // limit is reached the camera ends the clip and onVideoTaken fires as for a manual
                // stop.
                camView.takeVideoSnapshot(videoFile, (int) maxDurationMillis);
            }
        }
    }

    public final void updateProgress(boolean completed) {
        // The dialog's max is 1000, so true fills it and false empties it.
        final int progress = completed ? 1000 : 0;
        progressDialog.setProgress(progress);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the sound picker. An empty SoundTitle means no sound was chosen; null data
        // or a missing title ends in the empty catch before anything changes, so the current sound
        // stays.
        if (requestCode == 1) {
            try {
                String title = data.getStringExtra("SoundTitle");
                if (!title.equalsIgnoreCase("")) {
                    String ext = data.getStringExtra("ext");
                    soundLabel.setText(title);
                    songFile = new File(MediaPaths.getSoundDir(this), "mysound." + ext);
                    songPath = songFile.getPath();
                    hasCustomSound = true;
                    maxDurationMillis = 0;
                    int duration = GlobalClass.getMediaDuration(this, songPath);
                    // Round the sound length to whole seconds for the recording limit
                    maxDurationMillis = Math.round((duration + 1100) / 1000) * 1000L;
                    // Same rounding as in onCreate: the camera limit gets whole seconds above the
                    // sound's length while the bar gets the exact length.
                    progressBar.setMaxDuration(duration);
                }
            } catch (Exception e) {
            }
        }
        if (requestCode == 2) {
            // Request 2 is the gallery video; a null intent means nothing was picked.
            if (data == null) {
                return;
            } else {
                Uri vUri = data.getData();
                uploadPath = "";
                // The content URI is resolved to a file path; a null or empty path shows an error
                // toast instead.
                uploadPath = GlobalClass.getPathFromUri(this, vUri);

                if (uploadPath != null && !uploadPath.equals("")) {
                    File file = new File(uploadPath);
                    double fileSize = GlobalClass.bytesToMegabytes(file.length());
                    // Files above 15 megabytes, as GlobalClass.bytesToMegabytes counts them, are
                    // refused; 15.2 is refused and 15.0 passes. Accepted files open ssa with
                    // command SS.
                    if (fileSize > 15) {
                        Toast.makeText(this, "File Size Is To Large...!!", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(this, ssa.class);
                        i.putExtra("uri", uploadPath);
                        i.putExtra("Command", "SS");
                        startActivity(i);
                    }
                } else {
                    Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

    }

    public void finishCapture() {
        // Any playing song is paused first and its position kept for the next clip.
        if (AudioPlayer.isPlayerPlaying()) {
            // pause audio
            AudioPlayer.pausePlayer();
            soundPosition = AudioPlayer.getPosition();
        }
        deleteButton.setVisibility(View.VISIBLE);
        // The clip list is read back from disk through MediaPaths rather than from the clips list.
        String[] allClips = MediaPaths.getRawVideoFiles(this);
        cacheDir = new File(MediaPaths.getPvideoPath(this));
        // A label still reading Sound means no sound was picked: several clips are merged, and a
        // single clip opens ssa directly with command CVU.
        if (soundLabel.getText().toString().equalsIgnoreCase("Sound")) {
            if (allClips.length > 1) {
                mergeClips(allClips);
            } else {
                // The lone clip is taken to be rawvideo_1.mp4 in the raw videos directory.
                File fl = new File(MediaPaths.getRawVideosDir(this) + File.separator + "rawvideo_" + 1 + ".mp4");
                try {
                    Uri videoUri = Uri.parse(fl.getPath());
                    Intent intent = new Intent(this, ssa.class);
                    intent.putExtra("uri", videoUri.toString());
                    intent.putExtra("Command", "CVU");
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        } else {
            // With a sound, the bar is paused if the countdown is still running and recording is
            // not being wrapped up.
            if (!isProcessing) {
                if (CountdownTimer.isRunning()) {
                    soundPosition = AudioPlayer.getPosition();
                    progressBar.pauseProgress();
                }
            }
            captureButton.setBackgroundResource(R.drawable.camera_start);
            deleteButton.setVisibility(View.VISIBLE);
            soundPosition = AudioPlayer.getPosition();
            File audioSource;
            // Either way the audio source is the full song; when the countdown still has time
            // left, an older pvideo.mp4 is deleted first.
            long timeRem = CountdownTimer.getRemaining();
            if (!(timeRem > 0)) {
                audioSource = new File(songPath);
            } else {
                int songTime = soundPosition / 1000;// in seconds
                File gfileFf = new File(MediaPaths.getProcessedVideoDir(this) + File.separator + "pvideo.mp4");
                if (gfileFf.exists()) gfileFf.delete();
                audioSource = new File(songPath);
            }
            // Several clips are merged; a single clip is handed to ProcessVideoRunnable after a
            // 3-second delay, behind a determinate dialog scaled from 0 to 1000.
            if (allClips.length > 1) {
                mergeClips(allClips);
            } else {
                File audioFile = audioSource;
                Uri videoUri = Uri.parse(allClips[0]);
                Uri audioUri = Uri.parse(audioFile.toString());
                File outputFile = new File(MediaPaths.getFinalAudioVideoPath(this));
                try {
                    progressDialog = new ProgressDialogBuilder(this, 50);
                    progressDialog.setStyle(ProgressDialogBuilder.ProgressStyle.ANNULAR_DETERMINATE);
                    progressDialog.max = 1000;
                    progressDialog.setProgress(0);
                    progressDialog.show();
                    new Handler().postDelayed(new ProcessVideoRunnable(this, videoUri, audioUri, outputFile), 3000);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        }
    }

    @Override
    public String onClipSelected(String path) {
        // Runs one second later. With a sound, the clip is muxed with the song into the final
        // audio-video path and the Transcoder callbacks finish the job; without one, a non-empty
        // path opens ssa with command SS.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasCustomSound == true) {
                    Uri videoUri = Uri.parse(path);
                    Uri audioUri = Uri.parse(songPath);
                    File outputFile = new File(MediaPaths.getFinalAudioVideoPath(VideoMaker2Activity.this));
                    progressDialog = new ProgressDialogBuilder(VideoMaker2Activity.this, 50);
                    progressDialog.setStyle(ProgressDialogBuilder.ProgressStyle.ANNULAR_DETERMINATE);
                    progressDialog.max = 1000;
                    progressDialog.setProgress(0);
                    progressDialog.show();
                    transcodeVideo(videoUri, audioUri, outputFile);
                } else {
                    String videoPath = path;
                    if (!videoPath.equalsIgnoreCase("")) {
                        Uri videoUri = GlobalClass.parseUri(videoPath);
                        Intent i = new Intent(VideoMaker2Activity.this, ssa.class);
                        i.putExtra("uri", videoUri.toString());
                        i.putExtra("Command", "SS");
                        startActivity(i);
                    }
                }
            }
        }, 1000);
        // The return value is always null; results travel through ssa or the transcode callbacks.
        return null;
    }

    /**
     * A value picked in the camera options sheet is set on the camera.
     */
    @Override
    public void onValueChanged(OptionItem option, Object value, String label) {
        option.set(cameraView, value);
        showToast("Changed " + option.title + " to " + label, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only if every result is granted; an empty result array, as when the
        // request is interrupted, leaves valid true.
        boolean valid = true;
        for (int grantResult : grantResults) {
            valid = valid && grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (valid && !cameraView.isOpened()) {
            cameraView.open();
        }
    }

    /**
     * Camera callbacks: refreshes the option rows when the camera opens, shows errors and changes
     * as toasts, and stores each finished clip.
     */
    public class CameraEventListener extends CameraListener {
        @Override
        public void onCameraOpened(CameraOptions options) {
            ViewGroup group = (ViewGroup) controlsContainer.getChildAt(0);
            for (int i = 0; i < group.getChildCount(); i++) {
                SoundOptionView view = (SoundOptionView) group.getChildAt(i);
                CameraView camera = cameraView;
                // Refresh each option spinner with what the opened camera supports
                view.values = new ArrayList<>(view.option.getSupportedValues(camera, options));
                view.value = view.option.getValue(camera);
                view.labels = new ArrayList<>();
                for (Object value : view.values) {
                    view.labels.add(view.option.toLabel(value));
                }
                // An option with no supported values gets a disabled, dimmed spinner with the
                // single entry Not supported. and no listener, so nothing can be picked.
                if (view.values.isEmpty()) {
                    view.spinner.setOnItemSelectedListener(null);
                    view.spinner.setEnabled(false);
                    view.spinner.setAlpha(0.8F);
                    view.spinner.setAdapter(new ArrayAdapter(view.getContext(),
                            R.layout.spinner_text, new String[]{"Not supported."}));
                    view.spinner.setSelection(0, false);
                } else {
                    // Otherwise the spinner shows the labels, selects the camera's current value
                    // without animating, and only then gets the row as its listener.
                    view.spinner.setEnabled(true);
                    view.spinner.setAlpha(1.0F);
                    view.spinner.setAdapter(new ArrayAdapter(view.getContext(),
                            R.layout.spinner_text, view.labels));
                    view.spinner.setSelection(view.values.indexOf(view.value), false);
                    view.spinner.setOnItemSelectedListener(view);
                }
            }
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
            // Camera errors show as long toasts carrying the library's reason code.
            showActivityToast(VideoMaker2Activity.this, "Got CameraException #" + exception.getReason(), true);
        }

        @Override
        public void onPictureTaken(PictureResult result) {
            super.onPictureTaken(result);
            // A picture taken during video only gets a toast with its size.
            if (cameraView.isTakingVideo()) {
                showToast("Captured while taking video. Size=" + result.getSize(), false);
                return;
            }
            long callbackTime = System.currentTimeMillis();
            // With no start time recorded the logged delay falls back to 300 ms, whatever the
            // callback time is.
            if (lastPictureTime == 0) {
                lastPictureTime = callbackTime - 300;
            }
            logger.w("onPictureTaken called! Launching activity. Delay:", callbackTime - lastPictureTime);
            lastPictureTime = 0;
            logger.w("onPictureTaken called! Launched activity.");
        }

        @Override
        public void onVideoRecordingStart() {
            super.onVideoRecordingStart();
            logger.w("onVideoRecordingStart!");
        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
            showActivityToast(VideoMaker2Activity.this, "Video taken. Processing...", false);
            logger.w("onVideoRecordingEnd!");
        }

        @Override
        public void onVideoTaken(VideoResult result) {
            super.onVideoTaken(result);
            logger.w("onVideoTaken called! Launching activity.");
            // The camera ends a clip when it is stopped or when it reaches maxDurationMillis. Either
            // way the clip's segment of the bar is closed and the clip is kept for undo and discard.
            progressBar.pauseProgress();
            // Each clip is stored through MediaPaths.recordClip with whether a sound was in use
            // and the song position at that moment.
            clips.add(MediaPaths.recordClip(result.getFile().getPath(), hasCustomSound, soundPosition));
            logger.w("onVideoTaken called! Launched activity.");
        }

        @Override
        public void onExposureCorrectionChanged(float newValue, @NonNull float[] bounds, @Nullable PointF fingers[]) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers);
            showActivityToast(VideoMaker2Activity.this, "Exposure correction:" + newValue, false);
        }

        @Override
        public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onZoomChanged(newValue, bounds, fingers);
            showActivityToast(VideoMaker2Activity.this, "Zoom:" + newValue, false);
        }
    }

    /**
     * Static bridge the inner listener uses to reach showToast.
     */
    public static void showActivityToast(VideoMaker2Activity b, String s, boolean isError) {
        b.showToast(s, isError);
    }

    @Override
    public void onTranscodeProgress(double progress) {
        // Transcoder reports a fraction from 0 to 1, scaled here to the dialog's 1000 steps, so
        // 0.437 becomes 437; a negative value closes the dialog.
        if (progress < 0) {

            progressDialog.cancel();
        } else {
            final int percent = (int) Math.round(progress * 1000);
            progressDialog.setProgress(percent);
        }
    }

    @Override
    public void onTranscodeCompleted(int successCode) {
        // A finished mux opens ssa on the stored outputFile with command SS; a result the library
        // marks as not needed only closes the dialog.
        if (successCode == Transcoder.SUCCESS_TRANSCODED) {
            progressDialog.cancel();
            progressDialog.setProgress(0);

            String message = "Transcoded file placed on " + outputFile;
            updateProgress(true);
            Uri videoUri = GlobalClass.parseUri(outputFile.getPath());
            Intent intent = new Intent(this, ssa.class);
            intent.putExtra("uri", videoUri.toString());
            intent.putExtra("Command", "SS");
            startActivity(intent);
        } else if (successCode == Transcoder.SUCCESS_NOT_NEEDED) {
            updateProgress(true);
            progressDialog.cancel();
            progressDialog.setProgress(0);
        }
    }

    @Override
    public void onTranscodeCanceled() {
        // Cancellation resets the progress to 0 of 1000.
        updateProgress(false);
    }

    @Override
    public void onTranscodeFailed(Throwable exception) {
        exception.getMessage();
        updateProgress(false);
        // Nothing is handed on, so the dialog closes and the user is told why.
        progressDialog.cancel();
        showToast("Transcoder error occurred. " + exception.getMessage(), true);
    }

    public void mergeClips(String[] allClips) {
        try {
            // The merge runs only when there is at least one clip. Its result arrives through
            // VideoMaker2TextCallback.
            if (allClips.length > 0) {
                new File(MediaPaths.getPbOneDir(this)).exists();
                ClipMerger.merge(allClips, new VideoMaker2TextCallback(this));
            }
            // When recording is not being wrapped up and the countdown still runs, the bar is
            // paused; the capture button then shows its start state.
            if (!isProcessing) {
                if (CountdownTimer.isRunning()) {
                    progressBar.pauseProgress();
                }
            }
            captureButton.setBackgroundResource(R.drawable.camera_start);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /*
     * Muxes the video track with the given audio track into outputFile.
     */
    public String transcodeVideo(Uri videoUri, Uri audioUri, File outputFile) {
        // A speed of 1 and a rotation of 0 leave timing and orientation as recorded.
        float speedMultiplier = 1f;
        int rotation = 0;
        // Audio keeps the input's channel count and sample rate; video passes through at full
        // size, a fraction of 1, at 30 frames per second.
        audioStrategy = DefaultAudioStrategy.builder()
                .channels(DefaultAudioStrategy.CHANNELS_AS_INPUT)
                .sampleRate(DefaultAudioStrategy.SAMPLE_RATE_AS_INPUT)
                .build();
        videoStrategy = new DefaultVideoStrategy.Builder()
                .addResizer(new PassThroughResizer())
                .addResizer(new FractionResizer(1F))
                .frameRate(30)
                .build();
        // Kept on the activity because onTranscodeCompleted reads it to launch ssa.
        this.outputFile = outputFile;
        SystemClock.uptimeMillis();
        TranscoderOptions.Builder builder = Transcoder.into(new DefaultDataSink(outputFile.getAbsolutePath()));
        if (videoUri != null) {
            UriDataSource source = new UriDataSource(this, videoUri);
            // With trimStart and trimEnd at 0, TrimDataSource cuts nothing from either end of the
            // video.
            TrimDataSource trimSource = new TrimDataSource(source, trimStart, trimEnd);
            builder.addDataSource(TrackType.VIDEO, trimSource);

        }
        // The audio track comes from audioUri in every case; no video source is added when
        // videoUri is null.
        builder.addDataSource(TrackType.AUDIO, this, audioUri);
        builder.setListener(VideoMaker2Activity.this)
                .setAudioTrackStrategy(audioStrategy)
                .setVideoTrackStrategy(videoStrategy)
                .setVideoRotation(rotation)
                .setValidator(new DefaultValidator() {
                    @Override
                    public boolean validate(@NonNull TrackStatus video, @NonNull TrackStatus audio) {
                        boolean valid = super.validate(video, audio);
                        return valid;
                    }
                })
                .setSpeed(speedMultiplier)
                .transcode();
        // The returned string is always empty.
        return "";
    }
}
