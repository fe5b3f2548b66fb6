/*
 * Async-http text handler for the profile edit request. On success it copies six edited fields
 * from the ProfileEditActivity's views into Paper's default book, shows a toast and finishes the
 * activity; on failure it shows the HTTP status and leaves the activity open for another try. Both
 * paths cancel loadingDialog first.
 */
package app.callbacks;

import android.widget.Toast;

import com.evnora.mojily.activities.ProfileEditActivity;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import io.paperdb.Book;
import io.paperdb.Paper;

/**
 * Handles success/error responses from the profile edit API call.
 */
public class ProfileEditResponseHandler extends TextHttpResponseHandler {
    public final ProfileEditActivity activity;

    public ProfileEditResponseHandler(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String s) {
        activity.loadingDialog.cancel();
        Book book = Paper.book();
        // Stored values come from what the views show, not from the server reply s; dobText holds
        // the day-first text, not the month-first dob string.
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
    public void onProgress(long l, long l1) {
        Math.round((100.0f * (float) l) / (float) l1);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
        activity.loadingDialog.cancel();
        Toast.makeText(activity, "Edit Fail : " + statusCode, Toast.LENGTH_SHORT).show();
    }
}
