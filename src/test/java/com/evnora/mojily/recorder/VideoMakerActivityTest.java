/*
 * Runs VideoMakerActivity on Robolectric's shadow camera and media player. It checks recording and
 * merging clips, a failed copy, deleting, the back dialog, recording timed by a sound, camera
 * effects and flipping, permission grants, releasing the camera while hidden, and the gallery path
 * through ssa to kapca. Static recorder state is reset in open. hold writes the recording file
 * between the down and up events, so a stopped clip has content.
 */
package com.evnora.mojily.recorder;

import static android.content.DialogInterface.*;
import static android.view.MotionEvent.*;
import static com.evnora.mojily.activities.VideoMakerActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import com.evnora.mojily.R;
import com.evnora.mojily.ServerTest;
import com.evnora.mojily.activities.*;
import com.evnora.mojily.progressbar.SegmentedProgressBar;
import com.otaliastudios.cameraview.CameraStandIn;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.core.MediaPaths;
import app.progress.CountdownTimer;

public class VideoMakerActivityTest extends ServerTest {
    VideoMakerActivity vm;

    @Before
    public void open() {
        // Both values are static, and a picked sound lowers soundDurationMs to 8000. Each test
        // therefore starts back at 15000 and not recording.
        isRecording = false;
        soundDurationMs = 15000;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // Two cameras, ids 0 and 1, each get camera info and a high-quality camcorder profile, so
        // the activity can open either one and set up recording.
        for (int id = 0; id < 2; id++) {
            ShadowCamera.addCameraInfo(id, new Camera.CameraInfo());
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_HIGH,
                    ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
        }
        vm = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
    }

