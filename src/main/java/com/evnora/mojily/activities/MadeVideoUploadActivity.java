/*
 * Prepares and uploads a recorded video. The "path" and "Command" extras give the video file and
 * the caller's command. A thumbnail taken from the video is shown on screen and saved as a PNG in
 * app storage, and the upload button sends both files with a description in one multipart request.
 * Users without a stored id are sent to LoginActivity first, and a storage permission check must
 * pass before the upload starts. Progress fills a bar and a percentage label. After a successful
 * response an interstitial ad runs, and onUploadComplete then clears the screen; for the "CVU"
 * command it also resets VideoMaker2Activity and deletes its working files.
 */
package com.evnora.mojily.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.evnora.mojily.R;
import com.facebook.ads.InterstitialAd;
import app.callbacks.AdLoadListener;
import app.core.MediaPaths;
import com.evnora.mojily.helper.GlobalClass;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class MadeVideoUploadActivity extends AppCompatActivity implements View.OnClickListener {


    public EditText descriptionInput;

    public ImageView thumbnailView;
    public String videoPath = "";
    public String thumbnailPath = "";
    /**
     * Taken from the "Command" extra; the value "CVU" makes onUploadComplete also clean up
     * VideoMaker2Activity.
     */
    public String command = "";
    public FrameLayout thumbnailFrame;
    public static Button uploadButton;


    public ProgressBar uploadProgressBar;
    public TextView progressPercent;
    public LinearLayout progressLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_made_video_upload);

        // Any exception in this block jumps to the toast and skips every later assignment,
        // including the progress views that uploadVideo uses.
        try {
            getSharedPreferences("shortvideomojly", MODE_PRIVATE).edit();

            Intent intent = getIntent();
            videoPath = intent.getStringExtra("path");
            command = intent.getStringExtra("Command");
             uploadButton = (Button) findViewById(R.id.btnmvUpload);
            uploadButton.setOnClickListener(this);

            descriptionInput = (EditText) findViewById(R.id.tvmvDescription);
            thumbnailView = (ImageView) findViewById(R.id.ivmvThumbnail);

            thumbnailFrame = (FrameLayout) findViewById(R.id.flThumbnail);
            thumbnailFrame.setOnClickListener(this);

            // Returns null for a file it cannot read, which makes createScaledBitmap below throw.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            thumbnailView.setImageBitmap(bitmap);
            // Scaled to exactly 1080x1920 without filtering, whatever the video's own aspect ratio
            // is.
            Bitmap thumbbnail = Bitmap.createScaledBitmap(bitmap, 1080, 1920, false);
            thumbnailPath = saveThumbnail(thumbbnail);


            descriptionInput.requestFocus();
            progressLayout = (LinearLayout) findViewById(R.id.layoutProgressbar);
            uploadProgressBar = (ProgressBar) findViewById(R.id.progressbarUpload);
            progressPercent = (TextView) findViewById(R.id.txtProgressPerc);
        } catch (Exception e) {
            Toast.makeText(this, "Something Wrong...!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.btnmvUpload:
                // Without a user id the login screen opens. It is started normally, not for a
                // result, so the upload button must be tapped again after signing in.
                if (GlobalClass.getUserId(MadeVideoUploadActivity.this).equalsIgnoreCase("")) {
                    intent = new Intent(MadeVideoUploadActivity.this, LoginActivity.class);
                    intent.putExtra("ActivityName", MadeVideoUploadActivity.class.getSimpleName());
                    startActivity(intent);
                } else if (GlobalClass.checkReadStoragePermission(MadeVideoUploadActivity.this, "Storage Permission Is Needed To Upload Video...!!")) {

                    descriptionInput.getText().toString().equalsIgnoreCase("");
                    try {
                        uploadVideo();
                    }catch (Exception e){
                        Toast.makeText(this, "Upload Error : "+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.flThumbnail:
                // Tapping the thumbnail previews the video in CcJA, the full-screen player.
                intent = new Intent(MadeVideoUploadActivity.this, CcJA.class);
                intent.putExtra("path", videoPath);
                startActivity(intent);
                break;
        }
    }

    /**
     * Writes to a fixed file name, so each thumbnail overwrites the previous one. Returns null
     * when writing fails; uploadVideo then throws while constructing its File, and onClick shows
     * that as an upload error toast.
     */
    public String saveThumbnail(Bitmap bitmap) {
        String path = null;
        try {
            String root = getFilesDir().toString();
            File myDir = new File(root + "/thumnail");
            myDir.mkdirs();

            File file = new File(myDir, "VideoThumbnail.png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            Uri outputFileUri = Uri.fromFile(file);
            // Tells the media scanner about the newly written file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(outputFileUri);
            sendBroadcast(intent);


            path = GlobalClass.getPathFromUri(MadeVideoUploadActivity.this, Uri.fromFile(file));
        } catch (Exception e) {
            Toast.makeText(this, "Image Can't Saved...!!", Toast.LENGTH_SHORT).show();
        }
        return path;
    }

    /**
     * Builds one multipart request with the video and thumbnail files plus four parameters, whose
     * key names come from GlobalClass. The progress area is shown before the request is sent.
     */
    public final void uploadVideo() {
        progressLayout.setVisibility(View.VISIBLE);

        String url = GlobalClass.getuploadvideov2();
        File videofile = new File(videoPath);
        File profilepic = new File(thumbnailPath);
        String userId = GlobalClass.getUserId(MadeVideoUploadActivity.this);

        ANRequest.MultiPartBuilder builder = AndroidNetworking.upload(url);
        builder.addMultipartFile(GlobalClass.uvp5(), videofile);
        builder.addMultipartFile(GlobalClass.pep0(), profilepic);

        builder.addMultipartParameter(GlobalClass.uvp1(), descriptionInput.getText().toString().trim());
        builder.addMultipartParameter(GlobalClass.uvp2(), "0");
        builder.addMultipartParameter(GlobalClass.uvp3(), userId);
        builder.addMultipartParameter(GlobalClass.uvp4(), "Public");


        // The tag lets this request be cancelled by name through AndroidNetworking.
        builder.setTag("myupload");
        builder.setPriority(Priority.HIGH);
        ANRequest request = builder.build();

        request.setUploadProgressListener(new UploadProgressListener() {
            @Override
            public void onProgress(long bytesSent, long bytesTotal) {
                //calculate progress
                int progress = Math.round(bytesSent * 100.0F / bytesTotal);
                // Progress is bytesSent * 100 / bytesTotal, rounded: 2,500,000 of 10,000,000 bytes
                // gives 25, shown as "25%".
                progressPercent.setText(progress + "%");
                uploadProgressBar.setProgress(progress);
            }
        });
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The interstitial comes first: AdLoadListener runs onUploadComplete once the ad is
                // closed or fails to load.
                ProgressDialog dialog = ProgressDialog.show(MadeVideoUploadActivity.this, "", "Please wait...");
                InterstitialAd interstitialAd = new InterstitialAd(MadeVideoUploadActivity.this, "YOUR_PLACEMENT_ID");
                interstitialAd.setAdListener(new AdLoadListener(MadeVideoUploadActivity.this, dialog, interstitialAd));
                interstitialAd.loadAd();
            }

            @Override
            public void onError(ANError error) {
                // A failed upload only hides the progress area; the description and file paths
                // stay, so the user can tap upload again.
                progressLayout.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Resets the fields and views, then finishes this screen. INVISIBLE keeps the space of the
     * hidden views in the layout.
     */
    public void onUploadComplete() {

        progressLayout.setVisibility(View.INVISIBLE);
        Toast.makeText(this, "Upload Successfully...!!", Toast.LENGTH_SHORT).show();

        videoPath = "";
        thumbnailPath = "";

        thumbnailView.setVisibility(View.INVISIBLE);

        uploadProgressBar.setProgress(0);
        descriptionInput.setText("");
        // For "CVU", this deletes the files in the raw video, final video and raw audio
        // directories, resets VideoMaker2Activity's static clip list, flags, progress bar and
        // buttons, and finishes the activity held in its appContext.
        if (command.equalsIgnoreCase("CVU")) {
            GlobalClass.deleteFilesInDirectory(MediaPaths.getRawVideoDir(this));
            GlobalClass.deleteFilesInDirectory(MediaPaths.getFinalVideoDir(this));
            GlobalClass.deleteFilesInDirectory(MediaPaths.getRawAudioDir(this));
            VideoMaker2Activity.progressBar.reset();
            VideoMaker2Activity.clips = new ArrayList<>();
            VideoMaker2Activity.isPreviewing = false;
            VideoMaker2Activity.isProcessing = false;
            VideoMaker2Activity.deleteButton.setVisibility(View.INVISIBLE);
            VideoMaker2Activity.completeButton.setVisibility(View.INVISIBLE);

            // The recorder screen is finished before this screen finishes on the last line.
            Activity a = (Activity) VideoMaker2Activity.appContext;
            a.finish();
        }
        finish();
    }

}
