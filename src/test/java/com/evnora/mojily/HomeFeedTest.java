/*
 * Drives MainActivity's home page in Robolectric and checks playback, paging, likes, comments and
 * the screens a feed row opens. Every test first calls start, which can store a signed-in user,
 * builds the activity and waits for the home fragment's first videos. show then scrolls a chosen
 * row into place and returns its view for clicks and assertions. serverVideo and post read the
 * server's state back, so each check compares what the row shows with what the server recorded.
 */
package com.evnora.mojily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnora.mojily.activities.LoginActivity;
import com.evnora.mojily.activities.MainActivity;
import com.evnora.mojily.activities.ProfileViewActivity;
import com.google.android.exoplayer2.ui.PlayerView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import app.fragments.HomeFragment;
import app.model.SortableClip;

/** The home feed's jobs, driven through MainActivity's home page against the stand-in server. */
public class HomeFeedTest extends ServerTest {
    /**
     * Both fields are set by start, and every helper below reads them, so start must run first in
     * each test.
     */
    Activity activity;
    HomeFragment home;

    void start(String userId) throws Exception {
        if (userId != null) {
            // A UserId in the "shortvideomojly" preferences is what makes the app start signed in.
            // With a null id nothing is written, so the app starts signed out.
            RuntimeEnvironment.getApplication().getSharedPreferences("shortvideomojly", 0).edit()
                    .putString("UserId", userId).commit();
            // Paper must be initialised before its book is written. The stored name is the one the
            // comment sheet later shows for a new comment.
            Paper.init(RuntimeEnvironment.getApplication());
            Paper.book().write("user_name", "Ravi Kumar");
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 0 of MainActivity.fragments is the home page.
        home = (HomeFragment) MainActivity.fragments.get(0);
        // Waiting for the first load keeps indexOf and show from searching an empty list.
        waitFor(() -> home.videos != null && !home.videos.isEmpty());
    }

    int indexOf(int id) {
        // Linear search by sortKey that returns -1 when the id is not loaded.
        for (int i = 0; i < home.videos.size(); i++) if (home.videos.get(i).sortKey == id) return i;
        return -1;
    }

    /** Scrolls the feed to the row of the video (or an ad row for id -1) and returns that row. */
    View show(int id) throws Exception {
        int pos = -1;
        // Stops at the first match. A negative id selects the first ad row (layer 1), and any
        // other id selects the video with that sortKey.
        for (int i = 0; i < home.videos.size() && pos < 0; i++)
            if (id < 0 ? home.videos.get(i).layer == 1 : home.videos.get(i).sortKey == id) pos = i;
        // Each row is taken to be one list height tall, so the row's target offset is pos times
        // the height minus the current offset. For example, with height 800, pos 2 and offset 800,
        // the list scrolls down by 800.
        home.videoList.scrollBy(0, pos * home.videoList.getHeight() - home.videoList.computeVerticalScrollOffset());
        // An always-true wait is used only to let pending layout and binding settle before the row
        // is looked up.
        waitFor(() -> true);
        return home.layoutManager.findViewByPosition(pos);
    }

    /** The server's view of a video for a user: its VideoLikes, IsLiked and VideoCommets. */
    String serverVideo(int id, String me) {
        try {
            // The whole list is fetched as the given user, because IsLiked depends on who is
            // asking.
            JSONArray list = new JSONObject(post("getvideolisturl", "NativeId=" + me)).getJSONArray("mainvideolist");
            // There is no bound: an id that is missing runs past the end, and getJSONObject then
            // throws.
            for (int i = 0; ; i++) {
                JSONObject v = list.getJSONObject(i);
                if (v.getInt("VideoId") == id)
                    return v.getInt("VideoLikes") + " " + v.getInt("IsLiked") + " " + v.getInt("VideoCommets");
            }
        } catch (Exception e) {
            // Checked exceptions are wrapped so serverVideo can be called inside waitFor lambdas.
            throw new RuntimeException(e);
        }
    }

    Intent nextStarted() {
        // Each call consumes one started intent, so successive calls see successive launches in
        // order.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /**
     * Two 50 ms presses at the same point, 150 ms apart, are close enough for a gesture detector
     * to read as a double tap.
     */
    void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void visibleRowPlaysAndLeavingThePagePauses() throws Exception {
        start(null);
        View row = show(3);
        PlayerView playerView = row.findViewById(R.id.playerview);
        // The single shared player must be attached to the visible row's view and be playing.
        assertTrue(playerView.getPlayer() == home.player && home.player.getPlayWhenReady());
        assertTrue(home.player.getCurrentMediaItem().playbackProperties.uri.toString().endsWith("/v3.mp4"));
        // Video 3's view uses resize mode 0, while video 1's, checked next, uses 3.
        assertEquals(0, playerView.getResizeMode()); // landscape fits
        PlayerView first = show(1).findViewById(R.id.playerview);
        assertEquals(3, first.getResizeMode());
        assertTrue(first.getPlayer() == home.player && home.player.getPlayWhenReady());
        // Leaving for the search page must pause the player, and returning home must resume it.
        MainActivity.bottomNav.setSelectedItemId(R.id.navigation_search);
        waitFor(() -> true);
        assertFalse(home.player.getPlayWhenReady());
        MainActivity.bottomNav.setSelectedItemId(R.id.navigation_home);
        waitFor(() -> true);
        assertTrue(home.player.getPlayWhenReady());
    }

    @Test
    public void pullToRefreshReloadsTheFeedAndPlaysAgain() throws Exception {
        start(null);
        // The old player is kept so the test can tell that the refresh built a new one.
        Object old = home.player;
        // The comment is added straight on the server as user 3, so only a reload can reveal it.
        post("addcomment", "UID=3&VideoId=4&Comment=Nice&Command=Add");
        pull(home.refreshLayout);
        waitFor(() -> !home.refreshLayout.isRefreshing());
        // Video 4 had no comments, so the reloaded row must show "1".
        assertEquals("1", home.videos.get(indexOf(4)).videoComments);
        waitFor(() -> home.player != old);
        View row = home.layoutManager.findViewByPosition(0);
        assertTrue(((PlayerView) row.findViewById(R.id.playerview)).getPlayer() == home.player);
    }

    @Test
    public void loadMoreAtTheEndAddsNoDuplicatesAndKeepsTheOrder() throws Exception {
        start(null);
        int rows = home.videos.size();
        // Scrolling to the last loaded row is what triggers loading the next page.
        show(home.videos.get(rows - 1).sortKey);
        waitFor(() -> home.videos.size() > rows);
        List<Integer> ids = new ArrayList<>();
        // Only layer-0 rows are videos; ad rows are skipped here.
        for (SortableClip clip : home.videos) if (clip.layer == 0) ids.add(clip.sortKey);
        assertEquals("[4, 3, 2, 1]", ids.toString()); // newest first, as the server sends them
        // The row just before video 2 must be an ad slot (layer 1).
        assertEquals(1, home.videos.get(indexOf(2) - 1).layer); // the ad slot before the flagged video
    }

    @Test
    public void likeByButtonAndDoubleTapTogglesOnTheServer() throws Exception {
        start("2");
        View row = show(1);
        row.findViewById(R.id.like_layout).performClick();
        // The count changes at once, before the server answers. User 2 had already liked video 1,
        // so the button unlikes it and the count goes from 2 to 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.like_txt)).getText().toString());
        // On the server this shows as one like left, not liked by user 2, and one comment.
        waitFor(() -> serverVideo(1, "2").equals("1 0 1"));
        ViewGroup main = row.findViewById(R.id.mainlayout);
        int views = main.getChildCount();
        // The double tap likes the video again, which gives "2 1 1" on the server below.
        doubleTap(row.findViewById(R.id.playerview));
        // Exactly one view, the heart, is added to the row's main layout.
        assertEquals(views + 1, main.getChildCount()); // the heart
        waitFor(() -> serverVideo(1, "2").equals("2 1 1"));
        assertEquals("2", home.videos.get(indexOf(1)).videoLikes);
    }

    @Test
    public void signedOutLikeAndCommentOpenSignIn() throws Exception {
        start(null);
        View row = show(1);
        row.findViewById(R.id.like_layout).performClick();
        // A signed-out like is redirected to LoginActivity instead.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        doubleTap(row.findViewById(R.id.playerview));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        row.findViewById(R.id.comment_layout).performClick();
        // The comment sheet still opens when signed out; only sending is redirected.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.popup_window).getRootView();
        ((EditText) sheet.findViewById(R.id.message_edit)).setText("Hi");
        sheet.findViewById(R.id.send_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // This gives any request a chance to go out before the test checks that none landed.
        waitFor(() -> true);
        // Read as user 5, who never liked it, the video keeps its 2 likes and 1 comment.
        assertEquals("2 0 1", serverVideo(1, "5"));
    }

    @Test
    public void commentSheetListsAndPosts() throws Exception {
        start("2");
        View row = show(1);
        row.findViewById(R.id.comment_layout).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.popup_window).getRootView();
        TextView count = sheet.findViewById(R.id.comment_count);
        RecyclerView list = sheet.findViewById(R.id.rvVideoComments);
        // The seed's single comment loads into the sheet.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1 Comments", count.getText().toString());
        ((EditText) sheet.findViewById(R.id.message_edit)).setText("Great!");
        // The thread count before and after sending must match, so a post must not add request
        // threads.
        long threads = volleyThreads();
        sheet.findViewById(R.id.send_btn).performClick();
        waitFor(() -> count.getText().toString().equals("2 Comments"));
        assertEquals(threads, volleyThreads());
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Ravi Kumar", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvUserName)).getText().toString());
        // The feed row's own counter follows the sheet's count.
        assertEquals("2", ((TextView) show(1).findViewById(R.id.comment_txt)).getText().toString());
        // User 2 still likes video 1, and there are now two comments.
        assertEquals("2 1 2", serverVideo(1, "2"));
    }

    @Test
    public void posterOpensTheirProfile() throws Exception {
        start(null);
        show(3).findViewById(R.id.user_pic).performClick();
        Intent intent = nextStarted();
        assertEquals(ProfileViewActivity.class.getName(), intent.getComponent().getClassName());
        // The poster's user id travels as the "userid" extra.
        assertEquals("3", intent.getStringExtra("userid"));
        // Opening a profile pauses playback.
        assertFalse(home.player.getPlayWhenReady());
    }

    @Test
    public void musicShowsItsUnderDevelopmentNoticeAndDialog() throws Exception {
        start(null);
        show(1).findViewById(R.id.sound_name).performClick();
        // Tapping the sound name both shows the toast and opens the Confirm dialog; the positive
        // button must close it.
        assertEquals("Under Development", ShadowToast.getTextOfLatestToast());
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Confirm", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void adSlotRowShowsTheNativeAdView() throws Exception {
        start(null);
        View row = show(-1);
        // An ad row holds the ad view and no player.
        assertNotNull(row.findViewById(R.id.ad_view));
        assertNull(row.findViewById(R.id.playerview));
    }
}
