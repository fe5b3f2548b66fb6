/*
 * Shows the signed-in user's profile, filled from GlobalClass getters and from values stored with
 * Paper, and lets each field be edited. Name, username, bio, gender and income each open
 * ProfileNameEditActivity under their own request code. onActivityResult then writes the returned
 * text into the matching TextView and sets changed. Date of birth is picked in a dialog on this
 * screen. A new profile picture from the camera or gallery is uploaded at once through
 * uploadProfileImage. The tick button posts all text fields in one request, but only when changed
 * is set; otherwise it just closes the screen.
 */
package com.evnora.mojily.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evnora.mojily.R;
import com.evnora.mojily.helper.GlobalClass;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.callbacks.ProfilePhotoClickListener;
import app.callbacks.ChoosePhotoClickListener;
import app.callbacks.DialogDismissListener;
import app.callbacks.DatePickerClickListener;
import app.callbacks.ProfileEditResponseHandler;
import app.ui.progress.ProgressDialogBuilder;
import app.core.ImageCompressor;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class ProfileEditActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Request codes that onActivityResult switches on, so each must stay distinct. CAMERA_REQUEST
     * and GALLERY_REQUEST are handled there but are not started anywhere in this class.
     */
    private static final int CAMERA_REQUEST = 20;
    private static final int GALLERY_REQUEST = 21;
    private static final int NAME_EDIT_REQUEST = 101;
    private static final int USERNAME_EDIT_REQUEST = 102;
    private static final int BIO_EDIT_REQUEST = 103;
    private static final int INCOME_EDIT_REQUEST = 104;
    private static final int GENDER_EDIT_REQUEST = 105;
    public TextView nameText, usernameText, bioText, dobText, incomeText, paytmText, phoneText, editPicText, genderText;
    public RelativeLayout nameLayout, usernameLayout, bioLayout, dobLayout, paytmLayout, phoneLayout, genderLayout, incomeLayout;
    public ImageView profileImage, backView, tickView;

    /**
     * Current gender and income, kept apart from their TextViews so they can be passed as the
     * editor's starting value. Both are set in onCreate and replaced by editor results.
     */
    public String income, gender ;

    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    public Bitmap selectedBitmap;

    public Context context;

    public Button takePhotoButton, choosePhotoButton;

    public ProgressDialogBuilder loadingDialog;
    /**
     * Set when any editor returns RESULT_OK or when the date dialog is opened. The tick button
     * uses it to choose between posting the form and just finishing. Picture uploads do not depend
     * on it.
     */
    public boolean changed = false;
    public ProgressBar progressBar;
    public ImageCompressor fileCompressor;

    //region Choose Date Dialog Variables
    public String dob;
    /**
     * Public, and rebuilt on every tap of the date row. Each of the dialog's two buttons gets a
     * listener constructed with this activity.
     */
    public Dialog dateDialog;
    public DatePicker datePicker;
    //endregion

    public Dialog photoDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // Paper must be initialised before the Paper.book() reads further down.
        Paper.init(this);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        setContentView(R.layout.activity_profile_edit);

        nameText = (TextView) findViewById(R.id.tv_name);
        usernameText = (TextView) findViewById(R.id.tv_username);
        bioText = (TextView) findViewById(R.id.tv_bio);
        dobText = (TextView) findViewById(R.id.tv_dob);
        genderText = (TextView) findViewById(R.id.tv_gender);
        incomeText = (TextView) findViewById(R.id.tv_income);
        phoneText = (TextView) findViewById(R.id.tv_phone_number);
        profileImage = (ImageView) findViewById(R.id.iv_profile_pic);
        editPicText = (TextView) findViewById(R.id.tv_edit_prof_pic);
        paytmText = (TextView) findViewById(R.id.tv_paytm_number);
        backView = (ImageView) findViewById(R.id.iv_back);
        tickView = (ImageView) findViewById(R.id.iv_tick);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        nameLayout = (RelativeLayout) findViewById(R.id.rl_name);
        usernameLayout = (RelativeLayout) findViewById(R.id.rl_username);
        bioLayout = (RelativeLayout) findViewById(R.id.rl_bio);
        dobLayout = (RelativeLayout) findViewById(R.id.rl_dob);
        genderLayout = (RelativeLayout) findViewById(R.id.rl_gender);
        incomeLayout = (RelativeLayout) findViewById(R.id.rl_income);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone_number);
        paytmLayout = (RelativeLayout) findViewById(R.id.rl_paytm_number);

        nameLayout.setOnClickListener(this);
        usernameLayout.setOnClickListener(this);
        bioLayout.setOnClickListener(this);
        dobLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        editPicText.setOnClickListener(this);
        backView.setOnClickListener(this);
        tickView.setOnClickListener(this);
        paytmLayout.setOnClickListener(this);
        profileImage.setOnClickListener(this);

        tickView.setOnClickListener(this);

        bioText.setSelected(true);

        fileCompressor = new ImageCompressor(this);

        context = this;

        changed = false;

        // An empty stored URL leaves the layout's default picture. Glide's memory and disk caches
        // are both skipped, so every load fetches the image again.
        String imageUrl = GlobalClass.getUserImage(this);
        if (!imageUrl.equalsIgnoreCase("")) {
            // set the model to load
            Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(profileImage);
        }

        nameText.setText(GlobalClass.getUserName(context));
        usernameText.setText(GlobalClass.getUserHandle(context));

        String bio = GlobalClass.getUserBio(context);
        if (!bio.equalsIgnoreCase("")) {
            bioText.setText(bio);
        } else {
            bioText.setText("");
        }

        //region Set Text for Gender
        Paper.init(context);
        // Paper returns null for a missing key. Null and empty both fall back to Male, which is
        // also kept in gender so the editor opens with Male checked.
        gender = Paper.book().read("gender");
        if(gender == null || gender.isEmpty())
            gender = "";

        if(!gender.equalsIgnoreCase("")){
            genderText.setText(gender);
        } else {
            gender = "Male";
            genderText.setText("Male");
        }
        //endregion

        //region Set Text for DOB
        Paper.init(context);
        // With no stored date the placeholder DD-MM-YYYY is shown. The tick button posts that
        // placeholder text as DOB if no date is picked.
        String savedDob = Paper.book().read("d_o_b");
        if (savedDob == null || savedDob.isEmpty())
            savedDob = "";
        if (!savedDob.equalsIgnoreCase("")) {
            dobText.setText(savedDob);
        } else {
            dobText.setText("DD-MM-YYYY");
        }
        //endregion

        //region Set Text for Income Slab
        Paper.init(context);
        // A missing or empty income becomes "1" before it is shown and later handed to the editor
        // as its starting value.
        income = Paper.book().read("income");
        if (income == null || income.isEmpty())
            income = "1";
        if (!income.equalsIgnoreCase("")) {
            incomeText.setText(income);
        } else {
            income = getResources().getString(R.string.income_slab_1);
            incomeText.setText(income);
        }
        //endregion

        loadingDialog = new ProgressDialogBuilder(ProfileEditActivity.this , 20);
        // The loading dialog built above is shown by the tick button before the profile POST. It
        // is not shown for picture uploads.
        loadingDialog.setSize(50,50);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Name, username and bio share one editor screen. field_name selects the input it
            // shows, and field_value seeds it with the text currently displayed, not the stored
            // value.
            case R.id.rl_name:
                intent = new Intent(ProfileEditActivity.this, ProfileNameEditActivity.class);
                intent.putExtra("field_name", "Name");
                intent.putExtra("field_value", nameText.getText());
                startActivityForResult(intent, NAME_EDIT_REQUEST);
                break;
            case R.id.rl_username:
                intent = new Intent(ProfileEditActivity.this, ProfileNameEditActivity.class);
                intent.putExtra("field_name", "UserName");
                intent.putExtra("field_value", usernameText.getText());
                startActivityForResult(intent, USERNAME_EDIT_REQUEST);
                break;
            case R.id.rl_bio:
                intent = new Intent(ProfileEditActivity.this, ProfileNameEditActivity.class);
                intent.putExtra("field_name", "Bio");
                intent.putExtra("field_value", bioText.getText());
                startActivityForResult(intent, BIO_EDIT_REQUEST);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_tick:
                // With nothing edited the screen closes without a request. Name is checked before
                // username, so if both are blank only the name toast appears.
                if (changed) {
                    boolean flag = true;
                    try {
                        if (nameText.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(this, "Name cannot be left blank", Toast.LENGTH_SHORT).show();
                            flag = false;
                        } else if (usernameText.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(this, "Username cannot be left blank", Toast.LENGTH_SHORT).show();
                            flag = false;
                        }
                        // Every field is taken from the on-screen text, not from stored values,
                        // and sent under the server's parameter names.
                        if (flag) {
                            loadingDialog.show();
                            String uid = GlobalClass.getUserId(context);
                            RequestParams rp = new RequestParams();
                            rp.put("UID", uid);
                            rp.put("Name", nameText.getText().toString());
                            rp.put("UserUid", usernameText.getText().toString());
                            rp.put("Bio", bioText.getText().toString());
                            rp.put("DOB", dobText.getText().toString());
                            rp.put("Gender", genderText.getText().toString());
                            rp.put("Income", incomeText.getText().toString());
                            rp.put("MobNo", phoneText.getText().toString());

                            AsyncHttpClient client = new AsyncHttpClient();
                            // post returns before any reply arrives. The reply goes to
                            // ProfileEditResponseHandler, which is given this activity.
                            client.post(GlobalClass.getueun(), rp, new ProfileEditResponseHandler(this));
                        }
                    } catch (Exception e) {
                        // Any exception while building or sending the request becomes a toast
                        // carrying the exception's message.
                        Toast.makeText(this, "Upload Error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else
                    finish();
                break;
            case R.id.rl_dob:
                dateDialog = new Dialog(this);
                dateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dateDialog.setContentView(R.layout.dialog_date_picker);
                datePicker = (DatePicker) dateDialog.findViewById(R.id.date_picker);
                // The maximum date is now, so future dates cannot be chosen.
                datePicker.setMaxDate(new Date().getTime());
                Button cancel;
                cancel = (Button) dateDialog.findViewById(R.id.cancel);
                cancel.setOnClickListener(new DialogDismissListener(ProfileEditActivity.this));
                Button ok;
                ok = (Button) dateDialog.findViewById(R.id.ok);
                ok.setOnClickListener(new DatePickerClickListener(ProfileEditActivity.this));
                // The picker starts at today unless dob holds a date. dob is split on dashes and
                // read as month-day-year, so "03-15-1990" gives year 1990, month index 2 (Calendar
                // months start at 0) and day 15. Any failure, including fewer than three parts,
                // text that is not a number or a null dob, is caught and leaves today's date.
                Calendar calendar = Calendar.getInstance();
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                String[] dateArray;
                try {
                    if (!dob.isEmpty()) {
                        dateArray = dob.split("-");
                        mYear = Integer.valueOf(dateArray[2]);
                        mMonth = Integer.valueOf(dateArray[0]) - 1;
                        mDay = Integer.valueOf(dateArray[1]);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                datePicker.updateDate(mYear, mMonth, mDay);
                dateDialog.show();
                // changed is set as soon as the dialog opens, so pressing Cancel still makes the
                // tick button post the form.
                changed = true;
                break;
            case R.id.tv_edit_prof_pic:
                // A new dialog is built on every tap. The Take Photo and Choose Photo buttons each
                // get a listener that receives this activity.
                photoDialog = new Dialog(this);
                photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                photoDialog.setContentView(R.layout.dialog_choose_photo);
                takePhotoButton = (Button) photoDialog.findViewById(R.id.take_photo);
                choosePhotoButton = (Button) photoDialog.findViewById(R.id.choose_photo);
                takePhotoButton.setOnClickListener(new ProfilePhotoClickListener(this));
                choosePhotoButton.setOnClickListener(new ChoosePhotoClickListener(this));
                photoDialog.show();
                break;
            case R.id.rl_gender:
                intent = new Intent(ProfileEditActivity.this, ProfileNameEditActivity.class);
                intent.putExtra("field_name", "Gender");
                // Gender and income are passed from the fields rather than the TextViews. The
                // editor matches them against its radio labels.
                intent.putExtra("field_value", gender);
                startActivityForResult(intent, GENDER_EDIT_REQUEST);
                break;
            case R.id.rl_income:
                intent = new Intent(ProfileEditActivity.this, ProfileNameEditActivity.class);
                intent.putExtra("field_name", "Income");
                intent.putExtra("field_value", income);
                startActivityForResult(intent, INCOME_EDIT_REQUEST);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Editor results carry the new text under field_value_new. A null extra leaves the
        // TextView as it was, but changed is still set. A cancelled editor (result 0) changes
        // nothing.
        switch (requestCode) {
            case NAME_EDIT_REQUEST:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("field_value_new");
                    if (result != null) {
                        nameText.setText(result);
                    }
                    changed = true;
                }
                break;

            case USERNAME_EDIT_REQUEST:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("field_value_new");
                    if (result != null) {
                        usernameText.setText(result);
                    }
                    changed = true;
                }
                break;

            case BIO_EDIT_REQUEST:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("field_value_new");
                    if (result != null) {
                        bioText.setText(result);
                    }
                    changed = true;
                }
                break;

            case INCOME_EDIT_REQUEST:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("field_value_new");
                    // income and gender are assigned before the null check. A missing extra
                    // therefore sets the field to null while the TextView keeps its old text.
                    income = result;
                    if (result != null) {
                        incomeText.setText(result);
                    }
                    changed = true;
                }
                break;

            case GENDER_EDIT_REQUEST:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("field_value_new");
                    gender = result;
                    if (result != null) {
                        genderText.setText(result);
                    }
                    changed = true;
                }
                break;

            case GALLERY_REQUEST:
                if (resultCode == RESULT_OK) {
                    try {
                        // The chosen image is shown at once from the decoded bitmap. Its file path
                        // is then looked up through the content resolver and compressed with
                        // compress2. If compression throws an IOException, sendFile stays null and
                        // is still passed to uploadProfileImage. Any other failure in this block
                        // skips the upload.
                        Uri imageUri = data.getData();
                        selectedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                        profileImage.setImageBitmap(selectedBitmap);
                        File sendFile = null;

                        Uri uri = data.getData();
                        try {
                            sendFile = fileCompressor.compress2(new File(getPathFromUri(uri)));

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        uploadProfileImage(sendFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    // The camera returns a bitmap in the data extra. It is written as JPEG at
                    // quality 60 to saved_images/UserImage<uid>.jpg on external storage, replacing
                    // any earlier file. A write failure is only printed, and the upload of that
                    // file still runs.
                    selectedBitmap = (Bitmap) data.getExtras().get("data");
                    String id = GlobalClass.getUserId(context);
                    File dir = new File(Environment.getExternalStorageDirectory().toString() + "/saved_images");
                    dir.mkdirs();
                    File file = new File(dir, "UserImage" + id + ".jpg");
                    if (file.exists())
                        file.delete();
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                        // set the model to load
                        Glide.with(this).load(out).into(profileImage);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    uploadProfileImage(file);
                    profileImage.setImageBitmap(selectedBitmap);
                }
                break;

        }
    }

    /**
     * Posts the file as thumbToUpload, with the user id, to GlobalClass.getuepu(). On success the
     * response body is saved under user_image with Paper and loaded into profileImage as an image
     * address. The result is also set to -1 (RESULT_OK) so whoever started this screen learns of
     * the change. RequestParams.put throws FileNotFoundException for a file that does not exist,
     * which shows File Not Found. Other exceptions show a plain Error toast.
     */
    public final void uploadProfileImage(File thumbFile) {
        try {
            String uid = GlobalClass.getUserId(context);
            RequestParams rp = new RequestParams();
            rp.put("thumbToUpload", thumbFile);
            rp.put("UID", uid);

            AsyncHttpClient client = new AsyncHttpClient();
            client.post(GlobalClass.getuepu(), rp, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int status, Header[] headers, String response) {
                    Intent intent = new Intent();
                    ProfileEditActivity.this.setResult(-1, intent);
                    Paper.book().write("user_image", response);
                    // set the model to load
                    Glide.with(ProfileEditActivity.this.context).load(response).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(ProfileEditActivity.this.profileImage);
                    Toast.makeText(ProfileEditActivity.this, "Successfully Upload Photo", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    int percentage = Math.round(bytesWritten * 100.0f / totalSize);
                }

                @Override
                public void onFailure(int status, Header[] headers, String response, Throwable parseError) {
                    Toast.makeText(ProfileEditActivity.this, "Edit Fail : " + status, Toast.LENGTH_SHORT).show();
                }
            });

        } catch (FileNotFoundException e) {
            Toast.makeText(context, "File Not Found", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the content provider for the MediaStore DATA column of the picked image and returns the
     * first row's value. The cursor is closed whether or not the lookup succeeds. A provider
     * without that column makes getColumnIndexOrThrow throw IllegalArgumentException, which the
     * caller's outer catch swallows, so no upload happens.
     */
    public String getPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
