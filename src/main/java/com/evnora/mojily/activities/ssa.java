/*
 * Lets the user preview a video with an optional replacement sound track, pick audio and video
 * output settings, and transcode the result into a temporary MP4 that is handed to the next
 * screen. onCreate wires the views and listeners, then loads the video named in the launching
 * intent through setSourceUri, which sets the seek bar range and starts playback. Changes to the
 * channel, frame, resolution, aspect, sample rate and trim inputs go through applySettings, which
 * rebuilds the track strategies and trim values kept in fields; rotation and speed are read only
 * when transcoding starts. The options menu item reads those fields, starts the job, and the
 * transcoder callbacks drive the progress dialog and, on success, openOutputFile. The fields
 * hasReplacementAudio, audioMuted and replacementAudioUri are shared between the sound picker, the
 * mute switch and the transcode step.
 */
package com.evnora.mojily.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.TranscoderOptions;
import com.otaliastudios.transcoder.common.TrackType;
import com.otaliastudios.transcoder.internal.utils.Logger;
import com.otaliastudios.transcoder.sink.DefaultDataSink;
import com.otaliastudios.transcoder.source.TrimDataSource;
import com.otaliastudios.transcoder.source.UriDataSource;
import com.otaliastudios.transcoder.strategy.DefaultAudioStrategy;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.otaliastudios.transcoder.strategy.RemoveTrackStrategy;
import com.otaliastudios.transcoder.strategy.TrackStrategy;
import com.otaliastudios.transcoder.resize.AspectRatioResizer;
import com.otaliastudios.transcoder.resize.FractionResizer;
import com.otaliastudios.transcoder.resize.PassThroughResizer;
import com.evnora.mojily.R;
import com.evnora.mojily.helper.GlobalClass;
import com.evnora.mojily.utilities.ramadnar;

import app.callbacks.RecordToggleTask;
import app.callbacks.StartPlaybackTask;
import app.callbacks.RecordValidator;
import app.ui.progress.ProgressDialogBuilder;
import app.core.MediaPaths;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Future;