    /** Holds the capture button; seed.mp4 stands for what the camera records meanwhile. */
    void hold() throws Exception {
        captureButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, ACTION_DOWN, 0, 0, 0));
        CameraStandIn.record(new File(recordingPath));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The looper time plus 1250 ms of wall clock together make the release count as the end of
        // a hold.
        Thread.sleep(1250);
        captureButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, ACTION_UP, 0, 0, 0));
    }

    @Test
    public void clipsAreMergedIntoTheUploadScreen() throws Exception {
        hold();
        hold();
        assertEquals(2, clipList.size());
        assertEquals(2, SegmentedProgressBar.segmentCount);
        // Finishing merges the clips into the pvideo path and opens MadeVideoUploadActivity,
        // passing that path under "path" with the "CVU" command.
        vm.findViewById(R.id.ibCaptureComplete).performClick();
        Intent upload = shadowOf(vm).getNextStartedActivity();
        assertEquals(MadeVideoUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(MediaPaths.getPvideoPath(vm), upload.getStringExtra("path"));
        assertEquals("CVU", upload.getStringExtra("Command"));
    }

    @Test
    public void aClipThatCannotBeCopiedDoesNotOpenTheUploadScreen() throws Exception {
        hold();
        // With this folder removed, copying the clip fails, so finishing shows a retry toast and
        // starts nothing.
        assertTrue(new File(MediaPaths.getPbOneDir(vm)).delete());
        vm.findViewById(R.id.ibCaptureComplete).performClick();
        assertNull(shadowOf(vm).getNextStartedActivity());
        assertEquals("Please Try Again...!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteUndoesTheLastClip() throws Exception {
        hold();
        long left = CountdownTimer.getRemaining();
        hold();
        vm.findViewById(R.id.ibDeleteClips).performClick();
        // Reuses the static dialog helper of VideoMaker2ActivityTest, which clicks a button of the
        // latest AlertDialog.
        VideoMaker2ActivityTest.dialogButton(BUTTON_POSITIVE);
        assertEquals(1, clipList.size());
        assertFalse(new File(MediaPaths.getRawVideoDir(vm), "rawvideo_2.mp4").exists());
        assertEquals(1, SegmentedProgressBar.segmentCount);
        // Deleting the second clip gives back exactly the time it took from the countdown.
        assertEquals(left, CountdownTimer.getRemaining());
    }

    @Test
    public void backWithClipsStartsOverOrExits() throws Exception {
        hold();
        vm.onBackPressed();
        // Neutral starts over, emptying the clip list and the raw folder so recording can start
        // again. Negative later finishes the activity.
        VideoMaker2ActivityTest.dialogButton(BUTTON_NEUTRAL);
        assertTrue(clipList.isEmpty());
        assertEquals(0, new File(MediaPaths.getRawVideoDir(vm)).list().length);
        hold();
        vm.onBackPressed();
        VideoMaker2ActivityTest.dialogButton(BUTTON_NEGATIVE);
        assertTrue(vm.isFinishing());
    }

    /** Picks the 7.3 s sound "beat" in the sound picker; MainActivity made the mixed clip's folder at start. */
    String pickSound() throws Exception {
        new File(MediaPaths.getFinalAudioVideoPath(vm)).getParentFile().mkdirs();
        vm.findViewById(R.id.llSound).performClick();
        String song = new File(MediaPaths.getSoundDir(vm), "mysound.mp3").getPath();
        new File(song).getParentFile().mkdirs();
        // An empty file is enough; its 7300 ms duration comes from the media info registered next.
        new File(song).createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(7300, 0));
        // The picker's intent is answered with result code 1, title "beat" and extension "mp3".
        shadowOf(vm).receiveResult(shadowOf(vm).getNextStartedActivity(), 1, new Intent().putExtra("SoundTitle", "beat").putExtra("ext", "mp3"));
        return song;
    }

    @Test
    public void soundFromThePickerPlaysWhileRecording() throws Exception {
        String song = pickSound();
        // The 7.3 s sound gives an 8000 ms clip limit.
        assertEquals(8000, soundDurationMs);
        hold();
        // The player's data source must be the file prepared above.
        assertEquals(DataSource.toDataSource(song), shadowOf(vm.mediaPlayer).getDataSource());
        assertEquals(1, clipList.size());
    }

    @Test
    public void aSoundClipStoppedByATapIsCompleted() throws Exception {
        pickSound();
        captureButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, ACTION_DOWN, 0, 0, 0));
        CameraStandIn.record(new File(recordingPath));
        // As on a phone, a released player refuses every call.
        shadowOf(vm.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        captureButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, ACTION_UP, 0, 0, 0));
        // A tap after the release, then the finish button, still yield the mixed output at the
        // final audio-video path. This holds with the player set to throw on calls made in an
        // invalid state.
        captureButton.performClick();
        vm.findViewById(R.id.ibCaptureComplete).performClick();
        assertEquals(MediaPaths.getFinalAudioVideoPath(vm), vm.transcodedFile.getPath());
    }

    @Test
    public void theSoundEndingEndsTheClip() throws Exception {
        pickSound();
        captureButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, ACTION_DOWN, 0, 0, 0));
        CameraStandIn.record(new File(recordingPath));
        // 7400 ms of looper time runs past the 7300 ms sound. The recorder has been cleared and
        // the clip has gone to the mixed output without any release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7400));
        assertNull(vm.mediaRecorder);
        assertEquals(MediaPaths.getFinalAudioVideoPath(vm), vm.transcodedFile.getPath());
    }

    @Test
    public void colourEffectAndFlipGoToTheCamera() {
        vm.findViewById(R.id.rlSepia).performClick();
        assertEquals(Camera.Parameters.EFFECT_SEPIA, vm.camera.getParameters().getColorEffect());
        vm.findViewById(R.id.ivFlipCamera).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Flipping opens camera 0 and stores it under "CameraId". The default of 1 makes a missing
        // value fail the check.
        assertEquals(0, vm.prefs.prefs.getInt("CameraId", 1));
    }

    @Test
    public void grantingThePermissionsOpensTheCamera() {
        // With the permissions denied, the new activity only asks for them. Granting them and
        // delivering 0 for each of the three then adds the preview, and flipping opens camera 0.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(requiredPermissions);
        vm = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(requiredPermissions);
        ShadowActivity.PermissionsRequest asked = shadowOf(vm).getLastRequestedPermission();
        vm.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, 0});
        assertEquals(1, vm.previewContainer.getChildCount());
        vm.findViewById(R.id.ivFlipCamera).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void theCameraIsFreedWhileTheScreenIsHidden() {
        ActivityController<VideoMakerActivity> c = Robolectric.buildActivity(VideoMakerActivity.class).setup();
        Camera held = c.get().camera;
        // Pause then stop must release the held camera; restart and resume open a fresh one and
        // put one preview back.
        c.pause().stop();
        assertTrue(shadowOf(held).isReleased());
        c.restart().resume();
        assertEquals(1, c.get().previewContainer.getChildCount());
        assertFalse(shadowOf(c.get().camera).isReleased());
    }

    @Test
    public void galleryVideoGoesToTheTranscodeScreen() {
        // Read storage permission is granted on top of open's three before the gallery button is
        // used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        vm.findViewById(R.id.ibUploadVideo).performClick();
        Uri seed = Uri.fromFile(CameraStandIn.SEED);
        // -1 is RESULT_OK, and the picked Uri is passed on as its string under "uri".
        shadowOf(vm).receiveResult(shadowOf(vm).getNextStartedActivity(), -1, new Intent().setData(seed));
        Intent next = shadowOf(vm).getNextStartedActivity();
        assertEquals(ssa.class.getName(), next.getComponent().getClassName());
        assertEquals(seed.toString(), next.getStringExtra("uri"));
        // Without a "Command" extra, ssa hands the clip on to the editor as "DVU".
        ssa transcode = Robolectric.buildActivity(ssa.class, next).setup().get();
        shadowOf(transcode).clickMenuItem(R.id.action_ccgeet_samarkam_sharu);
        // Runs the work the menu click posted before the editor intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(transcode).getNextStartedActivity();
        assertEquals(kapca.class.getName(), editor.getComponent().getClassName());
        assertEquals("DVU", editor.getStringExtra("Command"));
    }
}
