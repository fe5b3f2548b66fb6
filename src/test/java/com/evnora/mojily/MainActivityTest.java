/*
 * Tests MainActivity's startup and its top-level actions: the notification channel, the install
 * ping and house ad, the update dialog, registering a stored user and caching the follow lists,
 * bottom-bar paging with the record permission, and sign-in from both the profile page and
 * LoginActivity. The static helpers read the same preference file the app writes, build a fresh
 * activity, and build the account result that sign-in screens receive. Most checks wait on values
 * the server's replies write into preferences or Paper.
 */
package com.evnora.mojily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.evnora.mojily.activities.LoginActivity;
import com.evnora.mojily.activities.MainActivity;
import com.evnora.mojily.activities.Mja;
import com.evnora.mojily.activities.VideoMaker2Activity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTest {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shortvideomojly", Context.MODE_PRIVATE);
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent account(String id, String name, String email) {
        // The extras the sign-in result is read from: account id, display name and email.
        return new Intent().putExtra(GoogleSignIn.EXTRA_ID, id).putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name)
                .putExtra(GoogleSignIn.EXTRA_EMAIL, email);
    }

    @Test
    public void startMakesTheChannelRecordsTheInstallAndOpensTheHouseAd() throws Exception {
        MainActivity activity = start();
        // setup alone must create the channel named by activity.channelId.
        assertNotNull(activity.getSystemService(android.app.NotificationManager.class).getNotificationChannel(activity.channelId));
        // The install ping and the house-ad request are answered in either order.
        Intent[] ad = new Intent[1];
        waitFor(() -> {
            // Every started intent is drained on each poll and only the Mja one is kept, so other
            // launches cannot hide it.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; )
                if (Mja.class.getName().equals(i.getComponent().getClassName())) ad[0] = i;
            // Both the ad launch and the IsDownloaded flag from the install ping must have
            // arrived.
            return ad[0] != null && prefs().getBoolean("IsDownloaded", false);
        });
        assertTrue(ad[0].getStringExtra("AdsPath").startsWith(server.baseUrl()));
    }

    static List<AlertDialog> dialogsWith(String negative) {
        List<AlertDialog> found = new ArrayList<>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // This assumes every shown dialog is an androidx AlertDialog with a negative button.
            if (negative.equals(((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString())) found.add((AlertDialog) d);
        }
        return found;
    }

    @Test
    public void updateDialogOffersLaterOrExit() throws Exception {
        // false offers an optional update, whose negative button reads "Later"; true, below, makes
        // it forced, with "Exit".
        server.offerUpdate("https://example.com/mojily.apk", false);
        MainActivity normal = start();
        // A first start asks twice (no PreviouseTime yet): both replies come before the offer changes.
        waitFor(() -> dialogsWith("Later").size() == 2);
        AlertDialog later = dialogsWith("Later").get(0);
        // Choosing Later dismisses the dialog and leaves the activity running.
        later.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !later.isShowing());
        assertFalse(normal.isFinishing());

        server.offerUpdate("https://example.com/mojily.apk", true);
        MainActivity forced = start();
        // Only one dialog is expected from this second start.
        waitFor(() -> dialogsWith("Exit").size() == 1);
        dialogsWith("Exit").get(0).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Exit on a forced update finishes the activity.
        waitFor(forced::isFinishing);
    }

    @Test
    public void storedUserIsRegisteredAndFollowListsCached() throws Exception {
        prefs().edit().putString("UserId", "1").commit();
        start();
        waitFor(() -> prefs().getBoolean("IsRegistered", false)
                && Paper.book().read("follower_user") != null && Paper.book().read("follow_user") != null);
        // Both lists are cached as comma-terminated ids: user 1's followers are 2 and 3, and user
        // 1 follows 3.
        assertEquals("2,3,", Paper.book().read("follower_user"));
        assertEquals("3,", Paper.book().read("follow_user"));
    }

    @Test
    public void bottomNavigationOpensPagesAndRecordAsksForPermissions() throws Exception {
        MainActivity activity = start();
        MainActivity.bottomNav.setSelectedItemId(R.id.navigation_search);
        // Search is page 1, back returns to home at 0, and profile is page 5.
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        activity.onBackPressed();
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        MainActivity.bottomNav.setSelectedItemId(R.id.navigation_profile);
        assertEquals(5, MainActivity.viewPager.getCurrentItem());
        MainActivity.bottomNav.setSelectedItemId(R.id.navigation_record);
        // Record asks for permissions with request code 0 before anything is started.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Granting all three (0 is PERMISSION_GRANTED) starts VideoMaker2Activity.
        activity.onRequestPermissionsResult(0, MainActivity.requiredPermissions, new int[] {0, 0, 0});
        assertEquals(VideoMaker2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInFromTheProfilePageRegistersTheUser() throws Exception {
        MainActivity activity = start();
        MainActivity.bottomNav.setSelectedItemId(R.id.navigation_profile);
        // Idling lets the page switch build the profile fragment's views before btnLogin is looked
        // up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((Button) activity.findViewById(R.id.btnLogin)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The bar is hidden while the sign-in overlay is shown.
        assertEquals(View.INVISIBLE, MainActivity.bottomNav.getVisibility());
        activity.findViewById(R.id.sign_in_button).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignIn.ACTION_SIGN_IN_STANDIN, signIn.getAction());
        // This delivers the account as though the sign-in screen had returned it.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, account("g-77", "Kiran Das", "kiran9@example.com"));
        // A non-empty UserId appears only once registration with the server has finished.
        waitFor(() -> !prefs().getString("UserId", "").isEmpty());
        assertEquals("Kiran Das", Paper.book().read("user_name"));
        // Only the handle's prefix is checked, so any suffix added during registration is
        // accepted.
        assertTrue(((String) Paper.book().read("user_mojilyid")).startsWith("kiran"));
        assertTrue(prefs().getBoolean("IsRegistered", false));
    }

    @Test
    public void signInFromLoginActivityRegistersAndCloses() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_in_button).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, account("g-78", "Nila Roy", "nila@example.com"));
        waitFor(login::isFinishing);
        // A successful sign-in closes LoginActivity without an error toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Nila Roy", Paper.book().read("user_name"));
    }
}
