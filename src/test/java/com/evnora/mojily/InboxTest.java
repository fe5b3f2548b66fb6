/*
 * Tests the inbox page using AppPageTest's startOn and row helpers. Most tests call openInbox to
 * sign in as user 1, wait for the stored follow list and load the five notifications. find then
 * locates a note by kind and actor, so the tests do not depend on list order. The tests click
 * rows, the follow-back button and the read-all control, then check the launched intents, the row
 * colours and the server's notification list fetched through post.
 */
package com.evnora.mojily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.evnora.mojily.activities.MainActivity;
import com.evnora.mojily.activities.ProfileViewActivity;
import com.evnora.mojily.activities.UserPostedVideoListActivity;

import io.paperdb.Paper;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.fragments.InboxFragment;
import app.fragments.LoginFragment;
import app.model.NotificationItem;
import app.model.SortableClip;

public class InboxTest extends AppPageTest {

    /** Signed in as user 1 (followed by 2 and 3, who liked video 1 and 2 commented on it), once the follow list is stored. */
    InboxFragment openInbox() throws Exception {
        startOn("1", R.id.navigation_home);
        // Each row's follow-back button depends on this stored list, so the inbox must not load
        // before it is written.
        waitFor(() -> Paper.book().read("follow_user") != null);
        MainActivity.bottomNav.setSelectedItemId(R.id.navigation_inbox);
        // Index 4 of MainActivity.fragments is the inbox page.
        InboxFragment inbox = (InboxFragment) MainActivity.fragments.get(4);
        // There are five notes: follows from users 2 and 3, likes from users 2 and 3, and user 2's
        // comment.
        waitFor(() -> inbox.notifications != null && inbox.notifications.size() == 5 && !inbox.refreshLayout.isRefreshing());
        return inbox;
    }

    static int colour(View row) {
        // This assumes the row background is a plain ColorDrawable.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    int find(InboxFragment inbox, String kind, String actor) {
        for (int i = 0; i < inbox.notifications.size(); i++) {
            NotificationItem n = inbox.notifications.get(i);
            // Flags are "1"/"0" strings. Any kind other than "follow" or "like" is matched as a
            // comment.
            boolean match = kind.equals("follow") ? n.isFollow.equals("1") : kind.equals("like") ? n.isLike.equals("1") : n.isComment.equals("1");
            if (match && n.userUid.equals(actor)) return i;
        }
        // Fails the test when no note of that kind and actor exists.
        throw new AssertionError(kind + " " + actor);
    }

    @Test
    public void signedOutInboxOpensTheSignInOverlay() throws Exception {
        MainActivity main = startOn(null, R.id.navigation_inbox);
        // Signed out, the login fragment fills the blank container and the bottom bar is hidden.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_blank) instanceof LoginFragment);
        assertEquals(View.INVISIBLE, MainActivity.bottomNav.getVisibility());
        InboxFragment inbox = (InboxFragment) MainActivity.fragments.get(4);
        // The banner ad is still attached even though no notifications were loaded.
        assertEquals(inbox.adView, inbox.bannerAdContainer.getChildAt(0));
        assertNull(inbox.notifications);
    }

    @Test
    public void anEmptyInboxShowsTheEmptyCard() throws Exception {
        startOn("2", R.id.navigation_inbox);  // nobody followed user 2 or liked or commented on their video
        InboxFragment inbox = (InboxFragment) MainActivity.fragments.get(4);
        waitFor(() -> !inbox.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, inbox.noVideoCard.getVisibility());
    }

