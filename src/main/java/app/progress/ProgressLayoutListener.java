/*
 * Runs once, after the progress bar is laid out. It removes itself, stores the bar's width in the
 * shared SegmentedProgressBar.barWidth and, when gradient colors exist, gives the progress paint a
 * diagonal gradient spanning the bar.
 */
package app.progress;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.ViewTreeObserver;

import com.evnora.mojily.progressbar.SegmentedProgressBar;

public class ProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SegmentedProgressBar bar;

    public ProgressLayoutListener(SegmentedProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onGlobalLayout() {

        // Removing itself first stops later layout passes from running this again.
        bar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        SegmentedProgressBar.barWidth = bar.getWidth();
        if (bar.gradientColors.length > 0) {
            Shader shader = new LinearGradient(0, 0, SegmentedProgressBar.barWidth, bar.getHeight(), bar.gradientColors, null, Shader.TileMode.MIRROR);
            bar.progressPaint.setShader(shader);
        }
    }
}
