/*
 * Tests the profile area: the own profile header and video tabs, follower and following lists,
 * other users' profiles, the posted-video player, deleting a video, the edit form with its checks,
 * photo upload, sign-out and paging. openProfile signs in as seed user 1, starts MainActivity on
 * the profile page and waits for the header and both tabs. next builds whatever activity was last
 * started from its own intent, so screens are chained as a user would open them. Results are
 * checked both on screen and on the server through post. The last test restarts the server with a
 * larger seed so the tabs must page.
 */
package com.evnora.mojily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mojily.activities.*;
import com.evnora.mojily.helper.GlobalClass;

import io.paperdb.Paper;

import java.io.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import mojily.server.MojilyServer;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.fragments.*;
import app.model.SortableClip;

/** Issue 6: own and other profiles, follow lists, the posted-video player, delete, edit profile, sign out. */
public class ProfileTest extends ServerTest {

    /**
     * Set by openProfile; next(main, ...) reads launches from it.
     */
    MainActivity main;

    /** Signs in as seed user 1: prefs UserId and the stored profile. */
    static void signIn() {
        Context c = RuntimeEnvironment.getApplication();
        // A UserId in the preferences makes the app start signed in. Paper must be initialised
        // before the profile fields are written.
        c.getSharedPreferences("shortvideomojly", Context.MODE_PRIVATE).edit().putString("UserId", "1").commit();
        Paper.init(c);
        Paper.book().write("user_name", "Asha Rao");
        Paper.book().write("user_mojilyid", "asharao");
        Paper.book().write("bio", "Dancing every day");
        Paper.book().write("user_image", "");
    }

