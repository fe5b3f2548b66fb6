/*
 * Robolectric tests that drive the recording, transcoding, editing, posting and sharing screens
 * from end to end against the test server. Each test first calls device to seed preferences,
 * permissions and the GL version. clip and media then copy a seed video into app storage and
 * register the metadata, frame and player info that Robolectric's media shadows return for each
 * path. Screens are chained by taking the next started Intent with next and building the following
 * activity from it, while editor and waitFor give the app's background workers time to finish.
 * ShadowTextPaint gives text real bounds so watermark sizes can be checked.
 */
package com.evnora.mojily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.evnora.mojily.activities.LoginActivity;
import com.evnora.mojily.activities.MadeVideoUploadActivity;
import com.evnora.mojily.activities.MainActivity;
import com.evnora.mojily.activities.UserPostedVideoListActivity;
import com.evnora.mojily.activities.VideoMaker2Activity;
import com.evnora.mojily.activities.kapca;
import com.evnora.mojily.activities.ssa;
import com.evnora.mojily.view.CustomRangeSeekBar;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.strategy.RemoveTrackStrategy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.core.ClipMerger;
import app.filter.effects.FilterType;
import app.filter.overlay.CornerAlignment;
import app.filter.overlay.CornerBitmapOverlay;
import app.fragments.HomeFragment;
import app.model.SortableClip;
import app.ui.list.VideoAdapter;
import lib.video.app.widget.ProgressHelper;

/** The editing, posting and sharing jobs: recorder's finish, ssa, kapca, MadeVideoUploadActivity, share. */
@Config(shadows = EditorUploadTest.ShadowTextPaint.class)
public class EditorUploadTest extends ServerTest {
    /**
     * Set by device. Every helper that touches files or preferences reads it, so device must run
     * first in each test.
     */
    Context ctx;

