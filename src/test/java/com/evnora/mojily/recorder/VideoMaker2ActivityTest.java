/*
 * Drives VideoMaker2Activity the way a user reaches it, through MainActivity's record item. It
 * checks recording by hold and by tap, the segmented bar and countdown, merging, mixing with a
 * picked sound, deleting clips, the back dialog, gallery import, filters and camera options. The
 * activity's state is static and reached by static import, so open resets it before each test.
 * Time moves on two clocks: idle advances the main looper, while Thread.sleep lets the wall clock
 * pass where the touch listener measures it. Screens the activity starts are read back one by one
 * with next().
 */
package com.evnora.mojily.recorder;

import static android.content.DialogInterface.*;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static com.evnora.mojily.activities.VideoMaker2Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.evnora.mojily.R;
import com.evnora.mojily.ServerTest;
import com.evnora.mojily.activities.*;
import com.evnora.mojily.progressbar.SegmentedProgressBar;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraStandIn;
import com.otaliastudios.cameraview.controls.*;
import com.otaliastudios.cameraview.filter.Filters;
import com.otaliastudios.transcoder.Transcoder;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import app.core.AudioPlayer;
import app.core.MediaPaths;
import app.core.SoundOptionView;
import app.progress.CountdownTimer;

public class VideoMaker2ActivityTest extends ServerTest {
    VideoMaker2Activity vm;
    /**
     * Built in open around the activity's camera view. touch puts it back into vm.cameraView
     * before each event, so recording goes through it.
     */
    CameraStandIn camera;

