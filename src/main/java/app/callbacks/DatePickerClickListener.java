/*
 * Reads the activity's date picker when the confirm button is clicked, writes a month-first string
 * into activity.dob, rewrites it day-first for the dobText label and then closes dateDialog.
 */
package app.callbacks;

import android.widget.TextView;

import com.evnora.mojily.activities.ProfileEditActivity;

/**
 * DatePickerClickListener — OnClickListener for the date picker dialog confirm button.
 * Stores the date as M-D-Y and shows it as D-M-Y.
 */
public class DatePickerClickListener implements android.view.View.OnClickListener {
    public final ProfileEditActivity activity;

    public DatePickerClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // DatePicker.getMonth is zero-based, so 1 is added: picking 5 March 2001 gives dob
        // "3-5-2001".
        activity.dob =
                (activity.datePicker.getMonth() + 1)
                        + "-"
                        + activity.datePicker.getDayOfMonth()
                        + "-"
                        + activity.datePicker.getYear();

        TextView dateText = activity.dobText;
        String orginalDate = activity.dob;
        // Swapping the first two dash-separated parts turns "3-5-2001" into "5-3-2001"; an empty
        // string, or a split that throws, shows the placeholder "DD-MM-YYYY" instead.
        if (!orginalDate.isEmpty()) {
            String[] date = orginalDate.split("-");
            try {
                String swapDate = date[0];
                date[0] = date[1];
                date[1] = swapDate;
                orginalDate = date[0] + "-" + date[1] + "-" + date[2];
            } catch (Exception e) {
                e.getMessage();
                orginalDate = "DD-MM-YYYY";
            }
        } else {
            orginalDate = "DD-MM-YYYY";
        }

        dateText.setText(orginalDate);

        activity.dateDialog.dismiss();
    }
}
