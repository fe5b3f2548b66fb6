/*
 * Records short videos with the legacy Camera API and MediaRecorder, one raw clip per press of the
 * capture button, and then turns those clips into a final file that is handed to an upload screen.
 * When no sound has been picked, the microphone is recorded and the clips are merged or copied.
 * When a sound has been picked, it plays during recording, and a single clip is muxed with it by
 * the Transcoder library. Most state lives in public static fields (clip list, paths, flags,
 * views), so it outlives any one instance and the listener objects built with `this` can reach it.
 * The camera must be open before prepareRecorder runs, and the camera is unlocked for the recorder
 * and relocked in releaseRecorder.
 */
package com.evnora.mojily.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.TranscoderOptions;
import com.otaliastudios.transcoder.common.TrackType;
import com.otaliastudios.transcoder.sink.DefaultDataSink;
import com.otaliastudios.transcoder.source.DataSource;
import com.otaliastudios.transcoder.source.TrimDataSource;
import com.otaliastudios.transcoder.source.UriDataSource;
import com.otaliastudios.transcoder.strategy.DefaultAudioStrategy;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.otaliastudios.transcoder.strategy.TrackStrategy;
import com.otaliastudios.transcoder.resize.FractionResizer;
import com.otaliastudios.transcoder.resize.PassThroughResizer;
import com.evnora.mojily.R;
import com.evnora.mojily.helper.GlobalClass;
import com.evnora.mojily.progressbar.SegmentedProgressBar;

import app.callbacks.VideoMakerTextCallback;
import app.callbacks.CameraTouchListener;
import app.callbacks.ClearCacheVideoMakerListener;
import app.callbacks.ResetVideoMakerClickListener;
import app.callbacks.FinishVideoMakerClickListener;
import app.callbacks.VideoMakerDialogListener;
import app.callbacks.VideoMakerValidator;
import app.ui.progress.ProgressDialogBuilder;
import app.ads.SharedPrefsHelper;
import app.model.RecordedClip;
import app.progress.CountdownTimer;
import app.core.CameraPreview;
import app.core.ClipMerger;
import app.core.MediaPaths;
import app.core.PathCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives two kinds of result besides clicks: TranscoderListener events for the sound-muxing
 * transcode, and PathCallback.getSavedPath, which opens the upload screen for a given path.
 */
public class VideoMakerActivity extends AppCompatActivity implements View.OnClickListener, TranscoderListener, PathCallback {


    /**
     * Decides which branch toggleRecording takes. True from a successful recorder start until a
     * stop, finishCapture or transcodeClips.
     */
    public static boolean isRecording = false;
    public static File outputFile = null;
    public static ImageButton completeButton = null;
    public static ImageButton deleteButton = null;
    public static ImageButton uploadButton = null;
    public static RelativeLayout progressLayout = null;
    public static Button captureButton = null;
    public static TextView soundLabel = null;
    public static LinearLayout soundLayout = null;
    public static LinearLayout uploadLayout = null;
    public static SegmentedProgressBar segmentedProgressBar = null;
    /**
     * Maximum length in milliseconds for the progress bar, 15 × 1000 = 15000 by default.
     * onActivityResult replaces it with the chosen sound's length rounded to whole seconds.
     */
    public static long soundDurationMs = 15 * 1000;
    /**
     * Holds one RecordedClip per paused segment. Its size decides whether the back and delete
     * dialogs appear, and pauseRecording compares it with the bar's segment count so that a clip
     * is added only once.
     */
    public static List<RecordedClip> clipList = null;
    /**
     * File that the current MediaRecorder writes to. prepareRecorder sets it, and pauseRecording
     * stores it in the clip list.
     */
    public static String recordingPath = "";
    /**
     * Path of the picked sound. It stays empty until a sound title comes back from the picker.
     */
    public static String soundFilePath = "";
    public static Context appContext = null;
    /**
     * While true, onPause leaves the recorder running, finishCapture does not release it, and a
     * new recording does not seek the sound to savedPosition.
     */
    public static boolean resumeFromLast = false;
    public static boolean isPlaying = false;
    /**
     * Sound playback position in milliseconds at the last pause. It is used to resume the sound
     * and is stored with each clip.
     */
    public static int savedPosition = 0;
    /**
     * Index passed to Camera.open and CamcorderProfile.get. The flip button toggles it between 0
     * and 1, and it is saved under "CameraId" with 1 as the default.
     */
    public int cameraId = 1;
    /**
     * All three permissions must be held before openCamera is called, whether from onCreate,
     * onRequestPermissionsResult or onRestart.
     */
    public static final String[] requiredPermissions = new String[]
            {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA
            };
    public FrameLayout previewContainer = null;
    public Camera camera = null;
    public ImageView flipButton = null;
    public CameraPreview cameraPreview = null;
    public MediaRecorder mediaRecorder = null;
    public MediaPlayer mediaPlayer = null;
    public File soundFile = null;
    public int clipCount = 0;
    public boolean isBusy = false;
    public long startTime = 0;
    /**
     * progressDialog is the spinner from createProgressDialog. transcodeProgressDialog is rebuilt
     * for each single-clip transcode, with a maximum of 1000.
     */
    public ProgressDialogBuilder progressDialog, transcodeProgressDialog;
    public String selectedVideoPath = "";
    /**
     * Output of the transcode in progress. It is set before transcode() starts so that
     * onTranscodeCompleted can read it.
     */
    public File transcodedFile = null;
    public TrackStrategy videoStrategy;
    public TrackStrategy audioStrategy;

