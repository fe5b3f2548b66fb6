package com.evnora.mojily.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnora.mojily.R;
import app.ui.progress.ProgressDialogBuilder;

import d.b.k.n;

import f.c.a.o;
import f.c.a.t.a;
import f.c.a.t.w.p0;
import f.c.a.t.w.x;
import f.c.a.x.d_2;
import f.c.a.x.i.g_2;

import io.paperdb.Paper;

import java.util.ArrayList;

/**
 * Shows one profile picture full screen with the "profilename" text. The badge icons and the
 * download button are always hidden on this screen.
 */
public class FullScreenImageActivity extends n
{

    public ImageView userImage;
    public ImageView isExpertIcon;
    public ImageView isSuperstarIcon;
    public ImageView isBusinessIcon;
    public TextView userNameText;
    public ImageView backButton;
    public ImageView downloadImage;
    public Context context;
    public String profilePicUrl="";
    public String profileName = "";

    public ProgressDialogBuilder loader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        context = FullScreenImageActivity.this;
        Paper.init(FullScreenImageActivity.this);
        if (r() != null) {
            r().f();
        }

        Intent intent = getIntent();
        profileName = intent.getStringExtra("profilename");
        profilePicUrl = intent.getStringExtra("profilepicurl");

        // The loader stays up until the image request reports either result. Both listener
        // callbacks cancel it.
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


        o d = (o) ((o) f.c.a.b.g(FullScreenImageActivity.this)
                .l(profilePicUrl)
                .d(x.a_3)).m(true);

        // Success and failure both dismiss the loader, so it closes whether the image loads or
        // fails. Returning false in both callbacks leaves the request's own handling in place.
        d_2 listener = new d_2() {
            @Override
            public boolean a(Object resource, Object model, g_2 target, a dataSource, boolean isFirstResource) {
                loader.cancel();
                return false;
            }

            @Override
            public boolean b(p0 e, Object model, g_2 target, boolean isFirstResource) {
                loader.cancel();
                return false;
            }
        };

        // Replace any previous listeners with this one
        d.H = null;
        // A new list holds only this listener, so no earlier listener on the request also fires.
        ArrayList listeners = new ArrayList<>();
        d.H = listeners;
        listeners.add(listener);

        d.t(userImage);

        // Badges are never shown here, whatever the profile.
        isExpertIcon.setVisibility(View.GONE);
        isBusinessIcon.setVisibility(View.GONE);
        isSuperstarIcon.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // The download button is hidden for every profile.
        downloadImage.setVisibility(View.GONE);

    }

}
