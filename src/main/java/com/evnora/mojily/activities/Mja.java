package com.evnora.mojily.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.evnora.mojily.R;
import com.evnora.mojily.utilities.CircleImageView;

import f.c.a.b;
import f.c.a.o;
import f.c.a.t.a;
import f.c.a.t.w.p0;
import f.c.a.t.w.x;
import f.c.a.x.d_2;
import app.ui.progress.ProgressDialogBuilder;

import java.util.ArrayList;

public class Mja extends Activity
{

    public ImageView adImage;
    public Context context;
    public CircleImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog has no title and ignores outside touches, so the close button is the only way
        // out.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mja);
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

        // Without an "AdsPath" extra nothing is loaded and only the close button is shown.
        if(AdPath != null)
        {
            final ProgressDialogBuilder dialog = new ProgressDialogBuilder(context, 20);
            dialog.setSize(50,50);
            dialog.show();

            o builder = b.e(context).i();
            builder.G = AdPath;
            builder.J = true;
            o request = (o) ((o) builder.d(x.a_3)).m(true);
            // Both callbacks cancel the progress dialog, so it is dismissed whichever way the load
            // ends.
            d_2 listener = new d_2()
            {
                @Override
                public boolean a(Object resource, Object model, f.c.a.x.i.g_2 target, a dataSource, boolean isFirstResource)
                {
                    dialog.cancel();
                    return false;
                }

                @Override
                public boolean b(p0 p, Object model, f.c.a.x.i.g_2 target, boolean isFirstResource)
                {
                    dialog.cancel();
                    return false;
                }
            };

            // The listener list is replaced by a new one holding only this listener.
            request.H = null;
            ArrayList list = new ArrayList();
            request.H = list;
            list.add(listener);
            request.t(adImage);
        }
    }


}
