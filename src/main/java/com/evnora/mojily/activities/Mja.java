/*
 * Shows a single ad image loaded from the AdsPath intent extra, with a progress dialog that is
 * cancelled when the load succeeds or fails. The close button finishes the activity.
 */
package com.evnora.mojily.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evnora.mojily.R;
import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.progress.ProgressDialogBuilder;

public class Mja extends Activity
{

    public ImageView adImage;
    public Context context;
    public CircleImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mja);
        // Touches outside the window do not finish the activity, so the close button is the only
        // way to dismiss it from the screen.
        setFinishOnTouchOutside(false);

        context = this;
        adImage = (ImageView) findViewById(R.id.ivads);
        closeButton = (CircleImageView) findViewById(R.id.ivClose);

        Intent intent = getIntent();
        final String AdPath = intent.getStringExtra("AdsPath");

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // If there is no AdsPath extra, no load or progress dialog starts, and the view shows only
        // the close button.
        if(AdPath != null)
        {
            final ProgressDialogBuilder dialog = new ProgressDialogBuilder(context, 20);
            dialog.setSize(50,50);
            dialog.show();

            // Both the disk and memory caches are skipped, so each opening fetches the image
            // again.
            RequestBuilder<Drawable> request = Glide.with(context).load(AdPath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
            RequestListener<Drawable> listener = new RequestListener<Drawable>()
            {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                {
                    dialog.cancel();
                    // Returning false lets Glide still place the loaded image, or handle the
                    // failure, on the view as usual.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException p, Object model, Target<Drawable> target, boolean isFirstResource)
                {
                    dialog.cancel();
                    return false;
                }
            };

            request.listener(listener).into(adImage);
        }
    }


}
