/*
 * Launches MainActivity under Robolectric and polls until the first fragment, a HomeFragment,
 * holds videos or 15 seconds pass. It then draws the whole window into a 480 by 800 bitmap, writes
 * it as a PNG and prints every visible non-empty text in the view tree.
 */
package com.evnora.mojily;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnora.mojily.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.fragments.HomeFragment;

/**
 * The host's part of a start, for a person (see README): Robolectric creates AppController and
 * MainActivity as Android would, against the stand-in server that is already running
 * (-Dmojily.server). It waits for the start-up requests, saves target/start.png and prints the texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 0 of the static fragments list is cast to HomeFragment, so a different fragment
        // there throws ClassCastException before any waiting.
        HomeFragment home = (HomeFragment) MainActivity.fragments.get(0);
        long end = System.currentTimeMillis() + 15000;
        // Each pass runs the main looper's pending tasks, so results posted from other threads
        // reach the fragment, then sleeps 50 ms. Reaching the deadline does not fail the run; the
        // screen is captured as it stands.
        while (System.currentTimeMillis() < end && (home.videos == null || home.videos.isEmpty())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs work posted after the final check, before the view is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to the bitmap's 480 by 800, so the drawing fills the
        // whole image.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream constructor throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png; texts on the screen:");
        printTexts(root);
    }

    static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree. Texts print in
        // pre-order, each parent before its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
