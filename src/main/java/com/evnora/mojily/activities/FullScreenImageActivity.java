/*
 * Shows a user's profile picture and name full screen, both passed in as intent extras. A progress
 * dialog appears first, and the Glide listener cancels it whether the image loads or fails. The
 * badge icons and the download button are hidden, and the back button closes the screen.
 */
package com.evnora.mojily.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evnora.mojily.R;
import app.ui.progress.ProgressDialogBuilder;

import io.paperdb.Paper;

public class FullScreenImageActivity extends AppCompatActivity
{

    public ImageView userImage;
    public ImageView isExpertIcon;
    public ImageView isSuperstarIcon;
    public ImageView isBusinessIcon;
    public TextView userNameText;
    public ImageView backButton;
    public ImageView downloadImage;
    public Context context;
    /**
     * Both are overwritten in onCreate by the extras, so each becomes null when its extra is
     * missing.
     */
    public String profilePicUrl="";
    public String profileName = "";

    public ProgressDialogBuilder loader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        context = FullScreenImageActivity.this;
        Paper.init(FullScreenImageActivity.this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        Intent intent = getIntent();
        profileName = intent.getStringExtra("profilename");
        profilePicUrl = intent.getStringExtra("profilepicurl");

        // Shown before the image request starts so that it covers the whole load; only the request
        // listener below cancels it.
        loader = new ProgressDialogBuilder(this, 20);
        loader.setSize(50, 50);
        loader.show();
        getSharedPreferences("shortvideomojly", MODE_PRIVATE).edit();

        userImage = (ImageView) findViewById(R.id.user_image);
        isExpertIcon = (ImageView) findViewById(R.id.is_expert);
        isSuperstarIcon = (ImageView) findViewById(R.id.is_superstar);
        isBusinessIcon = (ImageView) findViewById(R.id.is_business);
        userNameText = (TextView) findViewById(R.id.tv_userName);
        backButton = (ImageView) findViewById(R.id.iv_back);
        downloadImage = (ImageView) findViewById(R.id.download_image);

        userNameText.setText(profileName);


        // Glide's disk cache and memory cache are both skipped, so the picture is downloaded again
        // each time instead of being reused from an earlier view.
        RequestBuilder<Drawable> request = Glide.with(FullScreenImageActivity.this)
                .load(profilePicUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loader.cancel();
                // Returning false lets Glide still deliver the loaded image into userImage;
                // returning true would leave the view unset.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loader.cancel();
                // The dialog is cancelled on failure too, so a failed load does not leave it on
                // screen.
                return false;
            }
        };

        // Replace any previous listeners with this one
        // A new list holds only this listener, so no earlier listener on the request also fires.
        request.listener(listener).into(userImage);

        // This screen never shows the badges, whatever the layout's default visibility is.
        isExpertIcon.setVisibility(View.GONE);
        isBusinessIcon.setVisibility(View.GONE);
        isSuperstarIcon.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the screen the same way the system back action would.
                onBackPressed();
            }
        });

        // The download action is hidden as well.
        downloadImage.setVisibility(View.GONE);

    }

}