    /** The record item of MainActivity asks for the permissions; their result opens the recorder. */
    @Before
    public void open() {
        // The limit is static and a picked sound lowers it, to 8000 after a 7300 ms sound, so each
        // test starts again from 15000.
        maxDurationMillis = 15000;
        // Cleared so the data-source check reads the player created in this test, not one left
        // over from an earlier test.
        AudioPlayer.mediaPlayer = null;
        server.showHouseAds(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(REQUIRED_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.bottomNav.setSelectedItemId(R.id.navigation_record);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // 0 is PackageManager.PERMISSION_GRANTED, given for each of the three permissions. The
        // result makes MainActivity start the recorder, and that intent is what builds vm.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, 0});
        vm = Robolectric.buildActivity(VideoMaker2Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        camera = new CameraStandIn(vm, vm.cameraView);
        // Drops anything started during setup, so next() in a test returns only what the test's
        // own actions started.
        shadowOf(vm).clearNextStartedActivities();
    }

    void idle(long millis) {
        // Advances the looper clock and runs whatever falls due. System.currentTimeMillis is not
        // moved, which is why hold also sleeps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void touch(int action, long thenMillis) {
        vm.cameraView = camera;
        captureButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle(thenMillis);
    }

    /** RecordTouchListener tells a hold from a tap by the wall clock, so a hold lasts 1.25 s of it. */
    void hold(long millis) throws InterruptedException {
        touch(ACTION_DOWN, millis);
        // 1250 ms lies past the 1.2 s tap limit, so the release counts as the end of a hold.
        Thread.sleep(1250);
        touch(ACTION_UP, 0);
    }

    File raw(int n) {
        return new File(MediaPaths.getRawVideoDir(vm), "rawvideo_" + n + ".mp4");
    }

    Intent next() {
        // Each call takes the next started intent off the queue and returns null when none is
        // left.
        return shadowOf(vm).getNextStartedActivity();
    }

    void click(int id) {
        vm.findViewById(id).performClick();
    }

    static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs the work the click posted before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void holdOrTapRecordsClipsAsSegmentsOfTheBar() throws Exception {
        hold(2000);
        // A tap is a release within 1.2 s of the wall clock: release at once, then let the clock run.
        touch(ACTION_DOWN, 0);
        // The first tap starts a recording that runs for 3100 ms of looper time, and the second
        // tap stops it, so two taps make one clip.
        touch(ACTION_UP, 3100);
        touch(ACTION_DOWN, 0);
        touch(ACTION_UP, 100);
        assertFalse(camera.isTakingVideo());
        assertEquals(2, clips.size());
        assertEquals(raw(2).getPath(), clips.get(1).filePath);
        assertEquals(2, SegmentedProgressBar.segmentCount);
        // startTime grows by at least each clip's looper time: 2000 after the hold, then 3100 more
        // after the tapped clip.
        assertTrue(clips.get(0).startTime >= 2000);
        assertTrue(clips.get(1).startTime >= clips.get(0).startTime + 3100);
    }

    @Test
    public void recordingStopsAtFifteenSecondsAndTheReleaseFinishes() throws Exception {
        touch(ACTION_DOWN, 13000);
        assertEquals(15000, camera.limitMillis);
        assertFalse(isProcessing);
        idle(2000);
        Thread.sleep(1250);
        // Once 15000 ms of looper time and the wall-clock hold have both passed, the clip has
        // reached the limit. Processing has begun and the bar is full.
        assertTrue(isProcessing);
        assertEquals(SegmentedProgressBar.barWidth, SegmentedProgressBar.progressPosition, 0);
        touch(ACTION_UP, 0);
        // Releasing after the limit starts the next screen with clip 1's path and the "CVU"
        // command.
        Intent ssa = next();
        assertEquals(raw(1).getPath(), ssa.getStringExtra("uri"));
        assertEquals("CVU", ssa.getStringExtra("Command"));
    }

    @Test
    public void finishMergesTheClipsAndOpensTheTranscodeScreen() throws Exception {
        // Two holds that move no looper time still merge into a movie of about 4 s.
        hold(0);
        hold(0);
        click(R.id.ibCaptureComplete);
        idle(1000);
        Intent ssa = next();
        assertEquals(MediaPaths.getPvideoPath(vm), ssa.getStringExtra("uri"));
        assertEquals("SS", ssa.getStringExtra("Command"));
        MovieHeaderBox merged = new IsoFile(MediaPaths.getPvideoPath(vm)).getMovieBox().getMovieHeaderBox();
        // Duration divided by timescale gives seconds; for example, 4000 units at 1000 per second
        // is 4.0.
        assertEquals(4.0, (double) merged.getDuration() / merged.getTimescale(), 0.1);
    }

    @Test
    public void clipsAreListedInRecordingOrder() throws Exception {
        // The files are created out of order and include two-digit numbers. A plain string sort
        // would put 10 before 2 and fail the check.
        for (int n : new int[]{10, 2, 12, 1, 11, 3}) raw(n).createNewFile();
        String[] listed = MediaPaths.getRawVideoFiles(vm);
        int[] order = {1, 2, 3, 10, 11, 12};
        for (int i = 0; i < order.length; i++) assertEquals(raw(order[i]).getPath(), listed[i]);
    }

    /** Picks the 7.3 s sound "beat" in the sound picker. */
    DataSource pickSound() {
        click(R.id.llSound);
        Intent picker = next();
        assertEquals(SoundPickerActivity.class.getName(), picker.getComponent().getClassName());
        DataSource song = DataSource.toDataSource(new File(MediaPaths.getSoundDir(vm), "mysound.mp3").getPath());
        // The picked file is given a duration of 7300 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(song, new ShadowMediaPlayer.MediaInfo(7300, 0));
        // The result uses code 1, title "beat" and extension "mp3". The path registered above must
        // be the one the activity plays, as the data-source check in the next test confirms.
        shadowOf(vm).receiveResult(picker, 1, new Intent().putExtra("SoundTitle", "beat").putExtra("ext", "mp3"));
        return song;
    }

    @Test
    public void soundFromThePickerPlaysWhileRecordingWithTheMicOff() throws Exception {
        DataSource song = pickSound();
        assertEquals(8000, maxDurationMillis);
        touch(ACTION_DOWN, 5500);
        // With a sound picked, the camera records without audio and the limit is the shortened
        // 8000.
        assertEquals(Audio.OFF, camera.getAudio());
        assertEquals(8000, camera.limitMillis);
        assertEquals(song, shadowOf(AudioPlayer.mediaPlayer).getDataSource());
        assertFalse(isProcessing);
        idle(2000);
        // By 7500 ms of looper time, below the 8000 limit, processing has already begun.
        assertTrue(isProcessing);
        Thread.sleep(1250);
        touch(ACTION_UP, 3000);
        assertEquals(MediaPaths.getFinalAudioVideoPath(vm), vm.outputFile.getPath());
        // The completion callback is called directly with SUCCESS_TRANSCODED, and the next screen
        // then gets the mixed file's path.
        vm.onTranscodeCompleted(Transcoder.SUCCESS_TRANSCODED);
        assertEquals(MediaPaths.getFinalAudioVideoPath(vm), next().getStringExtra("uri"));
    }

    @Test
    public void aFailedMixWithTheSoundClosesItsDialogAndSaysSo() throws Exception {
        pickSound();
        hold(2000);
        click(R.id.ibCaptureComplete);
        idle(3000);
        // Polls until the dialog has closed. The failure toast is matched only by its fixed
        // prefix.
        waitFor(() -> !vm.progressDialog.dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Transcoder error occurred."));
    }

    @Test
    public void deleteUndoesTheLastClip() throws Exception {
        hold(2000);
        // This is the time left after the first clip; deleting the second clip must bring the
        // countdown back to exactly this value.
        long left = CountdownTimer.getRemaining();
        hold(3000);
        click(R.id.ibDeleteClips);
        dialogButton(BUTTON_POSITIVE);
        assertEquals(1, clips.size());
        assertFalse(raw(2).exists());
        assertEquals(1, SegmentedProgressBar.segmentCount);
        assertEquals(left, CountdownTimer.getRemaining());
        hold(1000);
        assertTrue(CountdownTimer.getRemaining() <= left - 1000);
        // The two remaining clips are deleted, leaving none. The countdown then returns to the
        // full 15000 and the delete button is hidden.
        for (int i = 0; i < 2; i++) {
            click(R.id.ibDeleteClips);
            dialogButton(BUTTON_POSITIVE);
        }
        assertTrue(clips.isEmpty());
        assertEquals(15000, CountdownTimer.getRemaining());
        assertEquals(View.INVISIBLE, deleteButton.getVisibility());
    }

    @Test
    public void backWithClipsAsksToCancelStartOverOrExit() throws Exception {
        hold(2000);
        vm.onBackPressed();
        // Positive cancels and keeps the clip. Neutral starts over, clearing the clips and the raw
        // folder. Negative leaves the screen.
        dialogButton(BUTTON_POSITIVE);
        assertEquals(1, clips.size());
        vm.onBackPressed();
        dialogButton(BUTTON_NEUTRAL);
        assertTrue(clips.isEmpty());
        assertEquals(0, new File(MediaPaths.getRawVideoDir(vm)).list().length);
        hold(2000);
        vm.onBackPressed();
        dialogButton(BUTTON_NEGATIVE);
        assertTrue(vm.isFinishing());
    }

    @Test
    public void galleryVideoUpTo15MBGoesToTheTranscodeScreen() throws Exception {
        File big = new File(vm.getCacheDir(), "big.mp4");
        // 15 * 1048576 + 52429 bytes is about 15.05 MB, just over the limit, so the file is
        // refused with a toast and nothing starts.
        new RandomAccessFile(big, "rw").setLength(15 * 1048576 + 52429);
        click(R.id.ibUploadVideo);
        Intent chooser = next();
        shadowOf(vm).receiveResult(chooser, -1, new Intent().setData(Uri.fromFile(big)));
        assertEquals("File Size Is To Large...!!", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        shadowOf(vm).receiveResult(chooser, -1, new Intent().setData(Uri.fromFile(CameraStandIn.SEED)));
        Intent ssa = next();
        assertEquals(CameraStandIn.SEED.getPath(), ssa.getStringExtra("uri"));
        assertEquals("SS", ssa.getStringExtra("Command"));
    }

    @Test
    public void filterStripAndPagerApplyFiltersAndShowTheirNames() {
        click(R.id.ivFilter);
        vm.filterList.measure(1000, 300);
        vm.filterList.layout(0, 0, 1000, 300);
        // Filters are compared by class, because newInstance makes a new object on each call.
        vm.filterList.getChildAt(2).findViewById(R.id.imageview).performClick();
        assertEquals(Filters.values()[2].newInstance().getClass(), vm.cameraView.getFilter().getClass());
        vm.viewPager.setCurrentItem(3);
        assertEquals(Filters.values()[3].newInstance().getClass(), vm.cameraView.getFilter().getClass());
        // Paging also applies the filter and shows its name in messageView.
        assertEquals("f3", vm.messageView.getText().toString());
    }

    @Test
    public void flipSwitchesToTheFrontCamera() {
        click(R.id.ivFlipCamera);
        assertEquals(Facing.FRONT, vm.cameraView.getFacing());
    }

    @Test
    public void optionsSheetSetsThePickedValueOnTheCamera() {
        // Reports the camera as opened with empty options; idle(0) then runs the work this posts,
        // before the option views are read.
        CameraStandIn.opened(vm.cameraView, new CameraOptions() {});
        idle(0);
        SoundOptionView grid = (SoundOptionView) ((ViewGroup) vm.controlsContainer.getChildAt(0)).getChildAt(21);
        int pick = grid.values.indexOf(Grid.DRAW_3X3);
        // The spinner's listener is called directly, with the picked index passed as both position
        // and id.
        grid.spinner.getOnItemSelectedListener().onItemSelected(grid.spinner, null, pick, pick);
        assertEquals(Grid.DRAW_3X3, vm.cameraView.getGrid());
        // The toast names the label at the same index as the chosen value.
        assertEquals("Changed Grid Lines to " + grid.labels.get(pick), ShadowToast.getTextOfLatestToast());
    }
}