    @Test
    public void listShowsNotificationsAndOpeningOneMarksItReadAndOpensItsVideo() throws Exception {
        InboxFragment inbox = openInbox();
        assertEquals(View.VISIBLE, inbox.readAllTextView.getVisibility());
        int comment = find(inbox, "comment", "2");
        View row = row(inbox.notificationRecyclerView, comment);
        assertEquals("Ravi Kumar commented: Lovely moves!", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // An unread row has a tinted background, while read rows are opaque white.
        assertEquals(0xFFFDE2E2, colour(row));

        row.performClick();
        Intent opened = shadowOf(inbox.getActivity()).getNextStartedActivity();
        assertEquals(UserPostedVideoListActivity.class.getName(), opened.getComponent().getClassName());
        // The opened screen receives the video as a list under "videoList" inside the "BUNDLE"
        // extra.
        List<SortableClip> videos = (List<SortableClip>) opened.getBundleExtra("BUNDLE").getSerializable("videoList");
        assertEquals(1, videos.get(0).sortKey);
        assertEquals("1", videos.get(0).userId);

        // The mark-read request and the reload are separate requests: reload once the server has the mark.
        waitFor(() -> post("getnl", "NativeId=1").split("\"IsRead\":\"0\"").length == 5);
        pull(inbox.refreshLayout);
        waitFor(() -> !inbox.refreshLayout.isRefreshing());
        // The index found before the reload is reused, which relies on the server keeping the
        // notes in the same order.
        assertEquals("1", inbox.notifications.get(comment).isRead);
        assertEquals(0xFFFFFFFF, colour(row(inbox.notificationRecyclerView, comment)));
        assertEquals(4, inbox.notifications.stream().filter(n -> n.isRead.equals("0")).count());
    }

    @Test
    public void followNoteOpensTheProfileAndReadAllMarksEveryNoteRead() throws Exception {
        InboxFragment inbox = openInbox();
        int meera = find(inbox, "follow", "3");
        row(inbox.notificationRecyclerView, meera).performClick();
        Intent opened = shadowOf(inbox.getActivity()).getNextStartedActivity();
        assertEquals(ProfileViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("userid"));
        assertEquals("Meera Shah", opened.getStringExtra("profilename"));
        assertEquals("meerashah", opened.getStringExtra("username"));
        Robolectric.buildActivity(ProfileViewActivity.class, opened).setup();
        // Building the profile screen from the intent must set its static userId to the note's
        // actor.
        assertEquals("3", ProfileViewActivity.userId);

        inbox.readAllTextView.performClick();
        // Read-all only changes the server, and the retry control then reloads the list.
        waitFor(() -> !post("getnl", "NativeId=1").contains("\"IsRead\":\"0\""));
        inbox.retryTextView.performClick();
        waitFor(() -> !inbox.refreshLayout.isRefreshing());
        assertTrue(inbox.notifications.stream().allMatch(n -> n.isRead.equals("1")));
        // Marking notes read removes none of them.
        assertEquals(5, inbox.notifications.size());
    }

    @Test
    public void followBackFromARowFollowsAndHidesTheButton() throws Exception {
        InboxFragment inbox = openInbox();
        View ravi = row(inbox.notificationRecyclerView, find(inbox, "follow", "2"));
        View meera = row(inbox.notificationRecyclerView, find(inbox, "follow", "3"));
        // User 1 already follows user 3, whose id is in the stored "3," list, so that row offers
        // no follow-back.
        assertEquals(View.GONE, meera.findViewById(R.id.follow).getVisibility());
        View follow = ravi.findViewById(R.id.follow);
        assertEquals(View.VISIBLE, follow.getVisibility());

        follow.performClick();
        // followedUserIds is filled only after the server answers.
        waitFor(() -> inbox.followedUserIds.contains("2"));
        // Clicking the button must not also count as a click on the row.
        assertNull(shadowOf(inbox.getActivity()).getNextStartedActivity());
        assertEquals(View.GONE, row(inbox.notificationRecyclerView, find(inbox, "follow", "2")).findViewById(R.id.follow).getVisibility());
        // The stored list is comma-terminated, so a new id is appended as "2,".
        assertTrue(((String) Paper.book().read("follow_user")).contains("2,"));
        assertTrue(post("getuserlist", "ffulp1=1&ffulp2=1&ffulp3=Following").contains("\"UID\":\"2\""));
        // Following back leaves the note unread.
        assertFalse(inbox.notifications.get(find(inbox, "follow", "2")).isRead.equals("1"));
    }

    @Test
    public void rowsStripAnchorTagsAndFlagsDecideWhatARowOpens() throws Exception {
        InboxFragment inbox = openInbox();
        NotificationItem n = inbox.notifications.get(0);
        // The remark mixes anchor tags with other markup, and all flags are cleared so the row
        // should open nothing.
        n.remark = "<a href='u/2'>Ravi</a> and <a class=\"x\">Meera</a> liked <b>your</b> video";
        n.isRead = "1";
        n.isFollow = n.isLike = n.isComment = "0";
        inbox.notificationAdapter.notifyDataSetChanged();
        View row = row(inbox.notificationRecyclerView, 0);
        // Only the anchor tags are stripped; other tags stay as literal text.
        assertEquals("Ravi and Meera liked <b>your</b> video", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(0xFFFFFFFF, colour(row));
        assertEquals(View.GONE, row.findViewById(R.id.follow).getVisibility());

        row.performClick();
        assertNull(shadowOf(inbox.getActivity()).getNextStartedActivity());
        // With follow and like both set, the follow flag wins and the row opens a profile.
        n.isFollow = n.isLike = "1";
        row.performClick();
        assertEquals(ProfileViewActivity.class.getName(), shadowOf(inbox.getActivity()).getNextStartedActivity().getComponent().getClassName());
        n.isFollow = "0";
        row.performClick();
        // With like set alone, the row opens the video list.
        assertEquals(UserPostedVideoListActivity.class.getName(), shadowOf(inbox.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
