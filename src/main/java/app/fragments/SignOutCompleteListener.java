/*
 * Runs when the Google sign-out task completes, whether it succeeded or failed, and clears the
 * local profile. It blanks the name view and the image, sets five shared-preference strings and
 * eight Paper entries to empty, then moves MainActivity's pager to the first page.
 */
package app.fragments;

import com.bumptech.glide.Glide;
import com.evnora.mojily.activities.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.paperdb.Book;
import io.paperdb.Paper;

public class SignOutCompleteListener implements OnCompleteListener<Void> {
    public final ProfileFragment owner;

    public SignOutCompleteListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<Void> task) {
        ProfileFragment profileFragment = this.owner;
        profileFragment.usernameView.setText("");

        Glide.with(profileFragment.getContext()).load("").into(profileFragment.profileImage);

        // Values are set to "" rather than removed, so later reads get an empty string instead of
        // a missing key.
        profileFragment.loader.editor.putString("UserId", "");
        profileFragment.loader.editor.commit();
        profileFragment.loader.editor.putString("UserName", "");
        profileFragment.loader.editor.commit();
        profileFragment.loader.editor.putString("UserProfileURL", "");
        profileFragment.loader.editor.commit();

        profileFragment.loader.editor.putString("UserEmail", "");
        profileFragment.loader.editor.commit();
        profileFragment.loader.editor.putString("UID", "");
        profileFragment.loader.editor.commit();

        Book book = Paper.book();
        // The Paper entries are likewise overwritten with "" rather than deleted.
        book.write("user_name", "");
        book.write("user_id", "");
        book.write("user_mojilyid", "");
        book.write("user_image", "");
        book.write("d_o_b", "");
        book.write("gender", "");
        book.write("income", "");
        book.write("bio", "");

        // viewPager is a static field on MainActivity, and index 0 is its first page.
        MainActivity.viewPager.setCurrentItem(0);
    }
}