    /** The phone: signed in as seed user 1 or not, storage granted, a GPU with GL ES 2. */
    void device(boolean signedIn) {
        ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("shortvideomojly", Context.MODE_PRIVATE).edit()
                .putString("UserId", signedIn ? "1" : "").commit();
        // Granted on the shadow application, so permission checks for these four pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        // The shadow ActivityManager hands this back as the device configuration, so code that
        // reads reqGlEsVersion sees this value.
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /** Puts the 2 s seed clip at filesDir/name, as the camera would have recorded it. */
    File clip(String name) throws Exception {
        File f = new File(ctx.getFilesDir(), name);
        // Creates subfolders such as rawvideos before the copy.
        f.getParentFile().mkdirs();
        // REPLACE_EXISTING lets the same name be written again, whether later in the same test or
        // in another test.
        Files.copy(new File("stubs/server/media/seed.mp4").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The shadows answer only for paths registered with them, so every path the app will read
        // needs its metadata registered.
        media(f.getPath());
        return f;
    }

    /** What the phone's media framework reports for a 2 s 72x128 clip at path. */
    static void media(String path) {
        media(path, 2000);
    }

    /**
     * Registers for path a duration of ms, a 72x128 size, one blank frame at 1,000,000 µs and
     * player info of the same duration. For example, media(p, 4000) makes the clip read as four
     * seconds to both the retriever and MediaPlayer.
     */
    static void media(String path, int ms) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "72");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "128");
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        // MediaInfo takes a duration and a preparation delay; a delay of 0 makes prepare complete
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /**
     * Throws away every started-activity intent recorded so far, so the next call to next sees
     * only what the following action starts.
     */
    static void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) ;
    }

    /** Lets the main looper (and its clock) and the workers run until a screen is started. */
    static Intent next(Activity a) throws InterruptedException {
        // Polls for up to 10 s of wall time. Each pass sleeps 20 ms so worker threads can make
        // progress, then advances the paused main looper by 100 ms so posted and delayed
        // main-thread work runs.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(a).peekNextStartedActivity() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // getNextStartedActivity also removes the intent it returns, so a second call to next
        // waits for a newer one.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** The editor as ssa opens it, once the clip's duration is read and the renderer has its surface. */
    static ActivityController<kapca> editor(Intent intent) throws InterruptedException {
        // setup runs create, start, postCreate, resume and visible in turn.
        ActivityController<kapca> c = Robolectric.buildActivity(kapca.class, intent).setup();
        // The duration arrives from a background read, so the test waits until videoDuration is
        // set.
        waitFor(() -> c.get().videoDuration > 0);
        // The renderer's surface callback is called by hand, with null passed for the GL interface
        // and the config.
        c.get().mSurfaceView.renderer.onSurfaceCreated(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops intents the editor started while it was being set up, so a caller's next returns
        // what that caller's own click starts.
        drain(c.get());
        return c;
    }

    @Test
    public void recordedClipIsFilteredAndPostedToTheFeed() throws Exception {
        device(true);
        // drain removes anything MainActivity started while opening, so next returns only the
        // recorder.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drain(main);
        MainActivity.bottomNav.findViewById(R.id.navigation_record).performClick();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested permission
        // comes back granted.
        main.onRequestPermissionsResult(0, asked, new int[asked.length]);
        VideoMaker2Activity recorder = Robolectric.buildActivity(VideoMaker2Activity.class, next(main)).setup().get();
        File raw = clip("rawvideos/rawvideo_1.mp4");
        // The filter step's output path is registered ahead of time, because the shadows answer
        // only for paths already known to them.
        media(new File(ctx.getFilesDir(), "cutfilter/pfvideo.mp4").getPath());
        drain(recorder);
        // completeButton is a static field, so it is reached without going through the recorder
        // instance.
        VideoMaker2Activity.completeButton.performClick();
        Intent toSsa = next(recorder);

        ssa transcode = Robolectric.buildActivity(ssa.class, toSsa).setup().get();
        // With the defaults left alone, the menu action hands the editor the original raw path,
        // not a transcoded file.
        shadowOf(transcode).clickMenuItem(R.id.action_ccgeet_samarkam_sharu);
        Intent toEditor = next(transcode);
        assertEquals(raw.getPath(), toEditor.getStringExtra("path"));

        ActivityController<kapca> editor = editor(toEditor);
        // Picks the effect at index 1 in the effect strip. The file passed on still has the raw
        // clip's length, as checked below.
        editor.get().mLlEffectContainer.getChildAt(1).performClick();
        editor.get().findViewById(R.id.toolbar_menu_title).performClick();
        Intent toPost = next(editor.get());
        // Destroying the editor here runs its close path before the upload screen is built.
        editor.destroy();
        assertEquals("CVU", toPost.getStringExtra("Command"));
        assertEquals(raw.length(), new File(toPost.getStringExtra("path")).length());

        MadeVideoUploadActivity post = Robolectric.buildActivity(MadeVideoUploadActivity.class, toPost).setup().get();
        post.descriptionInput.setText("first clip");
        post.uploadButton.performClick();
        // Finishing is the upload screen's success signal, and waitFor polls for it while the
        // upload is under way.
        waitFor(post::isFinishing);
        // The interstitial came first; with no ad to show, its wait dialog is gone again.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && !wait.isShowing());
        assertEquals("", post.descriptionInput.getText().toString());
        assertTrue(recorder.isFinishing());
        // A successful post also finishes the recorder left underneath it and deletes every raw
        // segment.
        assertEquals(0, new File(ctx.getFilesDir(), "rawvideos").list().length);

        // A fresh MainActivity loads the feed from the server again, so the new post should now be
        // in the list.
        Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = (HomeFragment) MainActivity.fragments.get(0);
        waitFor(() -> home.videos != null && !home.videos.isEmpty());
        String posted = null;
        // Finds the row by its description text and takes that row's video path.
        for (SortableClip c : home.videos) if ("first clip".equals(c.videoDescription)) posted = c.videoPath;
        assertTrue(posted, posted.endsWith(".mp4"));
    }

    @Test
    public void draggingTheThumbsTrimsTheClipFromAKeyframe() throws Exception {
        device(true);
        // Two recorded clips merged as the recorders merge them: 4 s, keyframes at 0 s and 2 s.
        String[] merged = new String[1];
        // merge hands back the output path through a callback, and the one-slot array lets the
        // lambda store it for the lines below.
        ClipMerger.merge(new String[] {clip("rawvideos/rawvideo_1.mp4").getPath(), clip("rawvideos/rawvideo_2.mp4").getPath()}, path -> merged[0] = path);
        // Registered as 4 s, the sum of the two 2 s clips.
        media(merged[0], 4000);
        File cut = new File(ctx.getFilesDir(), "cutfilter/pcvideo.mp4");
        // pcvideo.mp4 is where the editor writes its cut, as the path asserted below shows.
        media(cut.getPath());
        kapca k = editor(new Intent(ctx, kapca.class).putExtra("path", merged[0]).putExtra("Command", "SS")).get();
        assertEquals("00:00 - 00:04", k.txtCcKapatSeconds.getText().toString());
        CustomRangeSeekBar bar = k.mCustomRangeSeekBarNew;
        // A drag from x=1 to 30% of maxX moves the start thumb. On a 4 s clip that is 1.2 s, which
        // becomes 1 whole second.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 1 + bar.maxX * 0.3f, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 1 + bar.maxX * 0.3f, 5, 0));
        assertEquals(1, k.trimStartSeconds);
        // Letting go of a thumb restarts playback, and tapping imgPlay pauses it again.
        assertTrue(k.mediaPlayer.isPlaying());
        k.imgPlay.performClick();
        assertTrue(!k.mediaPlayer.isPlaying());
        assertEquals("00:01 - 00:04", k.txtCcKapatSeconds.getText().toString());
        // An end at or before the start is refused and the end stays where it was.
        bar.listeners.get(0).rangeChanging(bar, 1, 25);
        // Thumb 1 at 25% of 4 s is 1 s, which equals the start, so the end is refused.
        assertEquals(4, k.trimEndSeconds2);
        // 75% of 4 s is 3 s, so the range becomes 1 to 3 s.
        bar.listeners.get(0).rangeChanging(bar, 1, 75);
        assertEquals("00:01 - 00:03", k.txtCcKapatSeconds.getText().toString());

        k.findViewById(R.id.toolbar_menu_title).performClick();
        Intent toPost = next(k);
        assertEquals(cut.getPath(), toPost.getStringExtra("path"));
        assertEquals("SS", toPost.getStringExtra("Command"));
        // The cut 1-3 s starts on the keyframe before it, at 0 s, and every sample of both tracks reads back.
        String handlers = "";
        for (Track t : MovieCreator.build(cut.getPath()).getTracks()) {
            // Seconds are timescale units divided by the timescale; for example, 270000 / 90000 is
            // 3.0. A 1 to 3 s cut that starts from the 0 s keyframe lasts about 3 s, hence the
            // window from 2.5 to 3.5.
            double seconds = (double) t.getDuration() / t.getTrackMetaData().getTimescale();
            assertTrue(t.getHandler() + " " + seconds, seconds > 2.5 && seconds < 3.5);
            for (Sample s : t.getSamples()) assertTrue(s.getSize() > 0);
            handlers += t.getHandler() + " ";
        }
        // Order matters here: video comes first and sound second, and each handler is followed by
        // a space.
        assertEquals("vide soun ", handlers);
    }

    @Test
    public void aClipShorterThanASecondGoesOnUncut() throws Exception {
        device(true);
        File raw = clip("rawvideos/rawvideo_1.mp4");
        // Registered again, this time at 800 ms, after the 2 s that clip registered.
        media(raw.getPath(), 800);
        kapca k = editor(new Intent(ctx, kapca.class).putExtra("path", raw.getPath()).putExtra("Command", "SS")).get();
        // Under a second there is nothing to trim, so finishing passes the raw path on unchanged.
        k.findViewById(R.id.toolbar_menu_title).performClick();
        assertEquals(raw.getPath(), next(k).getStringExtra("path"));
    }

    @Test
    public void aSurfaceReadyBeforeTheDurationKeepsTheWholeClip() throws Exception {
        device(true);
        File raw = clip("rawvideos/rawvideo_1.mp4");
        // The io worker reads the duration only once the GL surface is ready.
        TestScheduler io = new TestScheduler();
        // Every request for the io scheduler now returns this TestScheduler, so io work waits
        // until triggerActions runs it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        kapca k;
        try {
            k = Robolectric.buildActivity(kapca.class, new Intent(ctx, kapca.class).putExtra("path", raw.getPath()).putExtra("Command", "SS")).setup().get();
            // The surface callback runs here, before any io work has run, which is the order this
            // test checks.
            k.mSurfaceView.renderer.onSurfaceCreated(null, null);
            shadowOf(Looper.getMainLooper()).idle();
            io.triggerActions();
        } finally {
            // Reset in finally so later tests get the real io scheduler back even if setup throws.
            RxJavaPlugins.reset();
        }
        // totalSeconds is filled only once the triggered duration read has delivered its result.
        waitFor(() -> k.totalSeconds > 0);
        assertEquals("00:00 - 00:02", k.txtCcKapatSeconds.getText().toString());
        k.findViewById(R.id.toolbar_menu_title).performClick();
        assertEquals(raw.getPath(), next(k).getStringExtra("path"));
    }

    @Test
    public void aCutThatFailsClosesItsDialogAndSaysSo() throws Exception {
        device(true);
        File raw = clip("rawvideos/rawvideo_1.mp4");
        kapca k = editor(new Intent(ctx, kapca.class).putExtra("path", raw.getPath()).putExtra("Command", "SS")).get();
        CustomRangeSeekBar bar = k.mCustomRangeSeekBarNew;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 5, 0));
        // Moves the start to about 60% of a 2 s clip, which is roughly 1.2 s, so the clip has to
        // be cut rather than passed on.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 1 + bar.maxX * 0.6f, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 1 + bar.maxX * 0.6f, 5, 0));
        // The clip is gone by the time it is cut, say removed from the phone's storage meanwhile.
        assertTrue(raw.delete());
        k.findViewById(R.id.toolbar_menu_title).performClick();
        // Half a second of main-looper time lets the cut's posted steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // ProgressHelper.hide sets dialog to null, so a null field means the progress dialog has
        // been dismissed.
        waitFor(() -> ProgressHelper.dialog == null);
        assertEquals("Video processing failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void droppingTheSoundTranscodesBeforeTheEditor() throws Exception {
        device(true);
        File raw = clip("rawvideos/rawvideo_1.mp4");
        ssa s = Robolectric.buildActivity(ssa.class, new Intent(ctx, ssa.class)
                .putExtra("uri", raw.getPath()).putExtra("Command", "CVU")).setup().get();
        // Turning the switch off selects the strategy that removes the audio track.
        s.muteSwitch.setChecked(false);
        assertTrue(s.audioStrategy instanceof RemoveTrackStrategy);
        // Trim fields are whole seconds; a negative one counts as 0.
        s.trimStartInput.setText("1");
        s.trimEndInput.setText("-3");
        // The start field "1" becomes 1,000,000 µs.
        assertEquals(1000000, s.trimStartUs);
        assertEquals(0, s.trimEndUs);

        // Cleared before the click, so the next intent read is the one for the editor.
        drain(s);
        shadowOf(s).clickMenuItem(R.id.action_ccgeet_samarkam_sharu);
        assertTrue(s.transcoding);
        assertEquals(new File(ctx.getFilesDir(), "geetvibhag"), s.outputFile.getParentFile());
        // What the served transcoder reports once it has written the output.
        s.onTranscodeCompleted(Transcoder.SUCCESS_TRANSCODED);
        // The callback was called by hand on the test thread, so the editor intent is already
        // recorded when it is read here.
        Intent toEditor = shadowOf(s).getNextStartedActivity();
        assertEquals(s.outputFile.getPath(), toEditor.getStringExtra("path"));
        assertEquals("CVU", toEditor.getStringExtra("Command"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void aSoundPickedWithTheSwitchOffReplacesTheClipsSound() throws Exception {
        device(true);
        ssa s = Robolectric.buildActivity(ssa.class, new Intent(ctx, ssa.class)
                .putExtra("uri", clip("rawvideos/rawvideo_1.mp4").getPath())).setup().get();
        s.muteSwitch.setChecked(false);
        drain(s);
        // Tapping the sound row starts a picker, and the picker's intent is fed back below
        // together with the chosen file's URI.
        s.soundLayout.performClick();
        // A sound the phone's player cannot open.
        Uri song = Uri.fromFile(new File(ctx.getFilesDir(), "song.mp3"));
        // receiveResult delivers RESULT_OK to the activity as if the picker had returned song.mp3,
        // a file that was never created.
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(song));
        // A second of main-looper time lets the work posted by the result run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("song.mp3", s.soundTrackName.getText().toString());
        assertTrue(!(s.audioStrategy instanceof RemoveTrackStrategy));
    }

    @Test
    public void aFailedTranscodeClosesItsDialog() throws Exception {
        device(true);
        File note = new File(ctx.getFilesDir(), "note.mp4");
        // A text file named .mp4 gives the transcoder input it cannot read.
        Files.write(note.toPath(), "not a video".getBytes());
        ssa s = Robolectric.buildActivity(ssa.class, new Intent(ctx, ssa.class).putExtra("uri", note.getPath())).setup().get();
        s.muteSwitch.setChecked(false);
        shadowOf(s).clickMenuItem(R.id.action_ccgeet_samarkam_sharu);
        // transcoding returning to false marks the end of the failed attempt.
        waitFor(() -> !s.transcoding);
        assertTrue(!s.progressDialog.dialog.isShowing());
    }

    @Test
    public void postingSignedOutAsksForSignInAndAFailedUploadKeepsTheForm() throws Exception {
        device(false);
        File raw = clip("rawvideos/rawvideo_1.mp4");
        MadeVideoUploadActivity post = Robolectric.buildActivity(MadeVideoUploadActivity.class,
                new Intent(ctx, MadeVideoUploadActivity.class).putExtra("path", raw.getPath()).putExtra("Command", "SS")).setup().get();
        drain(post);
        post.descriptionInput.setText("second clip");
        post.uploadButton.performClick();
        // Signed out, the upload button opens LoginActivity and passes this screen's name in
        // ActivityName.
        Intent login = shadowOf(post).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("MadeVideoUploadActivity", login.getStringExtra("ActivityName"));

        device(true);
        // Signs in on the same screen and points the server setting somewhere unreachable, so the
        // upload is sure to fail.
        System.setProperty("mojily.server", "http://127.0.0.1:1");
        post.uploadButton.performClick();
        // The progress layout going to GONE marks the end of the failed upload.
        waitFor(() -> post.progressLayout.getVisibility() == View.GONE);
        assertEquals("second clip", post.descriptionInput.getText().toString());
        assertTrue(!post.isFinishing());
    }

    /**
     * Checks a share chooser: its wrapped send intent must carry exactly one content URI under
     * watermarkedvideo, named after the clip's file, and that file must be in app storage with the
     * seed video's length.
     */
    void assertShared(Intent chooser, SortableClip clip) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The name is everything after the last slash. With no slash, lastIndexOf gives -1 and the
        // whole path is used.
        String name = clip.videoPath.substring(clip.videoPath.lastIndexOf('/') + 1);
        assertEquals("[content://com.evnora.mojily/files/watermarkedvideo/" + name + "]",
                String.valueOf(send.getParcelableArrayListExtra(Intent.EXTRA_STREAM)));
        // The stand-in composer writes the downloaded video through unchanged.
        assertEquals(new File("stubs/server/media/seed.mp4").length(),
                new File(ctx.getFilesDir(), "watermarkedvideo/" + name).length());
    }

    @Test
    public void feedAndPostedListRowsShareTheVideoWithAWatermark() throws Exception {
        device(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) MainActivity.fragments.get(0);
        waitFor(() -> home.videos != null && !home.videos.isEmpty());
        int first = 0;
        while (VideoAdapter.videos.get(first).layer != 0) first++;
        // Finds the first feed entry whose layer is 0. The result is copied into a final local so
        // the lambdas below can capture it.
        int position = first;
        home.videoList.scrollToPosition(position);
        waitFor(() -> home.videoList.findViewHolderForAdapterPosition(position) != null);
        View share = home.videoList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.shared_layout);
        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Signed out, sharing opens a pending fragment with Command set to ForShare and hides the
        // bottom bar, instead of sharing.
        assertEquals("ForShare", MainActivity.pendingFragment.getArguments().getString("Command"));
        assertEquals(View.INVISIBLE, MainActivity.bottomNav.getVisibility());

        device(true);
        // Now signed in, with earlier intents drained, the same click goes on to the chooser.
        drain(main);
        share.performClick();
        SortableClip clip = VideoAdapter.videos.get(position);
        assertShared(next(main), clip);

        ArrayList<SortableClip> list = new ArrayList<>();
        list.add(clip);
        Bundle b = new Bundle();
        b.putSerializable("videoList", list);
        Activity posted = Robolectric.buildActivity(UserPostedVideoListActivity.class,
                new Intent(ctx, UserPostedVideoListActivity.class).putExtra("BUNDLE", b).putExtra("Position", 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Removes the file the first share wrote, so assertShared below passes only if the posted
        // list writes that file again.
        assertTrue(new File(ctx.getFilesDir(), "watermarkedvideo/" + new File(clip.videoPath).getName()).delete());
        RecyclerView rows = posted.findViewById(R.id.rvPostedVideoList);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shared_layout).performClick();
        assertShared(next(posted), clip);

        // With the network gone the download fails: its dialog closes, it says so and nothing is shared.
        server.stop();
        // The same row's share is clicked again, now with the server stopped.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shared_layout).performClick();
        waitFor(() -> "Something Went Wrong...!!".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the download's dialog, and it is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Null here means no chooser was started.
        assertNull(shadowOf(posted).getNextStartedActivity());
    }

    @Test
    public void watermarkIsTheIconWithTheHandleBelowIt() {
        device(true);
        Bitmap icon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.watermarknew);
        // With no handle, the overlay bitmap is exactly the icon's size.
        CornerBitmapOverlay plain = (CornerBitmapOverlay) FilterType.createFilter(FilterType.WATERMARK, ctx, "");
        assertEquals(icon.getWidth() + "x" + icon.getHeight(), plain.bitmap.getWidth() + "x" + plain.bitmap.getHeight());
        assertEquals(CornerAlignment.LEFT_TOP, plain.alignment);
        CornerBitmapOverlay named = (CornerBitmapOverlay) FilterType.createFilter(FilterType.WATERMARK, ctx, "asharao");
        // Expected size: the width is the larger of the icon and the " @handle" text, plus 25, and
        // the height is the icon plus 16 plus 15. For example, a 100x80 icon with 60 px text gives
        // 125x111.
        int textWidth = (int) new Paint().measureText(" @asharao");
        assertEquals((Math.max(icon.getWidth(), textWidth) + 25) + "x" + (icon.getHeight() + 16 + 15),
                named.bitmap.getWidth() + "x" + named.bitmap.getHeight());
    }

    /** The phone's text measuring, which Robolectric's legacy graphics leaves 0 wide. */
    @Implements(Paint.class)
    public static class ShadowTextPaint extends ShadowPaint {
        @Implementation
        protected void getTextBounds(String text, int start, int end, Rect bounds) {
            // Bounds run from 12 above the baseline to 3 below it and are as wide as measureText
            // reports, so every text is 15 high.
            bounds.set(0, -12, (int) measureText(text, start, end), 3);
        }
    }
}
