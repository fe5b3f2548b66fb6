/*
 * Tests the sound picker that the recorder opens for a result with request code 1. openPicker
 * signs in as user 2, taps the recorder's sound button and builds the picker from the very intent
 * the recorder started. It keeps recorder and request in fields so a test can later feed the
 * picker's result back to the recorder by hand. Sounds are found through their on-screen rows, and
 * previews are checked through the static AudioPlayer.mediaPlayer and the Discover fragment's
 * player. Favourites and searches are compared with what the server itself returns.
 */
package com.evnora.mojily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mojily.activities.OriginalSoundTrackViewerActivity;
import com.evnora.mojily.activities.SoundCategoryListActivity;
import com.evnora.mojily.activities.SoundPickerActivity;
import com.evnora.mojily.activities.VideoMaker2Activity;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.core.AudioPlayer;
import app.fragments.FavoriteSoundFragment;
import app.fragments.SoundDiscoverFragment;
import app.model.ClipDetail;
import app.model.ClipGroup;

/** Sound jobs, with SoundPickerActivity opened for a result from the recorder's sound button. */
public class SoundPickerTest extends ServerTest {
    VideoMaker2Activity recorder;
    ShadowActivity.IntentForResult request;

    /** Signs in as seed user 2 (favourite: Dhol Beat) and taps the recorder's sound button. */
    SoundPickerActivity openPicker() {
        // commit writes synchronously, so the recorder built next already sees user 2 in the
        // shortvideomojly preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("shortvideomojly", Context.MODE_PRIVATE)
                .edit().putString("UserId", "2").commit();
        recorder = Robolectric.buildActivity(VideoMaker2Activity.class).setup().get();
        recorder.findViewById(R.id.llSound).performClick();
        // The start is only recorded; the picker is built by hand from request.intent.
        request = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        return Robolectric.buildActivity(SoundPickerActivity.class, request.intent).setup().get();
    }

