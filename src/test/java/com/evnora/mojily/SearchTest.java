/*
 * Drives the app's search screen against the test server: a query is typed and submitted through
 * the IME search action, and then the Videos and Users result pages are checked as their network
 * replies arrive. The search helper reads the SearchFragment from MainActivity's static fragment
 * list. The tests read result pages from SearchFragment's static pages list, so a page is read
 * again after a new search instead of being held across it.
 */
package com.evnora.mojily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.evnora.mojily.activities.MainActivity;
import com.evnora.mojily.activities.ProfileViewActivity;
import com.evnora.mojily.activities.UserPostedVideoListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.fragments.MyVideosFragment;
import app.fragments.ProfileFragment;
import app.fragments.SearchFragment;
import app.fragments.SoundSearchFragment;
import app.fragments.UserSearchFragment;
import app.fragments.VideoSearchFragment;
import app.model.SortableClip;

public class SearchTest extends AppPageTest {

    /**
     * Index 1 of MainActivity.fragments is the search screen, so the search tab must already be
     * showing. Setting the text starts nothing; only the IME search action submits it. waitFor
     * with a condition that is already true runs the main looper once, so the work posted by the
     * action is done before this returns. Server replies may still be pending, which is why
     * callers then wait on their own conditions.
     */
    SearchFragment search(String text) throws Exception {
        SearchFragment search = (SearchFragment) MainActivity.fragments.get(1);
        search.searchInput.setText(text);
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> true);
        return search;
    }

    @Test
    public void videosTabListsMatchesOpensATileAndLetsTheOwnerDelete() throws Exception {
        MainActivity main = startOn("1", R.id.navigation_search);
        SearchFragment search = search("DANCE");
        // The screen has three tabs, and the last is labelled Sound. The banner view is the
        // container's first child, and its placement id comes from the fb_banner string.
        assertEquals(3, search.tabLayout.getTabCount());
        assertEquals("Sound", search.tabLayout.getTabAt(2).getText());
        assertEquals(search.adView, search.adContainer.getChildAt(0));
        assertEquals(search.getString(R.string.fb_banner), search.adView.getPlacementId());
        VideoSearchFragment videos = (VideoSearchFragment) SearchFragment.pages.get(0);
        // Replies land on the main looper, so the count is polled rather than read once. The first
        // item's sortKey of 4 fixes the order the page shows.
        waitFor(() -> videos.videos.size() == 2);
        assertEquals(4, videos.videos.get(0).sortKey);
        assertEquals(View.INVISIBLE, videos.progressLayout.getVisibility());
        // The profile tab's own video grid, made after the search's, leaves the search's list alone.
        MainActivity.bottomNav.setSelectedItemId(R.id.navigation_profile);
        waitFor(() -> ((MyVideosFragment) ProfileFragment.profileTabFragments.get(0)).videoArray != null);

        // Tapping row 1 hands the whole result list to the player screen, not only the tapped
        // clip. Position 1 points into that list, whose item 1 has sortKey 1, and the player built
        // from the same intent holds both videos.
        row(videos.recyclerView, 1).findViewById(R.id.ivVideothumb).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(UserPostedVideoListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("Position", -1));
        List<SortableClip> list = (List<SortableClip>) opened.getBundleExtra("BUNDLE").getSerializable("videoList");
        assertEquals(1, list.get(1).sortKey);
        UserPostedVideoListActivity player = Robolectric.buildActivity(UserPostedVideoListActivity.class, opened).setup().get();
        assertEquals(2, player.videoList.size());

        View tile = row(videos.recyclerView, 0);
        // Row 0 can be deleted by the signed-in user, so its delete icon shows. Confirming the
        // alert's positive button sends the delete.
        assertEquals(View.VISIBLE, tile.findViewById(R.id.ivVideoDelete).getVisibility());
        tile.findViewById(R.id.ivVideoDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success is read from the server's own search for the same query. Once VideoId 4 is gone
        // there, the page's list must have dropped to one item.
        waitFor(() -> !post("getsearchedvideo", "sfp1=dance&sfp2=1").contains("\"VideoId\":4"));
        assertEquals(1, videos.videos.size());

        // This second search reuses the same SearchFragment, and the Videos page is read again
        // from pages. The one food result cannot be deleted, so its icon is GONE rather than
        // INVISIBLE.
        search("food");
        VideoSearchFragment others = (VideoSearchFragment) SearchFragment.pages.get(0);
        waitFor(() -> others.videos.size() == 1);
        assertEquals(View.GONE, row(others.recyclerView, 0).findViewById(R.id.ivVideoDelete).getVisibility());
        // Selecting the third tab and running the looper once is enough for the Sound page to be
        // created and attached.
        search.tabLayout.getTabAt(2).select();
        waitFor(() -> true);
        assertTrue(SearchFragment.pages.get(2) instanceof SoundSearchFragment);
        assertTrue(SearchFragment.pages.get(2).isAdded());
    }

    @Test
    public void usersTabWithEmptyTextFollowsRefreshesAndOpensAProfile() throws Exception {
        MainActivity main = startOn("1", R.id.navigation_search);
        // With empty text the Users page still lists users: targets 2 and 3 in that order, and the
        // second already has height 1.
        search("");
        UserSearchFragment users = (UserSearchFragment) SearchFragment.pages.get(1);
        waitFor(() -> users.users.size() == 2 && !users.refreshLayout.isRefreshing());
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 2; i++) ids.add(users.users.get(i).target);
        assertEquals("[2, 3]", ids.toString());
        assertEquals(1, users.users.get(1).height);

        View ravi = row(users.recyclerView, 0);
        // Row 0 is user 2, who is not yet followed. The label flips to Following only after the
        // reply, hence the wait, and the server's Following list for user 1 then holds UID 2.
        Button follow = ravi.findViewById(R.id.btnFollowFollowing);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        waitFor(() -> "Following".equals(follow.getText().toString()));
        assertTrue(post("getuserlist", "ffulp1=1&ffulp2=1&ffulp3=Following").contains("\"UID\":\"2\""));

        // After this reload row 0 also reports height 1. Row 1 (user 3) was followed from the
        // start, and unfollowing it removes UID 3 on the server.
        pull(users.refreshLayout);
        waitFor(() -> !users.refreshLayout.isRefreshing());
        assertEquals(1, users.users.get(0).height);
        Button unfollow = row(users.recyclerView, 1).findViewById(R.id.btnFollowFollowing);
        assertEquals("Following", unfollow.getText().toString());
        unfollow.performClick();
        waitFor(() -> "Follow".equals(unfollow.getText().toString()));
        assertFalse(post("getuserlist", "ffulp1=1&ffulp2=1&ffulp3=Following").contains("\"UID\":\"3\""));
        // Ravi, unfollowed elsewhere, is shown by the row that last showed "Following": it offers Follow again.
        post("addfollowingdetail", "afdp1=2&afdp2=1&afdp3=Unfollow");
        pull(users.refreshLayout);
        waitFor(() -> !users.refreshLayout.isRefreshing());
        assertEquals("Follow", ((Button) row(users.recyclerView, 0).findViewById(R.id.btnFollowFollowing)).getText().toString());

        // Tapping the name area opens the profile screen, with the row's user id and user name as
        // string extras.
        row(users.recyclerView, 0).findViewById(R.id.llUserName).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("userid"));
        assertEquals("ravikumar", opened.getStringExtra("username"));
    }
}