/**
 * The activity is its own TranscoderListener, so the four onTranscode callbacks below receive
 * progress and the outcome of the job started from the menu.
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class ssa extends AppCompatActivity implements TranscoderListener {
    // onCreate raises the library log level to verbose, so this logger's info and warning lines
    // are all printed.
    public static final Logger LOG = new Logger("DemoApp");

    public ProgressDialogBuilder progressDialog;
    public TextView transcodeButton, soundTrackName, orText, replaceInfo;
    public RelativeLayout playLayout;
    public ImageView playButton, removeSoundButton;
    public LinearLayout soundLayout;
    public SeekBar seekBar;
    public TextView lengthText;
    public ramadnar videoPlayer;
    public MediaPlayer audioPlayer;
    public SwitchCompat muteSwitch;
    public MediaController mediaController;
    // Trim amounts are in microseconds, filled by applySettings from inputs typed in whole
    // seconds, and only the first source is wrapped with them.
    public long trimStartUs = 0;
    public long trimEndUs = 0;
    public EditText trimStartInput;
    public EditText trimEndInput;
    // The second and third URIs are set only by a multi-file video pick; setSourceUri clears both,
    // so a single source is transcoded after it runs.
    public Uri sourceUri,secondSourceUri,thirdSourceUri;
    // Holds the running job so the transcode button can cancel it while transcoding is true.
    public Future<Void> transcodeFuture;
    // Changed only through setTranscoding, which also relabels the button; while true, the picker
    // launches are blocked.
    public boolean transcoding;
    public boolean hasReplacementAudio, audioMuted, audioTrackKept;
    public Uri replacementAudioUri;
    // Temporary MP4 created in the directory from MediaPaths.getGeetVibhagDir each time the menu
    // item transcodes.
    public File outputFile;
    public long transcodeStartTime;
    // Both strategies are rebuilt by applySettings and read by the builder when the menu item
    // starts a job, so they reflect the last settings change.
    public TrackStrategy videoStrategy;
    public TrackStrategy audioStrategy;
    public RadioGroup channelsGroup;
    public RadioGroup framesGroup;
    public RadioGroup resolutionGroup;
    public RadioGroup aspectGroup;
    public RadioGroup rotationGroup;
    public RadioGroup speedGroup;
    public RadioGroup sampleRateGroup;
    public RadioGroup replaceGroup;

    // Created while the activity is constructed on the main thread, so progressUpdater runs on
    // that thread's looper and may touch views.
    public Handler handler = new Handler();
    // Copied from the optional "Command" intent extra and forwarded by openOutputFile, which sends
    // "DVU" when it is still empty.
    public String command = "";
    // Parsed from the "uri" extra; used for the first preview and, when no transcoding is needed,
    // passed on as the output path.
    public Uri inputUri;

    // Handles two picker results: request 1 is a video pick from the transcode button and request
    // 5 an audio pick from the sound row or the replace group.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the display name column is read from the content resolver result.
        final String projection = MediaStore.MediaColumns.DISPLAY_NAME;
        String name = null;
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getData() != null) {
                // If data.getData() is not null only one file was selected.
                sourceUri = data.getData();
                setSourceUri(sourceUri);
            } else if (data.getClipData() != null) {
                // Adding support for selecting multiple files
                ClipData clipData = data.getClipData();
                // With several clips the first three become the sources and any beyond the third
                // are ignored; this branch does not call setSourceUri, so the preview and seek bar
                // range are left as they were.
                sourceUri = clipData.getItemAt(0).getUri();
                secondSourceUri = clipData.getItemCount() >= 2 ? clipData.getItemAt(1).getUri() : null;
                thirdSourceUri = clipData.getItemCount() >= 3 ? clipData.getItemAt(2).getUri() : null;

                transcodeButton.setVisibility(View.GONE);
            }
        }
        // Audio pick: the URI is shown, a readable name is looked up, and the preview restarts
        // with the new track.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            replacementAudioUri = data.getData();
            replaceInfo.setText(replacementAudioUri.toString());

            Uri uri = replacementAudioUri;
            // Only content URIs are queried for a display name; the cursor is closed in finally
            // even when reading the column fails.
            if (uri.getScheme().equals("content")) {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        name = cursor.getString(cursor.getColumnIndex(projection));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // Fallback to the last path segment, e.g. a path "/music/song.mp3" gives "song.mp3"; a
            // path without a slash is kept whole.
            if (name == null) {
                name = uri.getPath();
                int cut = name.lastIndexOf('/');
                if (cut != -1) {
                    name = name.substring(cut + 1);
                }
            }

            soundTrackName.setText(name);

            // Picking a track turns sound back on, so applySettings below builds a
            // DefaultAudioStrategy instead of removing the audio track.
            hasReplacementAudio = true;
            audioMuted = false;
            // The strategies are rebuilt, so the replacement is kept even if the sound switch was off.
            applySettings();
            removeSoundButton.setVisibility(View.VISIBLE);

            if (videoPlayer != null) {
                // A new player is created for each pick, replacing any earlier one held in this
                // field.
                audioPlayer = MediaPlayer.create(getApplicationContext(), replacementAudioUri);
                // create gives null for a sound the player cannot open; the video still plays.
                if (audioPlayer != null)
                    audioPlayer.setVolume(1.0f, 1.0f);

                // Video and seek bar are rewound first so both players start from the beginning
                // together.
                videoPlayer.seekTo(0);
                seekBar.setProgress(0);

                // One second later the video starts muted and the picked track plays over it, with
                // the pause icon shown and progress updates resumed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoPlayer.start();
                        videoPlayer.mute();
                        startProgressUpdates();

                        playButton.setBackgroundResource(R.drawable.ic_white_pause);
                        if (audioPlayer != null)
                            audioPlayer.start();
                    }
                }, 1000);
            }
        }
    }

    // Polls the video position every 100 ms and shows it; once the bar reaches its max, it resets
    // to zero and stops reposting itself, which ends the loop.
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if(seekBar.getProgress() >= seekBar.getMax())
            {
                seekBar.setProgress(0);
                lengthText.setText("00:00");
            }
            else {
                seekBar.setProgress(videoPlayer.getCurrentPosition());

                // Format the position in milliseconds as [h:]mm:ss
                long millis = seekBar.getProgress();
                int hours = (int) (millis / 3600000L);
                long rest = millis % 3600000L;
                // The cast applies to rest before dividing; rest is under 3,600,000, so it fits in
                // an int.
                int minutes = (int) rest / 60000;
                int seconds = (int) (rest % 60000L / 1000L);
                String hourText = hours > 0 ? hours + ":" : "";
                String minuteText = (minutes < 10 ? "0" : "") + minutes;
                String secondText = (seconds < 10 ? "0" : "") + seconds;

                lengthText.setText(hourText + minuteText + ":" + secondText + "");
                // Reposting only in this branch means a bar at its max needs startProgressUpdates
                // to begin again.
                handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.setLogLevel(Logger.LEVEL_VERBOSE);

        setContentView(R.layout.activity_ssa);
        // Run on the same directory where the menu item later creates transcoded temporary files.
        GlobalClass.deleteFilesInDirectory(MediaPaths.getGeetVibhagDir(ssa.this));

        transcodeButton = findViewById(R.id.button);
        seekBar = findViewById(R.id.seekBarVideo);
        lengthText = findViewById(R.id.txtVideoLength);
        playLayout = findViewById(R.id.rljaothobho);
        playButton = findViewById(R.id.imgPlay);
        soundLayout = findViewById(R.id.llsangitpasand);
        soundTrackName = findViewById(R.id.geetname);
        muteSwitch = findViewById(R.id.switchButton);
        removeSoundButton = findViewById(R.id.ivgeetkadho);
        orText = findViewById(R.id.tvOr);

        // Drops the picked track: a playing player is paused and the field cleared only when a
        // replacement URI is set, then the UI, flags and strategies are reset and the video is
        // rewound before RecordToggleTask runs a second later.
        removeSoundButton.setOnClickListener((view) -> {
            if (audioPlayer != null) {
                if (replacementAudioUri != null) {
                    if (audioPlayer.isPlaying())
                        audioPlayer.pause();

                    audioPlayer = null;
                }
            }

            soundTrackName.setText("Select Sound Track");
            removeSoundButton.setVisibility(View.INVISIBLE);
            hasReplacementAudio = false;
            replacementAudioUri = null;

            if(videoPlayer != null) {
                videoPlayer.seekTo(0);
                seekBar.setProgress(0);
                new Handler().postDelayed(new RecordToggleTask(this), 1000);
            }

            applySettings();
        });

        // The switch decides whether any audio is kept; off sets audioMuted so applySettings picks
        // RemoveTrackStrategy, and on keeps the source audio audible in the preview.
        muteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    audioMuted = false;
                    hasReplacementAudio = true;
                    videoPlayer.unmute();
                }
                else {
                    audioMuted = true;
                    hasReplacementAudio = false;
                    videoPlayer.mute();

                    // performClick runs the remove listener at once, clearing the picked track and
                    // rebuilding settings before refreshSettings runs again with the new flags.
                    removeSoundButton.performClick();
                    removeSoundButton.setVisibility(View.INVISIBLE);
                }
                refreshSettings(ssa.this);
            }
        });


        // Toggles the video, then toggles the track player from its own state, so the two stay in
        // step only if they were playing or paused together.
        playLayout.setOnClickListener((view) -> {
            if(videoPlayer.isPlaying()) {
                videoPlayer.pause();
                playButton.setBackgroundResource(R.drawable.ic_white_play);
            }
            else {
                // With the switch off, the video is muted again before starting, since a fresh
                // start may play its own sound.
                if (!muteSwitch.isChecked())
                    videoPlayer.mute();

                videoPlayer.start();
                startProgressUpdates();

                playButton.setBackgroundResource(R.drawable.ic_white_pause);
            }

            if (audioPlayer != null) {
                if (replacementAudioUri != null) {
                    if (audioPlayer.isPlaying())
                        audioPlayer.pause();
                    else
                        audioPlayer.start();
                }
            }
        });

        videoPlayer = findViewById(R.id.vvVideoPlayer);

        // The controller is anchored to and drives the player view, giving it standard playback
        // controls.
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoPlayer);
        mediaController.setMediaPlayer(videoPlayer);
        videoPlayer.setMediaController(mediaController);

        // While idle the button opens a multi-select video picker with request 1; while
        // transcoding it cancels the running job instead.
        transcodeButton.setOnClickListener((view) -> {
            if (!transcoding) {
                startActivityForResult(
                        new Intent(Intent.ACTION_GET_CONTENT).setType("video/*")
                                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), 1);
            } else {
                transcodeFuture.cancel(true);
            }
        });
        // Must run after transcodeButton is found, since it sets the button label.
        setTranscoding(false);

        // max is set to 1000 to match onTranscodeProgress, which scales the 0 to 1 progress by
        // 1000.
        progressDialog = new ProgressDialogBuilder(this, 50);
        progressDialog.setStyle(ProgressDialogBuilder.ProgressStyle.ANNULAR_DETERMINATE);
        progressDialog.max = 1000;
        progressDialog.setProgress(0);

        trimStartInput = findViewById(R.id.trim_start);
        trimEndInput = findViewById(R.id.trim_end);
        replaceInfo = findViewById(R.id.replace_info);
        channelsGroup = findViewById(R.id.channels);
        framesGroup = findViewById(R.id.frames);
        resolutionGroup = findViewById(R.id.resolution);
        aspectGroup = findViewById(R.id.aspect);
        rotationGroup = findViewById(R.id.rotation);
        speedGroup = findViewById(R.id.speed);
        sampleRateGroup = findViewById(R.id.sampleRate);
        replaceGroup = findViewById(R.id.replace);

        // Rotation and speed have no listener, since the menu item reads them only when a job
        // starts.
        channelsGroup.setOnCheckedChangeListener(settingChangeListener);
        framesGroup.setOnCheckedChangeListener(settingChangeListener);
        resolutionGroup.setOnCheckedChangeListener(settingChangeListener);
        aspectGroup.setOnCheckedChangeListener(settingChangeListener);
        sampleRateGroup.setOnCheckedChangeListener(settingChangeListener);

        trimStartInput.addTextChangedListener(trimTextWatcher);
        trimEndInput.addTextChangedListener(trimTextWatcher);

        // Runs after all groups and trim inputs are found, because applySettings reads each of
        // them; it ensures both strategies exist before any job starts.
        applySettings();

        // Any change clears the picked track's URI; choosing yes while idle opens the audio picker
        // with request 5, and settings are rebuilt either way.
        replaceGroup.setOnCheckedChangeListener((group, checkedId) -> {
            replacementAudioUri = null;
            replaceInfo.setText("No replacement selected.");
            if (checkedId == R.id.replace_yes && !transcoding) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), 5);
            }
            settingChangeListener.onCheckedChanged(group, checkedId);
        });

        // While idle, stops preview sound before opening the audio picker: the video is muted and
        // paused, and a playing track player is stopped and dropped.
        soundLayout.setOnClickListener((view) -> {
            if (!transcoding) {
                if(videoPlayer.isPlaying()) {
                    videoPlayer.mute();
                    videoPlayer.pause();
                }

                if(audioPlayer != null) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                        audioPlayer = null;
                    }
                }

                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                        .setType("audio/*"), 5);
            }
        });

        // At the end of the video the position loop is removed, the bar and time reset, and a
        // playing track is paused and rewound so the next start is in step.
        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressUpdater);

                seekBar.setProgress(0);
                lengthText.setText("00:00");

                playButton.setBackgroundResource(R.drawable.ic_white_play);

                if (audioPlayer != null) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        audioPlayer.seekTo(0);
                    }
                }
            }
        });

        // Expects a "uri" string extra naming the video; "Command" is optional and the empty
        // default is kept when it is missing.
        Intent inn = getIntent();
        String parse = inn.getStringExtra("uri");
        try {
            command = inn.hasExtra("Command") ? inn.getStringExtra("Command") : command;
        }catch (Exception e){
            e.getMessage();
        }
        inputUri = Uri.parse(parse);
        // Loads the passed video into the player and starts playback through setSourceUri.
        setSourceUri(inputUri);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ccsangeetsamarkam_menu, menu);
        return true;
    }

    // Pauses both players when the screen is destroyed; any exception is printed and not rethrown.
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
                playButton.setBackgroundResource(R.drawable.ic_white_pause);
            }
        }catch (Exception e){
             e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This menu item either passes the source on untouched or starts a transcode; both players
        // are paused first so nothing plays underneath.
        if (item.getItemId() == R.id.action_ccgeet_samarkam_sharu) {

            if(videoPlayer != null)
                videoPlayer.pause();

            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
            }

            // With the switch on and no picked track there is nothing to change, so the launching
            // URI's string is passed on as the path and this activity finishes.
            if (muteSwitch.isChecked() && replacementAudioUri == null) {
                File file = new File(inputUri.toString());
                openOutputFile(file);
            } else {
                try {
                    // mkdir creates only the last directory level; a failure to create the
                    // temporary file shows a toast and still consumes the menu item.
                    File dir = new File(MediaPaths.getGeetVibhagDir(ssa.this));
                    dir.mkdir();
                    outputFile = File.createTempFile("geetsmarkam", ".mp4", dir);
                    LOG.i("Transcoding into " + outputFile);
                } catch (IOException e) {
                    LOG.e("Failed to create temporary file.", e);
                    Toast.makeText(this, "Failed to create temporary file.", Toast.LENGTH_LONG).show();
                    return true;
                }

                // Rotation and speed default to 0 degrees and 1x when no option or another option
                // is checked.
                int rotation = 0;
                switch (rotationGroup.getCheckedRadioButtonId()) {
                    case R.id.rotation_90:
                        rotation = 90;
                        break;
                    case R.id.rotation_180:
                        rotation = 180;
                        break;
                    case R.id.rotation_270:
                        rotation = 270;
                        break;
                }

                float speed = 1f;
                switch (speedGroup.getCheckedRadioButtonId()) {
                    case R.id.speed_05x:
                        speed = 0.5f;
                        break;
                    case R.id.speed_2x:
                        speed = 2f;
                        break;
                }

                // Uptime at start, used by onTranscodeCompleted to log how long the job took.
                transcodeStartTime = SystemClock.uptimeMillis();
                // Set before the job starts so the button cancels and the pickers stay blocked
                // while it runs.
                setTranscoding(true);
                TranscoderOptions.Builder builder = Transcoder.into(new DefaultDataSink(outputFile.getAbsolutePath()));
                // Without a picked track each source supplies both video and audio, appended in
                // order, with only the first one trimmed.
                if (replacementAudioUri == null) {
                    if (sourceUri != null) {
                        builder.addDataSource(new TrimDataSource(new UriDataSource(this, sourceUri),
                                trimStartUs, trimEndUs));
                    }
                    if (secondSourceUri != null) {
                        builder.addDataSource(this, secondSourceUri);
                    }
                    if (thirdSourceUri != null) {
                        builder.addDataSource(this, thirdSourceUri);
                    }
                } else {
                    if (sourceUri != null) {
                        builder.addDataSource(TrackType.VIDEO, new TrimDataSource(new UriDataSource(this, sourceUri),
                                trimStartUs, trimEndUs));
                    }
                    if (secondSourceUri != null) {
                        builder.addDataSource(TrackType.VIDEO, this, secondSourceUri);
                    }
                    if (thirdSourceUri != null) {
                        builder.addDataSource(TrackType.VIDEO, this, thirdSourceUri);
                    }
                    builder.addDataSource(TrackType.AUDIO, this, replacementAudioUri);
                }
                // The strategies come from the last applySettings run; the listener callbacks
                // below close the dialog and reset the transcoding state.
                transcodeFuture = builder.setListener(this)
                        .setAudioTrackStrategy(audioStrategy)
                        .setVideoTrackStrategy(videoStrategy)
                        .setVideoRotation(rotation)
                        .setValidator(new RecordValidator(this))
                        .setSpeed(speed)
                        .transcode();
                progressDialog.show();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Settings and their listeners.

    public RadioGroup.OnCheckedChangeListener settingChangeListener = new RadioGroup.OnCheckedChangeListener() {
        // Shared by the five setting groups and called directly by the replace group listener; any
        // checked change rebuilds strategies and trim values.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            refreshSettings(ssa.this);
        }
    };

    // Static entry point used by the listeners, forwarding to the given activity's applySettings.
    public static void refreshSettings(ssa activity) {
        activity.applySettings();
    }

    // Rebuilds settings after every edit, so typing "12" runs applySettings for "1" and then for
    // "12".
    public TextWatcher trimTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            refreshSettings(ssa.this);
        }
    };

    // Info management

    public void setSourceUri(Uri uri) {
        // Resets to a single source, loads it into the player and sets the seek bar max to its
        // duration in milliseconds, e.g. 12,500,000 microseconds gives 12,500; any exception is
        // swallowed.
        try {
            sourceUri = uri;
            secondSourceUri = null;
            thirdSourceUri = null;
            transcodeButton.setVisibility(View.GONE);

            videoPlayer.setVideoURI(sourceUri);

            // Getting duration in milli seconds
            long duration = new UriDataSource(this, sourceUri).getDurationUs() / 1000;
            seekBar.setMax((int) duration);

            // Playback is started before settings are rebuilt; applySettings needs the groups
            // found in onCreate, which run before this call.
            syncPlayback();
            applySettings();

        }catch (Exception ex){
            ex.getMessage();
        }
    }

    // The first position update runs after 100 ms; progressUpdater reposts itself from then on.
    public void startProgressUpdates()
    {
        handler.postDelayed(progressUpdater, 100);
    }

    // With a picked track or sound switched off, StartPlaybackTask runs after one second;
    // otherwise the video starts at once with its own sound and position updates.
    public void syncPlayback() {
        if (hasReplacementAudio || audioMuted) {
            new Handler().postDelayed(new StartPlaybackTask(this), 1000);
        } else {
            videoPlayer.start();
            startProgressUpdates();
        }
    }

    // Transcoding

    @Override
    public void onTranscodeProgress(double progress) {
        // A negative progress closes the dialog; otherwise 0 to 1 is scaled to the dialog's 0 to
        // 1000 range, e.g. 0.4567 gives 457.
        if (progress < 0) {
            progressDialog.cancel();
        }else {
            int value = (int) Math.round(progress * 1000);
            progressDialog.setProgress(value);
        }
    }

    @Override
    public void onTranscodeCompleted(int successCode) {
        // Only a real transcode opens the output; when none was needed the source is left as is
        // and this activity stays open.
        if (successCode == Transcoder.SUCCESS_TRANSCODED) {
            progressDialog.cancel();
            progressDialog.setProgress(0);
            LOG.w("Transcoding took " + (SystemClock.uptimeMillis() - transcodeStartTime) + "ms");
            showTranscodeResult(true, "Transcoded file placed on " + outputFile);
            // openOutputFile starts the next screen and finishes this activity.
            openOutputFile(outputFile);
        } else if (successCode == Transcoder.SUCCESS_NOT_NEEDED) {
            LOG.i("Transcoding was not needed.");
            showTranscodeResult(true, "Transcoding not needed, source file untouched.");
            progressDialog.cancel();
            progressDialog.setProgress(0);
        }
    }

    @Override
    public void onTranscodeCanceled() {
        // Cancellation and failure both close the dialog and clear the transcoding state through
        // showTranscodeResult.
        showTranscodeResult(false, "Transcoder canceled.");
    }

    @Override
    public void onTranscodeFailed(Throwable exception) {
        showTranscodeResult(false, "Transcoder error occurred. " + exception.getMessage());
    }

    // Shows full progress on success and zero otherwise, closes the dialog, clears the transcoding
    // flag and toasts the message.
    public final void showTranscodeResult(boolean success, String text) {
        progressDialog.setProgress(success ? 1000 : 0);
        // The dialog closes whatever the result; a reset to 0 alone leaves it on screen.
        progressDialog.cancel();
        setTranscoding(false);
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    // Keeps the flag and the button label in step; the label is the only visible sign of the
    // state.
    public final void setTranscoding(boolean value) {
        transcoding = value;
        transcodeButton.setText(value ? "Cancel Transcoding" : "Select Video & Transcode");
    }

    // Reads the checked options into local values and rebuilds both track strategies and the trim
    // values; unchecked groups keep the defaults set below.
    public final void applySettings() {
        // Stays -1 unless mono or stereo is checked, and is passed to the audio builder unchanged;
        // the sample rate below works the same way.
        int channels = -1;
        switch (channelsGroup.getCheckedRadioButtonId()) {
            case R.id.channels_mono: channels = 1; break;
            case R.id.channels_stereo: channels = 2; break;
        }

        // 30 fps unless 24 or 60 is checked; it becomes the frame rate of the video strategy.
        int maxFrames = 30;
        switch (framesGroup.getCheckedRadioButtonId()) {
            case R.id.frames_24: maxFrames = 24; break;
            case R.id.frames_60: maxFrames = 60; break;
        }

        // Fraction of the size kept by the FractionResizer, 1 unless a third or a half is checked.
        float resolution = 1;
        switch (resolutionGroup.getCheckedRadioButtonId()) {
            case R.id.resolution_third: resolution = 1F / 3F; break;
            case R.id.resolution_half: resolution = 0.5F; break;
        }

        // A ratio of 0 means no aspect option is checked, so a PassThroughResizer is used instead
        // of an AspectRatioResizer.
        float aspectRatio = 0;
        switch (aspectGroup.getCheckedRadioButtonId()) {
            case R.id.aspect_square: aspectRatio = 1; break;
            case R.id.aspect_43: aspectRatio = 4F / 3F; break;
            case R.id.aspect_169: aspectRatio = 16F / 9F; break;
        }

        int sampleRate = -1;
        switch (sampleRateGroup.getCheckedRadioButtonId()) {
            case R.id.sampleRate_32: sampleRate = 32000; break;
            case R.id.sampleRate_48: sampleRate = 48000; break;
        }

        // With sound switched off the audio track is removed, ignoring channel and sample rate
        // choices.
        if (audioMuted) {
            audioStrategy = new RemoveTrackStrategy();
        } else {
            audioStrategy = DefaultAudioStrategy.builder()
                    .channels(channels)
                    .sampleRate(sampleRate)
                    .build();
        }

        // Resizers run in the order added, so the aspect change is applied before the size
        // fraction.
        videoStrategy = new DefaultVideoStrategy.Builder()
                .addResizer(aspectRatio > 0 ? new AspectRatioResizer(aspectRatio) : new PassThroughResizer())
                .addResizer(new FractionResizer(resolution))
                .frameRate(maxFrames)
                .build();

        // Input is whole seconds, e.g. "5" gives 5,000,000 µs; empty or decimal input such as
        // "2.5" fails to parse and falls back to 0.
        try {
            trimStartUs = Long.valueOf(trimStartInput.getText().toString()) * 1000000;
        } catch (NumberFormatException e) {
            trimStartUs = 0;
            LOG.w("Failed to read trimStart value.");
        }
        try {
            trimEndUs = Long.valueOf(trimEndInput.getText().toString()) * 1000000;
        } catch (NumberFormatException e) {
            trimEndUs = 0;
            LOG.w("Failed to read trimEnd value.");
        }
        // Negative input is clamped to 0, so a typed "-3" trims nothing.
        if (trimStartUs < 0) trimStartUs = 0;
        if (trimEndUs < 0) trimEndUs = 0;
    }

    // Starts the next screen with the file path and the command, or "DVU" when no command came in,
    // then finishes so back does not return here.
    public void openOutputFile(File file) {
        Intent intent = new Intent(ssa.this, kapca.class);
        intent.putExtra("path", file.getPath());
        intent.putExtra("Command", !command.equalsIgnoreCase("") ? command : "DVU");
        startActivity(intent);
        finish();
    }
}