    /**
     * Passed to TrimDataSource together with trimEndMs. Nothing in this class changes either from
     * 0, so the clip is used whole.
     */
    public long trimStartMs = 0;
    public long trimEndMs = 0;
    public HorizontalScrollView filterScrollView;
    /**
     * Stores the chosen camera index under the key "CameraId".
     */
    public SharedPrefsHelper prefs;

    //region OnCreate

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_maker);

        try {
            // The clip list and appContext are set before createProgressDialog, because that
            // method builds its dialog from appContext.
            clipList = new ArrayList<>();
            appContext = this;
            createProgressDialog();
            // Empties the raw-video directory and recreates it, and makes sure the final-video and
            // getPbOneDir directories exist before any recording or merge writes to them.
            GlobalClass.deleteFilesInDirectory(MediaPaths.getRawVideoDir(this));
            GlobalClass.createDirectories(new String[]{MediaPaths.getRawVideoDir(this)});
            GlobalClass.createDirectories(new String[]{MediaPaths.getFinalVideoDir(this)});
            GlobalClass.createDirectories(new String[]{MediaPaths.getPbOneDir(this)});

            getPackageName();

            prefs = new SharedPrefsHelper(this);
            // Reopens whichever camera was used last, or camera 1 if none was saved.
            cameraId = prefs.prefs.getInt("CameraId", 1);
            progressLayout = findViewById(R.id.rlprofileProgressbar);
            previewContainer = findViewById(R.id.camera_video_preview);
            captureButton = findViewById(R.id.button_capture_video);
            soundLabel = findViewById(R.id.tvSound);
            soundLayout = findViewById(R.id.llSound);
            uploadLayout = findViewById(R.id.llUploadVideo);
            segmentedProgressBar = findViewById(R.id.vrprogressbar);
            flipButton = findViewById(R.id.ivFlipCamera);
            deleteButton = findViewById(R.id.ibDeleteClips);
            completeButton = findViewById(R.id.ibCaptureComplete);
            uploadButton = findViewById(R.id.ibUploadVideo);
            RelativeLayout rlLayout = findViewById(R.id.rlmain);
            rlLayout.setOnClickListener(this);

            ImageView ivFilter = findViewById(R.id.ivFilter);
            filterScrollView = findViewById(R.id.hscFilterLayout);

            uploadButton.setOnClickListener(this);
            soundLayout.setOnClickListener(this);
            flipButton.setOnClickListener(this);
            captureButton.setOnClickListener(this);
            completeButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            ivFilter.setOnClickListener(this);

            // The progress bar's static counters are reset before any recording can start, since
            // pauseRecording compares segmentCount with the clip list.
            setupProgressBar();
            captureButton.setOnTouchListener(new CameraTouchListener(this));

            // Check to see if this device has a camera
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))
            {
                // Check the required permissions
                if (!GlobalClass.hasPermissions(this, requiredPermissions)) {

                    // If necessary include permission request
                    ActivityCompat.requestPermissions(this, requiredPermissions, 0);
                } else {
                    openCamera(cameraId);
                }
            }

            // Keeps the display awake while this screen is shown. onDestroy clears the flag.
            final int safty = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().addFlags(safty);

        } catch (Exception ex) {

            // Any failure during setup only shows a toast. The activity stays open with whichever
            // views were bound before the exception.
            Toast.makeText(this, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A partial grant leaves the camera closed, because all three permissions must be held before
     * openCamera runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera asked for in onCreate opens once its permissions are granted.
        if (GlobalClass.hasPermissions(this, requiredPermissions)) {
            openCamera(cameraId);
        }
    }
    //endregion

    //region OnResume, Onpause, onDestroy, onBackPressed

    @Override
    public void onPause() {
        super.onPause();

        // Unless resumeFromLast is set, leaving the screen while a recorder exists ends the
        // current segment through pauseRecording, which saves the sound position and records the
        // clip.
        if (!resumeFromLast) {
            if (mediaRecorder != null) {
                pauseRecording();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag that the upload button sets before it leaves for the system picker.
        MainActivity.isActive = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A hidden screen frees the camera for other apps, and onRestart opens it again.
        if (camera != null) {
            previewContainer.removeView(cameraPreview);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reopens the camera that onStop released. openCamera adds a fresh CameraPreview to the
        // container.
        if (GlobalClass.hasPermissions(this, requiredPermissions)) {
            openCamera(cameraId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is released first. releaseRecorder then frees the recorder and relocks the
        // camera, and only after that is the camera itself locked and released.
        if (mediaPlayer != null)
            mediaPlayer.release();

        releaseRecorder();

        if (camera != null) {
            camera.lock();
            camera.release();
            camera = null;
        }

        // Failures while clearing the keep-screen-on flag are ignored.
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } catch (Exception ex) {

        }
    }

    @Override
    public void onBackPressed() {
        // With at least one clip, a three-way dialog is shown: Cancel uses
        // VideoMakerDialogListener, Exit uses FinishVideoMakerClickListener, and Start Over uses
        // ResetVideoMakerClickListener. With no clips, the screen closes at once.
        int size = clipList.size();
        if (size > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            builder.setMessage("Discard Process ?");

            builder.setPositiveButton(R.string.cancel, new VideoMakerDialogListener(this));
            builder.setNegativeButton(R.string.exit, new FinishVideoMakerClickListener(this));
            builder.setNeutralButton(R.string.StartOver, new ResetVideoMakerClickListener(this));

            AlertDialog String = builder.create();
            String.show();
        } else if (size == 0) {
            finish();
        }
    }
    //endregion

    //region OnClick

    @Override
    public void onClick(View v) {

        // The filter strip is hidden on every click before dispatch, so each case starts from that
        // state.
        hideFilters();
        switch (v.getId()) {

            case R.id.llSound: {

                hideFilters();
                // Request code 1 marks a sound pick. onActivityResult reads "SoundTitle" and "ext"
                // from the result.
                startActivityForResult(new Intent(VideoMakerActivity.this, SoundPickerActivity.class), 1);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                break;
            }

            case R.id.ibUploadVideo: {

                // Set before leaving for the picker. onResume clears it on return.
                MainActivity.isActive = true;
                hideFilters();
                // The chooser opens only when checkReadStoragePermission passes. Request code 2
                // marks a gallery video in onActivityResult.
                if (GlobalClass.checkReadStoragePermission(this, "Storage Permission Needed To Read Video...!!")) {

                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);

                    startActivityForResult(Intent.createChooser(intent, "Select a Video"), 2);
                }

                break;
            }
            case R.id.ivFlipCamera: {

                hideFilters();

                Animation anticlockwise = AnimationUtils.loadAnimation(VideoMakerActivity.this, R.anim.rotate_anticlockwise);
                flipButton.startAnimation(anticlockwise);
                // A value of 0 becomes 1, and any other value becomes 0.
                cameraId = (cameraId == 0) ? 1 : 0;

                // commit writes at once, so the next onCreate reads the new camera.
                prefs.editor.putInt("CameraId", cameraId);
                prefs.editor.commit();
                // The old preview surface is torn down and removed before openCamera, which
                // releases the old camera and adds a new preview.
                cameraPreview.surfaceDestroyed(cameraPreview.getHolder());
                cameraPreview.getHolder().removeCallback(cameraPreview);
                cameraPreview.destroyDrawingCache();

                previewContainer.removeView(cameraPreview);

                openCamera(cameraId);
                break;
            }

            case R.id.button_capture_video: {

                // The counter is bumped before toggleRecording, whether the press starts or stops
                // a recording.
                clipCount++;
                toggleRecording();
                break;
            }
            case R.id.ibCaptureComplete: {

                hideFilters();
                try {
                    // An IOException from finishing is only printed, and the screen stays as it
                    // is.
                    finishCapture();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.ibDeleteClips: {

                hideFilters();
                // The delete dialog appears only when clips exist. Confirming runs
                // ClearCacheVideoMakerListener.
                int size = clipList.size();
                if (size > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("");
                    builder.setMessage("Delete Last Clip ?");
                    builder.setPositiveButton(R.string.delete, new ClearCacheVideoMakerListener(this));
                    builder.setNegativeButton(R.string.cancel, null);

                    AlertDialog String = builder.create();
                    String.show();
                }
                break;
            }
            case R.id.ivFilter: {

                // Switches the filter strip between VISIBLE and INVISIBLE, so it keeps its space
                // in the layout.
                filterScrollView.setVisibility((filterScrollView.getVisibility() == View.VISIBLE) ? View.INVISIBLE : View.VISIBLE);
                break;
            }
        }
    }

    public void finishCapture() throws IOException {

        // Unless resumeFromLast is set, the recorder is released and the sound paused, so the last
        // clip file is closed before it is read.
        if (!resumeFromLast) {

            releaseRecorder();

            if (mediaPlayer != null && isPlaying) {
                mediaPlayer.pause();
            }
        }

        deleteButton.setVisibility(View.VISIBLE);
        String[] clips = MediaPaths.getRawVideoFiles(this);
        outputFile = new File(MediaPaths.getPvideoPath(this));
        isRecording = false;

        // With the label still "Sound", two or more raw files are merged, and otherwise
        // rawvideo_1.mp4 is copied and shared. For example, 3 files go to mergeClips and 1 file is
        // copied. A picked sound sends every case to transcodeClips.
        if (soundLabel.getText().toString().equalsIgnoreCase("Sound")) {

            if (clips.length > 1) {

                mergeClips(clips);

            } else {

                // Depends on createRawVideoFile naming the first clip rawvideo_1.mp4 in an empty
                // directory.
                GlobalClass.copyFileAndShare(new File(MediaPaths.getRawVideosDir(this) + File.separator + "rawvideo_1.mp4"), outputFile, VideoMakerActivity.this);
            }

        } else {

            transcodeClips(clips);
        }
    }


//endregion

    //region Custom Methods

    public void setupProgressBar() {
        // These counters are static, so they carry over between screens. Resetting them here
        // starts each session at zero segments.
        SegmentedProgressBar.segmentCount = 0;
        SegmentedProgressBar.progressPosition = 0;
        SegmentedProgressBar.lastProgress = 0;
        SegmentedProgressBar.elapsedMillis = 0;
        SegmentedProgressBar.progressRate = 1;

        // Uses soundDurationMs, which is 15000 unless an earlier sound pick in this process
        // replaced it.
        this.segmentedProgressBar.setMaxDuration(soundDurationMs);
        this.segmentedProgressBar.setDividerColor(Color.BLACK);
        this.segmentedProgressBar.setDividerEnabled(true);
        this.segmentedProgressBar.setDividerWidth(5);
        this.segmentedProgressBar.setCornerRadius(getResources().getDimension(R.dimen.progress_bar_corner_radius));
        this.segmentedProgressBar.setShader(new int[]{Color.CYAN, Color.CYAN, Color.CYAN});
    }

    public void createProgressDialog() {
        // Built from appContext, not from this, so appContext must be set before this method is
        // called.
        ProgressDialogBuilder progress = new ProgressDialogBuilder(appContext);
        progress.setStyle(ProgressDialogBuilder.ProgressStyle.SPIN_INDETERMINATE);
        progress.setMessage("Please wait");
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {


            }
        };

        // The dialog can be dismissed with back, and its cancel listener does nothing, so the work
        // it covers keeps running.
        progress.dialog.setCancelable(true);
        progress.dialog.setOnCancelListener(onCancelListener);

        this.progressDialog = progress;
    }

    @Override
    public String getSavedPath(String path) {

        // The merged clips go on to the upload screen, as copyFileAndShare sends a single clip.
        Intent intent = new Intent(this, MadeVideoUploadActivity.class);
        // Always returns null. The only effect is starting the upload screen with the path and the
        // "CVU" command.
        intent.putExtra("path", path);
        intent.putExtra("Command", "CVU");
        startActivity(intent);
        return null;
    }

    public void transcodeClips(String[] sourcePaths) {


        // If a recording is live, the sound position is saved and the bar paused before the player
        // is released below.
        if ((!resumeFromLast && CountdownTimer.isRunning())) {

            savedPosition = mediaPlayer.getCurrentPosition();
            segmentedProgressBar.pauseProgress();
        }

        captureButton.setBackgroundResource(R.drawable.camera_start);
        deleteButton.setVisibility(View.VISIBLE);
        // Expects mediaPlayer to be set, which toggleRecording does when the sound file exists.
        mediaPlayer.release();
        isPlaying = false;
        isRecording = false;
        File audioFile;

        // Both branches take the audio from soundFilePath. When the countdown still has time left,
        // an older pvideo.mp4 in the processed directory is deleted first.
        if (CountdownTimer.getRemaining() > 0) {

            int seconds = savedPosition / 1000;

            File file = new File(MediaPaths.getProcessedVideoDir(this) + File.separator + "pvideo.mp4");
            if (file.exists()) file.delete();
            audioFile = new File(soundFilePath);

        } else {

            audioFile = new File(soundFilePath);
        }

        // Several clips go to mergeClips and get no sound muxed in here. A single clip is
        // transcoded with the sound. At least one path is expected.
        if (sourcePaths.length > 1) {

            mergeClips(sourcePaths);

        } else {

            Uri videoUri = Uri.parse(sourcePaths[0]);
            Uri audioUri = Uri.parse(audioFile.toString());
            File outFile = new File(MediaPaths.getFinalAudioVideoPath(this));

            // A new determinate dialog is made for each transcode. Its maximum of 1000 matches the
            // scale used in onTranscodeProgress.
            transcodeProgressDialog = new ProgressDialogBuilder(this, 50);
            transcodeProgressDialog.setStyle(ProgressDialogBuilder.ProgressStyle.ANNULAR_DETERMINATE);
            transcodeProgressDialog.max = (1_000);
            transcodeProgressDialog.setProgress(0);

            // Audio keeps the input's channel count and sample rate.
            audioStrategy = DefaultAudioStrategy.builder()
                    .channels(DefaultAudioStrategy.CHANNELS_AS_INPUT)
                    .sampleRate(DefaultAudioStrategy.SAMPLE_RATE_AS_INPUT)
                    .build();

            // The resizers keep the source frame size (a fraction of 1), and output is asked for
            // at 30 frames per second.
            videoStrategy = new DefaultVideoStrategy.Builder()
                    .addResizer(new PassThroughResizer())
                    .addResizer(new FractionResizer(1F))
                    .frameRate(30)
                    .build();

            transcodedFile = outFile;
            // Marks when this transcode started, on the uptime clock.
            startTime = SystemClock.uptimeMillis();
            TranscoderOptions.Builder builder = Transcoder.into(new DefaultDataSink(outFile.getAbsolutePath()));

            if (videoUri != null) {

                DataSource videoSource = new UriDataSource(this, videoUri);
                // Wraps the clip so that trimStartMs and trimEndMs apply to the video track only.
                DataSource spread = new TrimDataSource(videoSource, trimStartMs, trimEndMs);
                builder.addDataSource(TrackType.VIDEO, spread);
            }

            // Takes the audio track from the sound file, so the output pairs the clip's picture
            // with the chosen sound.
            builder.addDataSource(TrackType.AUDIO, this, audioUri);
            builder.setListener(this);

            builder.setAudioTrackStrategy(audioStrategy)
                    .setVideoTrackStrategy(videoStrategy);
            // transcode() runs asynchronously. VideoMakerValidator decides whether work is needed,
            // and results arrive through the onTranscode methods below.
            builder.setVideoRotation(0)
                    .setValidator(new VideoMakerValidator(this))
                    .setSpeed(1F)
                    .transcode();
        }
    }

    public void mergeClips(final String[] clips) {

        try {
            // An empty array skips merging. VideoMakerTextCallback receives this activity for the
            // merge result.
            if (clips.length > 0) {
                new File(MediaPaths.getPbOneDir(VideoMakerActivity.this)).exists();
                ClipMerger.merge(clips, new VideoMakerTextCallback(this));
            }

            // If recording is still live, the bar is paused, and the capture button then shows the
            // start state.
            if ((!resumeFromLast && CountdownTimer.isRunning())) {

                segmentedProgressBar.pauseProgress();
            }
            captureButton.setBackgroundResource(R.drawable.camera_start);

        } catch (Exception ex) {

            String Exception = ex.getMessage();
        }
    }

    public final void showTranscodeStatus(boolean isSuccessful, String msg) {
        // On success the dialog shows its full 1000, and otherwise 0. The message is shown as a
        // long toast.
        transcodeProgressDialog.setProgress(isSuccessful ? 1_000 : 0);
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    //endregion

    //region Camera Methods

    public final void openCamera(int cameraId) {

        // Any camera already held is stopped and released first, because Camera.open fails on a
        // camera that is still held.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }

        this.cameraId = cameraId;
        // If opening fails, camera stays null. The next block then throws and is caught, and the
        // preview is built with a null camera.
        try {
            camera = Camera.open(cameraId);
        } catch (Exception ex) {
            ex.getMessage();
        }

        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            int rotation = getWindowManager().getDefaultDisplay()
                    .getRotation();
            int degrees = 0;
            // Turns the display's rotation constant into degrees, so that it can be combined with
            // the sensor's mounting angle.
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;// Upside down
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }


            // A front camera is mirrored, so its angle is negated. For sensor 270 at rotation 0:
            // (270 + 0) % 360 = 270, then (360 − 270) % 360 = 90. For a back sensor 90 at rotation
            // 90: (90 − 90 + 360) % 360 = 0.
            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                MediaPaths.mediaCounter = (info.orientation + degrees) % 360;
                result = (360 - MediaPaths.mediaCounter) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
            // The final angle is also stored in MediaPaths.mediaCounter. The front-camera branch
            // first writes the intermediate value there and then overwrites it.
            MediaPaths.mediaCounter = result;

            camera.setDisplayOrientation(result);

        } catch (Exception e) {

            e.getMessage();
        }

        // A new preview is added each time. Callers remove the old one from the container first.
        cameraPreview = new CameraPreview(this, camera);
        previewContainer.addView(cameraPreview);
    }

    public void colorEffectFilter(View view) {
        try {

            // Applies the effect matching the tapped view's id. Other ids leave the parameters
            // untouched. A null camera or a rejected effect throws, and the exception is caught
            // and ignored.
            Camera.Parameters params = camera.getParameters();

            switch (view.getId()) {
                case R.id.rlNone:
                    params.setColorEffect(Camera.Parameters.EFFECT_NONE);
                    camera.setParameters(params);
                    break;

                case R.id.rlMono:
                    params.setColorEffect(Camera.Parameters.EFFECT_MONO);
                    camera.setParameters(params);
                    break;

                case R.id.rlNegative:
                    params.setColorEffect(Camera.Parameters.EFFECT_NEGATIVE);
                    camera.setParameters(params);
                    break;

                case R.id.rlSolarized:
                    params.setColorEffect(Camera.Parameters.EFFECT_SOLARIZE);
                    camera.setParameters(params);
                    break;

                case R.id.rlSepia:
                    params.setColorEffect(Camera.Parameters.EFFECT_SEPIA);
                    camera.setParameters(params);
                    break;

                case R.id.rlPosterized:
                    params.setColorEffect(Camera.Parameters.EFFECT_POSTERIZE);
                    camera.setParameters(params);
                    break;

                case R.id.rlWhiteBoard:
                    params.setColorEffect(Camera.Parameters.EFFECT_WHITEBOARD);
                    camera.setParameters(params);
                    break;

                case R.id.rlBlackBoard:
                    params.setColorEffect(Camera.Parameters.EFFECT_BLACKBOARD);
                    camera.setParameters(params);
                    break;

                case R.id.rlAqua:
                    params.setColorEffect(Camera.Parameters.EFFECT_AQUA);
                    camera.setParameters(params);
                    break;
            }

        } catch (Exception ex) {

            String Exception = ex.getMessage();
        }
    }

//endregion

    //region mediaRecorder &  mediaPlayer

    public void toggleRecording() {

        try {
            // Stop branch: the recorder is stopped and reset, then released with the camera
            // relocked.
            if (isRecording) {
                // stop recording
                if (mediaRecorder != null) {
                    mediaRecorder.stop();  // stop the recording
                    mediaRecorder.reset();
                    // Releases the recorder and relocks the camera while the field is still set.
                    releaseRecorder();
                    mediaRecorder = null;
                }

                // After stopping, every raw file is gathered and pvideo is set as the shared
                // output target.
                String[] clips = MediaPaths.getRawVideoFiles(this);
                outputFile = new File(MediaPaths.getPvideoPath(this));
                isRecording = false;

                // Without a sound, any clips go to mergeClips, including a single one, unlike
                // finishCapture, which copies a single clip. With no files, rawvideo_1.mp4 is
                // copied.
                if (soundLabel.getText().toString().equalsIgnoreCase("Sound")) {

                    progressLayout.setVisibility(View.VISIBLE);
                    if (clips.length > 0) {
                        createProgressDialog();
                        mergeClips(clips);

                    } else {

                        GlobalClass.copyFileAndShare(new File(MediaPaths.getRawVideosDir(this) + File.separator + "rawvideo_1.mp4"), outputFile, VideoMakerActivity.this);
                    }

                } else {

                    // With a sound, the progress overlay is shown and the clips go to
                    // transcodeClips.
                    progressLayout.setVisibility(View.VISIBLE);
                    transcodeClips(clips);
                }

            } else {

                // Start branch: nothing starts unless prepareRecorder returns true.
                if (prepareRecorder()) {

                    // The upload option is hidden and the sound picker disabled, so the sound
                    // can't change during a session.
                    uploadLayout.setVisibility(View.INVISIBLE);
                    soundLayout.setEnabled(false);

                    if (!soundLabel.getText().toString().equalsIgnoreCase("Sound")) {

                        // Now prepare and start media player

                        Uri songUri = Uri.parse(soundFilePath);
                        File file = new File(soundFilePath);
                        // The player is created only when the sound file exists on disk.
                        if (file.exists()) {
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), songUri);
                            mediaPlayer.setVolume(1.0f, 1.0f);

                        }
                        // MediaPlayer.create returns a player that is already prepared, so the
                        // IllegalStateException that prepare then throws is caught and ignored.
                        try {
                            mediaPlayer.prepare();

                        } catch (IllegalStateException ex) {

                        } catch (IOException ex) {

                        }

                        // The sound resumes where the last segment paused, unless resumeFromLast
                        // is set.
                        if (!resumeFromLast)
                            mediaPlayer.seekTo(savedPosition);

                        // The recorder starts just before the player, then the bar resumes and
                        // isRecording turns true.
                        mediaRecorder.start();
                        mediaPlayer.start();
                        isPlaying = true;
                        segmentedProgressBar.resume();
                        completeButton.setVisibility(View.VISIBLE);
                        isRecording = true;

                        // When the sound has finished, the recorded clips are processed.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer player) {
                                // The recording ends first, as in finishCapture, so its clip is complete.
                                releaseRecorder();
                                String[] clips = MediaPaths.getRawVideoFiles(VideoMakerActivity.this);
                                try {
                                    transcodeClips(clips);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } else {

                        // Microphone case: only the recorder and the bar start.
                        mediaRecorder.start();
                        segmentedProgressBar.resume();
                        completeButton.setVisibility(View.VISIBLE);
                        isRecording = true;
                    }

                } else {

                    // releaseRecorder does nothing when the field is already null, so calling it
                    // again after a failed prepare is harmless.
                    releaseRecorder();
                }
            }

        } catch (Exception ex) {

            // Any failure in either branch is shown as an "Error-0" toast.
            Toast.makeText(this, "Error-0 : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void pauseRecording() {

        try {

            // The recorder is reset and released directly. Unlike releaseRecorder, this does not
            // relock the camera.
            if (mediaRecorder != null) {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }

            if (mediaPlayer != null) {

                // The sound is paused and its position saved, so the next segment can seek back to
                // it.
                mediaPlayer.pause();
                savedPosition = mediaPlayer.getCurrentPosition();
                isPlaying = false;
            }

            segmentedProgressBar.pauseProgress();
            // The clip ends with its segment of the bar; pausing it again adds neither.
            if (SegmentedProgressBar.segmentCount > clipList.size()) {
                // The clip records its file, whether a sound is used, and the sound position. With
                // 2 bar segments and 1 clip, one clip is added; with 2 and 2, nothing is added.
                clipList.add(MediaPaths.recordClip(recordingPath, !soundLabel.getText().toString().equalsIgnoreCase("Sound"), savedPosition));
            }
            captureButton.setBackgroundResource(R.drawable.camera_start);
            deleteButton.setVisibility(View.VISIBLE);
            completeButton.setVisibility(View.VISIBLE);
            // Counts the pause as another step, alongside the capture-button increments.
            clipCount++;

        } catch (Exception ex) {

            ex.getMessage();
        }
    }

    public final boolean prepareRecorder() {


        try {
            // A leftover recorder is released, which also relocks the camera, before a new one is
            // made.
            if (mediaRecorder != null) {
                releaseRecorder();
            }

            mediaRecorder = new MediaRecorder();
            // The camera must be unlocked before MediaRecorder.setCamera can use it.
            camera.unlock();
            mediaRecorder.setCamera(camera);

            // Microphone case: both sources are set before setProfile, which then applies the
            // QUALITY_HIGH format, encoders, bit rates and size for audio and video.
            if (soundLabel.getText().toString().equalsIgnoreCase("Sound")) {

                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);

                mediaRecorder.setProfile(profile);


            } else {

                // Sound case: with no audio source, the profile's video fields are set one by one,
                // output format before encoder. The sound is added later by transcodeClips.
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

                mediaRecorder.setOutputFormat(profile.fileFormat);
                mediaRecorder.setVideoEncoder(profile.videoCodec);
                mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
                mediaRecorder.setVideoFrameRate(profile.videoFrameRate);
                mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            }

            // Each recording gets a new raw file, whose path is kept in recordingPath.
            File mediaFile = createRawVideoFile();
            recordingPath = mediaFile.toString();
            mediaRecorder.setOutputFile(recordingPath);

            mediaRecorder.setPreviewDisplay(cameraPreview.getHolder().getSurface());
            // The hint is fixed at 90 for camera 0 and 270 otherwise. It does not use the angle
            // computed in openCamera.
            mediaRecorder.setOrientationHint(cameraId == 0 ? 90 : 270);

        } catch (Exception ext) {

            // Setup errors show an "Error-2" toast, but the method still goes on to prepare below.
            ext.getMessage();
            Toast.makeText(this, "Error-2 :" + ext.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {

            // A failed prepare shows "Error-3" or "Error-4", releases the recorder and returns
            // false. True is returned only after prepare succeeds.
            mediaRecorder.prepare();

        } catch (IllegalStateException e) {

            e.getMessage();

            Toast.makeText(this, "Error-3 :" + e.getMessage(), Toast.LENGTH_LONG).show();
            releaseRecorder();
            return false;

        } catch (IOException e) {

            e.getMessage();
            Toast.makeText(this, "Error-4 :" + e.getMessage(), Toast.LENGTH_LONG).show();
            releaseRecorder();
            return false;
        }

        return true;
    }

    public File createRawVideoFile() {

        // Uses the app's internal files directory, with "rawvideos" under it.
        File externalFilesDir = getFilesDir();
        File dir = new File(externalFilesDir + "/rawvideos");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The name comes from the entry count. An empty directory gives rawvideo_1.mp4, and two
        // entries give rawvideo_3.mp4. A same-named file is deleted first.
        int count = dir.list().length;
        String fileName = "/rawvideo_" + (count + 1) + ".mp4";
        File file = new File(dir, fileName);
        if (file.exists()) file.delete();

        return file;
    }

    public final void releaseRecorder() {

        try {

            // The null check makes repeat calls harmless. The field is cleared before camera.lock,
            // so it stays null even if the lock throws.
            if (mediaRecorder != null) {

                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
                // Takes the camera back from the recorder, so the preview and later recorders can
                // use it.
                camera.lock();
            }

        } catch (Exception ex) {

            ex.getMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Sound pick: an empty title changes nothing, and a null result throws inside the try and
        // is ignored.
        if (requestCode == 1) {

            try {
                String Title = data.getStringExtra("SoundTitle");
                if (!Title.equalsIgnoreCase("")) {

                    soundLabel.setText(Title);
                    // The sound path is built from the sound directory, "mysound." and the
                    // returned extension.
                    soundFile = new File(MediaPaths.getSoundDir(this), "mysound." + data.getStringExtra("ext"));
                    soundFilePath = soundFile.getPath();
                    soundDurationMs = 0;
                    int duration = GlobalClass.getMediaDuration(this, soundFilePath);
                    // Integer division truncates before rounding: 14500 ms gives 15600 / 1000 =
                    // 15, so 15000, while 13800 gives 14900 / 1000 = 14, so 14000. The bar itself
                    // gets the raw duration.
                    soundDurationMs = Math.round((duration + 1100) / 1000) * 1000L;
                    segmentedProgressBar.setMaxDuration(duration);
                }

            } catch (Exception Ex) {

            }
        }

        // Gallery pick: a cancelled pick returns null data and is ignored.
        if (requestCode == 2) {
            if (data == null) {
                return;
            }

            Uri selectedVideoUri = data.getData();
            selectedVideoPath = "";
            // The Uri is resolved to a file path. A null or empty path ends with a toast.
            String extStorageDirectory = GlobalClass.getPathFromUri(this, selectedVideoUri);
            selectedVideoPath = extStorageDirectory;


            if (selectedVideoPath == null || selectedVideoPath.equals("")) {

                Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
            } else {
                // The size is measured in megabytes. 15.0 passes, and anything larger is refused.
                double filesize = GlobalClass.bytesToMegabytes(new File(selectedVideoPath).length());
                // Files larger than 15 MB by GlobalClass.bytesToMegabytes are refused before the next
                // screen is opened.
                if (filesize > 15.0) {

                    Toast.makeText(this, "File Size Is To Large...!!", Toast.LENGTH_SHORT).show();
                } else {

                    // Hands the original content Uri on as a string, not the resolved path.
                    Intent intent = new Intent(this, ssa.class);
                    intent.putExtra("uri", selectedVideoUri.toString());
                    startActivity(intent);
                }
            }
        }
    }

    public void hideFilters() {

        filterScrollView.setVisibility(View.INVISIBLE);
    }

//endregion

    //region Media Transcoder

    @Override
    public void onTranscodeProgress(double progress) {

        // A negative progress closes the dialog. Otherwise the 0–1 fraction is scaled to the
        // dialog's 1000, so 0.4 gives 400.
        if (progress < 0) {

            transcodeProgressDialog.cancel();

        } else {

            int progressInPercent = (int) Math.round(progress * 1_000);
            transcodeProgressDialog.setProgress(progressInPercent);
        }
    }

    @Override
    public void onTranscodeCompleted(int successCode) {

        // On success the dialog is closed and reset, a toast shows the output file, and the upload
        // screen opens for that path.
        if (successCode == Transcoder.SUCCESS_TRANSCODED) {

            transcodeProgressDialog.cancel();
            transcodeProgressDialog.setProgress(0);

            showTranscodeStatus(true, "Transcoded file placed on " + transcodedFile);
            // For a plain absolute path with no scheme, Uri.parse followed by getPath returns the
            // same path.
            Uri videoUri = Uri.parse(transcodedFile.getPath());

            File file = new File(videoUri.toString());
            Intent intent1 = new Intent(this, MadeVideoUploadActivity.class);
            intent1.putExtra("path", videoUri.getPath());
            intent1.putExtra("Command", "CVU");
            startActivity(intent1);

        } else if (successCode == Transcoder.SUCCESS_NOT_NEEDED) {

            showTranscodeStatus(true, "Transcoding not needed, source file untouched.");
            transcodeProgressDialog.cancel();
            transcodeProgressDialog.setProgress(0);
        }

    }

    @Override
    public void onTranscodeCanceled() {

        // Resets the dialog's progress to 0 and shows a long toast.
        showTranscodeStatus(false, "Transcoder canceled.");
    }

    @Override
    public void onTranscodeFailed(Throwable exception) {

        // The exception's message is appended to the toast text.
        showTranscodeStatus(false, "Transcoder error occurred. " + exception.getMessage());
    }

//endregion

}