    /**
     * Only attached children are scanned, so a sound scrolled out of view fails with an
     * AssertionError just as a missing one would.
     */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.sound_name)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError(name + " not shown");
    }

    static String titles(List<ClipDetail> sounds) {
        // Each ClipDetail's id goes into a TreeSet, so the string comes out sorted and without
        // duplicates. Ids Rain Song and Dhol Beat give "[Dhol Beat, Rain Song]" whatever their
        // order in the list.
        TreeSet<String> t = new TreeSet<>();
        for (ClipDetail s : sounds) t.add(s.id);
        return t.toString();
    }

    static int icon(View row) {
        // This works only for drawables the shadow saw created from a resource id; the result is
        // compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.fav_btn)).getDrawable()).getCreatedFromResId();
    }

    /** The favourite sounds the server holds for user 2. */
    static String serverFavourites() {
        // Each match either skips lazily to the next SoundTrackTitle value and keeps it, or, when
        // no title is left, swallows the rest of the line and keeps nothing. One favourite Rain
        // Song therefore yields "Rain Song", and an empty list yields "".
        return post("getfavsoundlist", "fstlp1=2").replaceAll(".*?\"SoundTrackTitle\":\"([^\"]*)\"|.+", "$1");
    }

    @Test
    public void discoverGroupsSoundsByCategoryAndViewAllOpensTheCategory() throws Exception {
        SoundPickerActivity picker = openPicker();
        SoundDiscoverFragment discover = (SoundDiscoverFragment) SoundPickerActivity.fragments.get(0);
        // The seeded sounds fall into three category groups. titles sorts the sounds within each
        // group, so the expected string holds whatever order the server sends.
        waitFor(() -> discover.soundList.size() == 3);
        List<String> groups = new ArrayList<>();
        for (ClipGroup g : discover.soundList) groups.add(g.groupName + titles(g.clips));
        assertEquals("[Bollywood[Dhol Beat, Rain Song], Comedy[Laugh Track], Devotional[Morning Aarti]]", groups.toString());

        View bollywood = discover.soundRecycler.getChildAt(0);
        assertEquals("Bollywood", ((TextView) bollywood.findViewById(R.id.title)).getText().toString());
        bollywood.findViewById(R.id.viewAll).performClick();
        ShadowActivity.IntentForResult viewAll = shadowOf(picker).getNextStartedActivityForResult();
        // View all starts the category list for a result. It is built here from the recorded
        // intent and shows both Bollywood sounds.
        SoundCategoryListActivity list = Robolectric.buildActivity(SoundCategoryListActivity.class, viewAll.intent).setup().get();
        assertEquals("Bollywood", list.tvSoundCategory.getText().toString());
        assertEquals(2, list.soundsRecycler.getChildCount());

        // a sound used from the full list goes back through the picker to the recorder
        row(list.soundsRecycler, "Rain Song").findViewById(R.id.done).performClick();
        waitFor(list::isFinishing);
        // Results are not passed between activities on their own here, so the category list's code
        // and intent are handed to the picker by hand. The picker then finishes with code 1 and
        // SoundTitle s2, taken from the tapped Rain Song.
        shadowOf(picker).receiveResult(viewAll.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals("s2", shadowOf(picker).getResultIntent().getStringExtra("SoundTitle"));
    }

    @Test
    public void leavingACategoryListWithBackStopsItsPreview() throws Exception {
        SoundPickerActivity picker = openPicker();
        SoundDiscoverFragment discover = (SoundDiscoverFragment) SoundPickerActivity.fragments.get(0);
        waitFor(() -> discover.soundList.size() == 3);
        discover.soundRecycler.getChildAt(0).findViewById(R.id.viewAll).performClick();
        ActivityController<SoundCategoryListActivity> list = Robolectric.buildActivity(SoundCategoryListActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup();
        String url = server.baseUrl() + "/media/s2.mp3";
        // The shadow media player loads only a source it has MediaInfo for; this one is 3000 ms
        // long with no preparation delay. onPrepared still has to be fired by hand before the
        // sound counts as playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row(list.get().soundsRecycler, "Rain Song").performClick();
        shadowOf(AudioPlayer.mediaPlayer).invokePreparedListener();
        assertTrue(AudioPlayer.isPlayerPlaying());
        // After the back press and the full pause, stop and destroy sequence, the static player
        // field is null.
        list.get().onBackPressed();
        list.pause().stop().destroy();
        assertEquals(null, AudioPlayer.mediaPlayer);
    }

    @Test
    public void favouritesTabAndTheFavouriteToggle() throws Exception {
        SoundPickerActivity picker = openPicker();
        SoundDiscoverFragment discover = (SoundDiscoverFragment) SoundPickerActivity.fragments.get(0);
        FavoriteSoundFragment favourites = (FavoriteSoundFragment) SoundPickerActivity.fragments.get(1);
        // Selecting the tab moves the pager at once. The wait covers both pages' loads, so the
        // later Discover rows exist.
        picker.tabLayout.getTabAt(1).select();
        assertEquals(1, picker.viewPager.getCurrentItem());
        waitFor(() -> favourites.soundList.size() == 1 && discover.soundList.size() == 3);
        View dhol = row(favourites.recyclerView, "Dhol Beat");
        assertEquals(R.drawable.ic_unfavourite, icon(dhol));

        // "1" -> "0" on the Favourites tab; the pulled list follows the server
        dhol.findViewById(R.id.fav_btn).performClick();
        // Caption and icon change locally before any reply, so they are checked with no wait. The
        // server list is then polled until it is empty.
        assertEquals("0", favourites.soundList.get(0).caption);
        assertEquals(R.drawable.ic_favourite, icon(row(favourites.recyclerView, "Dhol Beat")));
        waitFor(() -> serverFavourites().isEmpty());
        pull(favourites.refreshLayout);
        waitFor(() -> favourites.soundList.isEmpty());

        // "0" -> "1" on a Discover row
        RecyclerView bollywood = discover.soundRecycler.getChildAt(0).findViewById(R.id.horizontal_recylerview);
        // After the toggle the Discover row is rebound during the looper pass, so its inner list
        // is looked up again before the icon is read.
        row(bollywood, "Rain Song").findViewById(R.id.fav_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        bollywood = discover.soundRecycler.getChildAt(0).findViewById(R.id.horizontal_recylerview);
        assertEquals(R.drawable.ic_unfavourite, icon(row(bollywood, "Rain Song")));
        waitFor(() -> serverFavourites().equals("Rain Song"));
        pull(favourites.refreshLayout);
        waitFor(() -> titles(favourites.soundList).equals("[Rain Song]"));
    }

    @Test
    public void searchRunsOnOpenOnTheSearchActionTheLabelAndPull() throws Exception {
        SoundPickerActivity picker = openPicker();
        // Moving the looper clock on by a second lets delayed work from opening run, which fills
        // sounds with all four entries. A plain idle runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> picker.sounds.size() == 4);

        picker.searchEditText.requestFocus();
        // Focus alone switches to the results layout, and any text turns the cancel label into
        // Search.
        assertEquals(View.VISIBLE, picker.searchResultLayout.getVisibility());
        picker.searchEditText.setText("rain");
        assertEquals("Search", picker.searchCancelText.getText().toString());
        picker.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> titles(picker.sounds).equals("[Rain Song]"));

        // the clear icon empties the field
        TextView field = picker.searchEditText;
        // Index 2 of the compound drawables is the right-hand one. A down and up 2 px from the
        // right edge lands on it, which empties the field and turns the label back to Cancel.
        assertTrue(field.getCompoundDrawables()[2] != null);
        long t = SystemClock.uptimeMillis();
        float x = field.getWidth() - 2, y = field.getHeight() / 2f;
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("", field.getText().toString());
        assertEquals("Cancel", picker.searchCancelText.getText().toString());
        // With empty text the label cancels and the plain sound list returns. With text such as
        // laugh, the same label runs the search instead.
        picker.searchCancelText.performClick();
        assertEquals(View.VISIBLE, picker.soundListLayout.getVisibility());

        field.setText("laugh");
        picker.searchCancelText.performClick();
        assertEquals(View.VISIBLE, picker.searchResultLayout.getVisibility());
        waitFor(() -> titles(picker.sounds).equals("[Laugh Track]"));
        field.setText("aarti");
        // A pull searches again with whatever text the field now holds.
        pull(picker.swipeRefreshLayout);
        waitFor(() -> titles(picker.sounds).equals("[Morning Aarti]"));
    }

    @Test
    public void tappingARowPreviewsTheSoundAndTappingAgainStopsIt() throws Exception {
        SoundPickerActivity picker = openPicker();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        picker.searchEditText.requestFocus();
        waitFor(() -> picker.sounds.size() == 4);
        View rain = row(picker.searchRecyclerView, "Rain Song");
        String url = server.baseUrl() + "/media/s2.mp3";
        // A sound that can't be loaded yet plays on a later tap (the second tap stops the first).
        rain.performClick();
        rain.performClick();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        rain.performClick();
        // The third tap sets Rain Song's media URL as the data source of the static player.
        ShadowMediaPlayer player = shadowOf(AudioPlayer.mediaPlayer);
        assertEquals(DataSource.toDataSource(url), player.getDataSource());
        player.invokePreparedListener();  // the platform delivers it after prepare() returns
        assertTrue(AudioPlayer.isPlayerPlaying());
        assertEquals(View.VISIBLE, rain.findViewById(R.id.pause_btn).getVisibility());
        assertEquals(View.VISIBLE, rain.findViewById(R.id.done).getVisibility());
        // Tapping the playing row stops it: the static player becomes null and the row shows its
        // play button again.
        rain.performClick();
        assertEquals(null, AudioPlayer.mediaPlayer);
        assertEquals(View.VISIBLE, rain.findViewById(R.id.play_btn).getVisibility());

        // Discover rows play through ExoPlayer (ready: pause and done show); a second tap stops it
        picker.searchEditText.clearFocus();
        SoundDiscoverFragment discover = (SoundDiscoverFragment) SoundPickerActivity.fragments.get(0);
        waitFor(() -> discover.soundRecycler.getChildCount() > 0);
        RecyclerView bollywood = discover.soundRecycler.getChildAt(0).findViewById(R.id.horizontal_recylerview);
        View dhol = row(bollywood, "Dhol Beat");
        dhol.performClick();
        long end = System.currentTimeMillis() + 10000;
        // Unlike waitFor, this loop uses idleFor, which moves the looper clock 50 ms per pass so
        // the player's delayed messages run. The loop gives up after ten seconds.
        while (dhol.findViewById(R.id.pause_btn).getVisibility() != View.VISIBLE) {
            assertTrue("not ready", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // 3 and 1 are ExoPlayer's STATE_READY and STATE_IDLE, so the second tap returns the player
        // to idle and the row to its play button.
        assertEquals(3, discover.player.getPlaybackState());
        dhol.performClick();
        assertEquals(1, discover.player.getPlaybackState());
        assertEquals(View.VISIBLE, dhol.findViewById(R.id.play_btn).getVisibility());
    }

    @Test
    public void usingASoundHandsItBackToTheRecorder() throws Exception {
        SoundPickerActivity picker = openPicker();
        FavoriteSoundFragment favourites = (FavoriteSoundFragment) SoundPickerActivity.fragments.get(1);
        waitFor(() -> favourites.soundList.size() == 1);
        View dhol = row(favourites.recyclerView, "Dhol Beat");
        // Using a sound first downloads it. The picker then finishes with code 1, SoundTitle s1
        // and ext mp3, and the file under filesDir/sound/mysound.mp3 has the server's content
        // length for s1.mp3.
        dhol.findViewById(R.id.done).performClick();
        waitFor(picker::isFinishing);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals("s1", result.getStringExtra("SoundTitle"));
        assertEquals("mp3", result.getStringExtra("ext"));
        File file = new File(picker.getFilesDir(), "sound/mysound.mp3");
        assertEquals(new URL(server.baseUrl() + "/media/s1.mp3").openConnection().getContentLength(), file.length());

        // Fed the picker's result, the recorder shows s1 in its static sound label and keeps the
        // downloaded file's path in songPath.
        shadowOf(recorder).receiveResult(request.intent, 1, result);
        assertEquals("s1", VideoMaker2Activity.soundLabel.getText().toString());
        assertEquals(file.getPath(), VideoMaker2Activity.songPath);
    }

    @Test
    public void aDiscoverSoundThatFailsToDownloadLeavesThePickerOpen() throws Exception {
        SoundPickerActivity picker = openPicker();
        SoundDiscoverFragment discover = (SoundDiscoverFragment) SoundPickerActivity.fragments.get(0);
        waitFor(() -> discover.soundList.size() == 3);
        View dhol = row(discover.soundRecycler.getChildAt(0).findViewById(R.id.horizontal_recylerview), "Dhol Beat");
        // With the server stopped the download fails. The wait dialog closes and a toast reports
        // the error, while the picker stays open and returns no result.
        server.stop();
        dhol.findViewById(R.id.done).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        assertFalse(picker.isFinishing());
        assertEquals("Something Went Wrong...!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFavouriteSoundThatFailsToDownloadLeavesThePickerOpen() throws Exception {
        SoundPickerActivity picker = openPicker();
        FavoriteSoundFragment favourites = (FavoriteSoundFragment) SoundPickerActivity.fragments.get(1);
        waitFor(() -> favourites.soundList.size() == 1);
        server.stop();  // the network drops before the tap
        row(favourites.recyclerView, "Dhol Beat").findViewById(R.id.done).performClick();
        // The latest dialog is the progress shown by the tap; once it closes, the failed request
        // has been handled.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertFalse(picker.isFinishing());
        assertEquals("Something Went Wrong...!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void originalSoundTrackViewerShowsItsSoundId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OriginalSoundTrackViewerActivity.class).putExtra("SoundId", "3");
        // The SoundId extra 3 is shown as "Video Id : 3", and no server reply is awaited.
        OriginalSoundTrackViewerActivity viewer = Robolectric.buildActivity(OriginalSoundTrackViewerActivity.class, intent).setup().get();
        assertEquals("Video Id : 3", viewer.soundIdView.getText().toString());
    }
}