    /** Starts the app signed in as seed user 1 and opens the profile page (5). */
    ProfileFragment openProfile() throws Exception {
        // With house ads on, MainActivity would start Mja first, and next's class check on the
        // following launch would fail.
        server.showHouseAds(false);
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_profile).performClick();
        ProfileFragment p = (ProfileFragment) MainActivity.fragments.get(5);
        // The header is ready when the progress layout is gone, and each tab is ready once its
        // list is non-null.
        waitFor(() -> p.progressLayout.getVisibility() == View.GONE
                && ((MyVideosFragment) ProfileFragment.profileTabFragments.get(0)).videoArray != null
                && ((LikedVideosFragment) ProfileFragment.profileTabFragments.get(1)).likedVideos != null);
        return p;
    }

    /** Builds the activity the given one started last, from the Intent it started it with. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // This pops the oldest unread launch, checks its class, and builds that activity with the
        // same intent so its extras arrive.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String texts(View... views) {
        // Joins texts with single spaces, for example "2 1 2 2".
        return Arrays.stream(views).map(ProfileTest::text).collect(Collectors.joining(" "));
    }

    static String ids(List<SortableClip> clips) {
        // Joins sortKeys with commas, for example "4,1".
        return clips.stream().map(c -> "" + c.sortKey).collect(Collectors.joining(","));
    }

    static void idle() {
        // Advances the main looper's clock by 100 ms, running anything that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls a video tab to its last tile until it shows each of the reply's videos once, a page a scroll. */
    static void scrollToEnd(RecyclerView list, List<SortableClip> shown, int all) {
        while (shown.size() < all) {
            int before = shown.size();
            // Scrolling to the last shown tile is what asks for the next page.
            list.scrollToPosition(before - 1);
            idle();
            // Each scroll must add between 1 and 16 tiles, so paging both advances and stays
            // within one page.
            assertTrue(shown.size() > before && shown.size() <= before + 16);
        }
        // Every video in the reply must have been shown.
        assertEquals(all, shown.stream().map(c -> c.sortKey).distinct().count());
    }

    /**
     * A single 30 ms press at a time the caller chooses, so tests control the spacing between
     * taps.
     */
    static void tap(View v, long at) {
        v.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(at, at + 30, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    void chooseMenu(ProfileFragment p, int item) {
        p.menuButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item listener is called directly, as the popup is not clicked through.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idle();
    }

    /** Own profile, followers count: the followers list of user 1 (Ravi, who user 1 does not follow; Meera, who they do). */
    FollowersFragment openFollowers(ProfileFragment p) throws Exception {
        // The followers count opens the list screen on tab 1.
        p.followersLayout.performClick();
        UsersListOfFollowingsFollowersActivity list = next(main, UsersListOfFollowingsFollowersActivity.class);
        assertEquals(1, list.viewPager.getCurrentItem());
        assertEquals(1, list.tabLayout.getSelectedTabPosition());
        FollowersFragment f = (FollowersFragment) UsersListOfFollowingsFollowersActivity.fragments.get(1);
        // Both the data and the two rows must be present before rows are clicked.
        waitFor(() -> f.followers.size() == 2 && f.followerList.getChildCount() == 2);
        return f;
    }

    @Test
    public void ownProfileShowsStoredProfileCountsListsAndVideoTabs() throws Exception {
        ProfileFragment p = openProfile();
        // The header text comes from the Paper values written in signIn.
        assertEquals("Asha Rao @asharao Dancing every day", texts(p.usernameView, p.userIdView, p.bioView));
        // videos, following, followers, likes
        assertEquals("2 1 2 2", texts(p.postedVideoCountView, p.followingsCountView, p.followersCountView, p.likesCountView));
        p.profileImage.performClick();
        // The full-screen image screen receives the profile name.
        assertEquals("Asha Rao", next(main, FullScreenImageActivity.class).profileName);
        p.followingLayout.performClick();
        // The following count opens the same screen on tab 0.
        assertEquals(0, next(main, UsersListOfFollowingsFollowersActivity.class).viewPager.getCurrentItem());
        openFollowers(p);

        MyVideosFragment mine = (MyVideosFragment) ProfileFragment.profileTabFragments.get(0);
        LikedVideosFragment liked = (LikedVideosFragment) ProfileFragment.profileTabFragments.get(1);
        // Own videos come newest first, 4 then 1, and the liked tab holds video 3.
        assertEquals("4,1", ids(mine.videos));
        assertEquals("3", ids(liked.videos));
        // Tapping the second tile opens the player at position 1, which is video 1.
        mine.videoList.getChildAt(1).findViewById(R.id.ivVideothumb).performClick();
        UserPostedVideoListActivity player = next(main, UserPostedVideoListActivity.class);
        waitFor(() -> player.player != null);
        assertEquals(1, player.currentPosition);
        assertEquals(1, player.videoList.get(player.currentPosition).sortKey);
    }

    @Test
    public void followListFollowsFromARowRefreshesAndOpensTheProfile() throws Exception {
        FollowersFragment followers = openFollowers(openProfile());
        TextView ravi = followers.followerList.getChildAt(0).findViewById(R.id.btnFollowFollowing);
        // Row 0 is user 2, whom user 1 does not follow, and row 1 is user 3, whom user 1 does.
        assertEquals("Follow", text(ravi));
        assertEquals("Following", text(followers.followerList.getChildAt(1).findViewById(R.id.btnFollowFollowing)));
        FollowingsFragment following = (FollowingsFragment) UsersListOfFollowingsFollowersActivity.fragments.get(0);
        waitFor(() -> following.users.size() == 1);
        // The button flips after the server reply, but the following tab changes only on a pulled
        // refresh: from 1 to 2, then back to 1.
        ravi.performClick();
        waitFor(() -> text(ravi).equals("Following"));
        pull(following.refreshLayout);
        waitFor(() -> following.users.size() == 2);
        ravi.performClick();
        waitFor(() -> text(ravi).equals("Follow"));
        pull(following.refreshLayout);
        waitFor(() -> following.users.size() == 1);

        followers.followerList.getChildAt(0).findViewById(R.id.llUserName).performClick();
        ProfileViewActivity ravisProfile = next(followers.getActivity(), ProfileViewActivity.class);
        // The username area opens user 2's profile.
        assertEquals("Ravi Kumar @ravikumar", texts(ravisProfile.tvUsername, ravisProfile.tvUserId));
    }

    @Test
    public void otherProfileFollowsAndUnfollowsWithCounts() throws Exception {
        FollowersFragment followers = openFollowers(openProfile());
        followers.followerList.getChildAt(1).findViewById(R.id.ivProfile).performClick();
        ProfileViewActivity meera = next(followers.getActivity(), ProfileViewActivity.class);
        waitFor(() -> meera.rlProfileProgressBar.getVisibility() == View.GONE);
        // User 1 follows user 3, who has one follower.
        assertEquals("Unfollow 1", texts(meera.tvFollowUnfollow, meera.tvFollowersCount));
        meera.llFollowUnfollow.performClick();
        waitFor(() -> text(meera.tvFollowUnfollow).equals("Follow"));
        // The follower count drops together with the button text.
        assertEquals("Follow 0", texts(meera.tvFollowUnfollow, meera.tvFollowersCount));
        // The server's detail for user 3, as seen by user 1, must agree.
        assertTrue(post("getprofiledetail", "pvp1=3&pvp2=1").contains("\"IsFollowing\":\"0\""));
        meera.llFollowUnfollow.performClick();
        waitFor(() -> text(meera.tvFollowUnfollow).equals("Unfollow"));
        assertEquals("Unfollow 1", texts(meera.tvFollowUnfollow, meera.tvFollowersCount));
        assertTrue(post("getprofiledetail", "pvp1=3&pvp2=1").contains("\"IsFollowing\":\"1\""));

        meera.llFollowersLayout.performClick();
        Intent list = shadowOf(meera).getNextStartedActivity();
        // User 3's followers list opens for user 3 on tab 1.
        assertEquals("3 1", list.getStringExtra("userid") + " " + list.getIntExtra("TabIndex", -1));
        // ProfileViewActivity.fragments index 0 is the videos tab; user 3 has only video 3.
        MyVideosFragment videos = (MyVideosFragment) ProfileViewActivity.fragments.get(0);
        waitFor(() -> videos.videos != null && videos.videos.size() == 1);
        assertEquals("3", ids(videos.videos));
    }

    @Test
    public void backFromAProfileOpenedFromItTheFirstProfileActsForItsOwnUser() throws Exception {
        FollowersFragment followers = openFollowers(openProfile());
        followers.followerList.getChildAt(1).findViewById(R.id.ivProfile).performClick();
        ActivityController<ProfileViewActivity> meera = Robolectric.buildActivity(ProfileViewActivity.class,
                shadowOf(followers.getActivity()).getNextStartedActivity()).setup();
        meera.get().llFollowersLayout.performClick();
        UsersListOfFollowingsFollowersActivity list = next(meera.get(), UsersListOfFollowingsFollowersActivity.class);
        // Stopping the first profile mirrors it going to the back stack before another profile
        // opens.
        meera.pause().stop();
        FollowersFragment hers = (FollowersFragment) UsersListOfFollowingsFollowersActivity.fragments.get(1);
        // User 3's only follower is user 1.
        waitFor(() -> hers.followerList.getChildCount() == 1);
        hers.followerList.getChildAt(0).findViewById(R.id.ivProfile).performClick();
        // Opening user 1's profile replaces the static ProfileViewActivity.userId, which the first
        // profile must not use afterwards.
        assertEquals("1", next(list, ProfileViewActivity.class).userId);
        meera.restart().start().resume();  // back twice, to Meera's profile
        meera.get().llFollowingLayout.performClick();
        Intent following = shadowOf(meera.get()).getNextStartedActivity();
        // After coming back, the first profile must still launch lists for user 3 with user 3's
        // handle.
        assertEquals("3 meerashah", following.getStringExtra("userid") + " " + following.getStringExtra("UserName"));
    }

    @Test
    public void postedVideoPlayerPausesLikesCommentsAndOpensThePoster() throws Exception {
        // Video 3 has 999 comments: 998 more besides the seed's one.
        Object backend = ReflectionHelpers.getField(server, "backend");
        for (int i = 1; i < 999; i++) {
            ReflectionHelpers.callInstanceMethod(backend, "comment", ClassParameter.from(String.class, "2"),
                    ClassParameter.from(int.class, 3), ClassParameter.from(String.class, "Yum"));
        }
        ProfileFragment p = openProfile();
        // Page 1 of the profile's pager is the liked-videos tab.
        p.viewPager.setCurrentItem(1);
        idle();
        LikedVideosFragment liked = (LikedVideosFragment) ProfileFragment.profileTabFragments.get(1);
        liked.recyclerView.getChildAt(0).findViewById(R.id.ivVideothumb).performClick();
        UserPostedVideoListActivity player = next(main, UserPostedVideoListActivity.class);
        waitFor(() -> player.player != null);
        View item = player.layoutManager.findViewByPosition(0);
        View screen = item.findViewById(R.id.playerview);
        long t = SystemClock.uptimeMillis();
        // A single tap pauses playback, and a second single tap a second later resumes it. The
        // idle seconds keep the taps from being read as a double tap.
        tap(screen, t);
        assertFalse(player.player.getPlayWhenReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(screen, t += 1000);
        assertTrue(player.player.getPlayWhenReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Video 3 is liked by user 1: a double tap unlikes it, the like button likes it again.
        tap(screen, t += 1000);
        // These two taps, 150 ms apart, form a double tap.
        tap(screen, t + 150);
        // Video 3's only like was user 1's, so unliking leaves the liked flag 0 and 0 likes.
        assertEquals("0 0", player.videoList.get(0).flag + " " + player.videoList.get(0).videoLikes);
        waitFor(() -> !post("getlikedvideo", "lvlp1=1&lvlp2=1").contains("\"VideoId\":3"));
        item.findViewById(R.id.like_layout).performClick();
        assertEquals("1", text(item.findViewById(R.id.like_txt)));
        waitFor(() -> post("getlikedvideo", "lvlp1=1&lvlp2=1").contains("\"VideoId\":3"));

        item.findViewById(R.id.comment_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView comments = sheet.findViewById(R.id.rvVideoComments);
        // The sheet lists all 999 comments.
        waitFor(() -> comments.getAdapter().getItemCount() == 999);
        assertEquals("999 Comments", text(sheet.findViewById(R.id.comment_count)));
        // The row's quick comment posts and raises the shown count; the list keeps the plain number.
        ((EditText) item.findViewById(R.id.message_edit)).setText("Tasty!");
        long threads = volleyThreads();
        item.findViewById(R.id.send_btn_layout).performClick();
        // The video's comment count rises at once, before the server replies.
        assertEquals("1000", player.videoList.get(0).videoComments);
        // Posting must not add request threads.
        assertEquals(threads, volleyThreads());
        waitFor(() -> post("getcommentlist", "msfcp1=3&msfcp2=GetList").contains("Tasty!"));
        // 1000 is shown abbreviated as "1.0k".
        assertEquals("1.0k", text(item.findViewById(R.id.comment_txt)));

        item.findViewById(R.id.user_pic).performClick();
        // The poster's avatar opens user 3's profile.
        assertEquals("3", next(player, ProfileViewActivity.class).userId);
    }

    @Test
    public void deletingOwnVideoRemovesItFromTheGridAndTheServer() throws Exception {
        openProfile();
        MyVideosFragment mine = (MyVideosFragment) ProfileFragment.profileTabFragments.get(0);
        // The first tile is video 4; confirming the dialog deletes it.
        mine.videoList.getChildAt(0).findViewById(R.id.ivVideoDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only video 1 is left in the grid.
        assertEquals("1", ids(mine.videos));
        waitFor(() -> !post("getmyvideo", "mvlp1=1&mvlp2=1").contains("\"VideoId\":4"));
    }

    /** Opens ProfileNameEditActivity from the given row, applies the edit and hands its result back. */
    static void editField(ProfileEditActivity edit, int row, Consumer<ProfileNameEditActivity> change) {
        edit.findViewById(row).performClick();
        Intent i = shadowOf(edit).getNextStartedActivity();
        // The field editor is built from the row's own intent so it gets the current value.
        ProfileNameEditActivity field = Robolectric.buildActivity(ProfileNameEditActivity.class, i).setup().get();
        change.accept(field);
        field.findViewById(R.id.iv_tick).performClick();
        // The editor's result must be handed back by hand so the form picks up the new value.
        shadowOf(edit).receiveResult(i, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
    }

    @Test
    public void editProfileSavesTheFormAndTheHeaderShowsIt() throws Exception {
        ProfileFragment p = openProfile();
        chooseMenu(p, R.id.action_edit_profile);
        // Peeking keeps the intent for the later receiveResult without consuming it, so next can
        // still pop it.
        Intent editIntent = shadowOf(main).peekNextStartedActivity();
        ProfileEditActivity edit = next(main, ProfileEditActivity.class);
        editField(edit, R.id.rl_name, f -> f.editText.setText("Asha R"));
        editField(edit, R.id.rl_username, f -> f.editText.setText("asha_r"));
        editField(edit, R.id.rl_bio, f -> f.editText.setText("Dance, daily!"));
        editField(edit, R.id.rl_gender, f -> f.femaleButton.setChecked(true));
        edit.findViewById(R.id.rl_dob).performClick();
        // The picker's month is zero-based, so month 6 appears as 7 in the text.
        edit.datePicker.updateDate(1990, 6, 15);
        edit.dateDialog.findViewById(R.id.ok).performClick();
        assertEquals("15-7-1990", text(edit.dobText));
        edit.tickView.performClick();
        // The tick saves the whole form and closes the screen once the server accepts it.
        waitFor(edit::isFinishing);

        String row = post("searchuser", "sup1=asha_r&sup2=2");
        assertTrue(row, row.contains("\"Name\":\"Asha R\"") && row.contains("\"UserBio\":\"Dance, daily!\""));
        // Gender and date of birth are stored locally as well.
        assertEquals("Female 15-7-1990", Paper.book().read("gender") + " " + Paper.book().read("d_o_b"));
        // Returning RESULT_OK to MainActivity is what makes the profile header reload.
        shadowOf(main).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertEquals("Asha R Dance, daily!", texts(p.usernameView, p.bioView));
    }

    @Test
    public void editFormRefusesEmptyNamesBadCharactersAndFutureBirthDates() throws Exception {
        signIn();
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        editField(edit, R.id.rl_name, f -> {
            f.editText.setText("Asha-R_2 x!");
            f.editText.append("Asha-R_2 x");
            // The field must end up holding only the allowed text, with neither the "!" nor a
            // second copy.
            assertEquals("Asha-R_2 x", text(f.editText));
            f.editText.setText("");
        });
        edit.tickView.performClick();
        // An empty name is refused with a toast, and nothing is sent.
        assertEquals("Name cannot be left blank", ShadowToast.getTextOfLatestToast());
        editField(edit, R.id.rl_name, f -> f.editText.setText("Asha"));
        editField(edit, R.id.rl_username, f -> {
            f.editText.setText("asha rao");
            // A username with a space is not accepted at all, which leaves the field empty.
            assertEquals("", text(f.editText));
        });
        edit.tickView.performClick();
        assertEquals("Username cannot be left blank", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The server still holds the old name.
        assertTrue(post("searchuser", "sup1=asharao&sup2=2").contains("\"Name\":\"Asha Rao\""));

        edit.findViewById(R.id.rl_dob).performClick();
        Calendar today = Calendar.getInstance(); // the picker's max, today when it opened
        today.setTimeInMillis(edit.datePicker.getMaxDate());
        // This picks the first day of next year, which is past the picker's maximum.
        edit.datePicker.updateDate(today.get(Calendar.YEAR) + 1, 0, 1);
        edit.dateDialog.findViewById(R.id.ok).performClick();
        // The text then shows the maximum date instead, as day-month-year with a one-based month
        // and no padding.
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR), text(edit.dobText));
    }

    /** Stands in for the media store the gallery's picked image comes from. */
    public static class PickedImages extends ContentProvider {
        static File image;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data"});
            c.addRow(new Object[] {image.getPath()});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri u, String m) throws FileNotFoundException {
            return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void galleryPhotoIsCompressedUploadedAndShown() throws Exception {
        signIn();
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        PickedImages.image = new File(edit.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(PickedImages.image)) {
            // Writes a 1200x1600 JPEG at quality 100, so the uploaded copy can be shown to be
            // smaller.
            Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Registering under the "media" authority makes the picked content URI resolve to this
        // provider.
        Robolectric.setupContentProvider(PickedImages.class, "media");
        edit.findViewById(R.id.tv_edit_prof_pic).performClick();
        edit.photoDialog.findViewById(R.id.choose_photo).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // The URI's trailing path is never read, because query ignores all of its arguments.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The stored image path changes to a server media path only after the upload finishes.
        waitFor(() -> GlobalClass.getUserImage(edit).contains("/media/u1-"));
        assertEquals("Successfully Upload Photo", ShadowToast.getTextOfLatestToast());
        // The copy saved under images/ in the cache must be smaller than the picked original.
        assertTrue(new File(edit.getCacheDir(), "images/picked.jpg").length() < PickedImages.image.length());
        // The server's user row must carry the same image path.
        assertTrue(post("searchuser", "sup1=asharao&sup2=2").contains(GlobalClass.getUserImage(edit)));
    }

    @Test
    public void signOutClearsTheStoredProfileAndReturnsHome() throws Exception {
        ProfileFragment p = openProfile();
        chooseMenu(p, R.id.action_logout);
        // Signing out returns to the home page.
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        // The stored id, name and handle are all cleared, so their concatenation is empty.
        assertEquals("", GlobalClass.getUserId(main) + GlobalClass.getUserName(main) + GlobalClass.getUserHandle(main));
    }

    @Test
    public void videoTabsShow15AndPageTheRestOnScrolling() throws Exception {
        Path dir = Files.createTempDirectory("seed");
        Files.createDirectories(dir.resolve("media"));
        Files.copy(Paths.get("stubs/server/media/seed.mp4"), dir.resolve("media/seed.mp4"));
        StringBuilder seed = new StringBuilder(new String(Files.readAllBytes(Paths.get("stubs/server/seed.txt")), "UTF-8"));
        // Adds videos 5 through 44 for user 1, each also liked by user 1. The own tab then has 2 +
        // 40 = 42 videos and the liked tab 1 + 40 = 41.
        for (int v = 5; v <= 44; v++) seed.append("video|").append(v).append("|1|1|0|0|clip\nlike|1|").append(v).append('\n');
        Files.write(dir.resolve("seed.txt"), seed.toString().getBytes("UTF-8"));
        // The server is restarted to load the new seed. The property is cleared once it has
        // started, and the app is pointed at the new base URL.
        server.stop();
        System.setProperty("mojily.server.seed", dir.resolve("seed.txt").toString());
        server = MojilyServer.start(0);
        System.clearProperty("mojily.server.seed");
        System.setProperty("mojily.server", server.baseUrl());

        ProfileFragment p = openProfile();
        MyVideosFragment mine = (MyVideosFragment) ProfileFragment.profileTabFragments.get(0);
        // The reply holds all 42 videos, but the grid starts with only the first page.
        assertEquals(42, mine.videoArray.length());
        // At least 15 tiles show at first, and not yet all of them.
        assertTrue(mine.videos.size() >= 15 && mine.videos.size() < 42);
        scrollToEnd(mine.videoList, mine.videos, 42);

        // Switching to the liked tab makes it load its own first page.
        p.viewPager.setCurrentItem(1);
        LikedVideosFragment liked = (LikedVideosFragment) ProfileFragment.profileTabFragments.get(1);
        assertTrue(liked.videos.size() >= 15 && liked.videos.size() < 41);
        scrollToEnd(liked.recyclerView, liked.videos, 41);
    }
}
