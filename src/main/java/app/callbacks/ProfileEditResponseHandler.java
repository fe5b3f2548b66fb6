package app.callbacks;

import android.widget.Toast;

import com.evnora.mojily.activities.ProfileEditActivity;

import g.a.a.a.e_2;

import io.paperdb.Book;
import io.paperdb.Paper;

/**
 * Handles success/error responses from the profile edit API call.
 */
public class ProfileEditResponseHandler extends f.i.a.a.q {
    public final ProfileEditActivity activity;

    public ProfileEditResponseHandler(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void i(int statusCode, e_2[] e_2s, String s) {
        // On success the field texts, exactly as displayed, are written to the Paper book before
        // the screen closes; "d_o_b" therefore gets the shown D-M-Y text, not dob.
        activity.loadingDialog.a();
        Book book = Paper.book();
        book.write("user_name", activity.nameText.getText().toString());
        book.write("user_mojilyid", activity.usernameText.getText().toString());
        book.write("bio", activity.bioText.getText().toString());
        book.write("d_o_b", activity.dobText.getText().toString());
        book.write("gender", activity.genderText.getText().toString());
        book.write("income", activity.incomeText.getText().toString());
        Toast.makeText(
                activity,
                "Profile Updated Successfully",
                Toast.LENGTH_LONG
        )
                .show();
        activity.finish();
    }

    @Override
    public void c(long l, long l1) {
        Math.round((100.0f * (float) l) / (float) l1);
    }

    @Override
    public void h(int statusCode, e_2[] e_2s, String s, Throwable throwable) {
        // A failure leaves the screen open and the stored values untouched, and shows only the
        // status code.
        activity.loadingDialog.a();
        Toast.makeText(activity, "Edit Fail : " + statusCode, Toast.LENGTH_SHORT).show();
    }
}
