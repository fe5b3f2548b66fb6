/*
 * Animation step for a SpinView: each run turns it 30 degrees, wrapping at 360 (330 becomes 0),
 * redraws it, and reposts itself after animationDelay while the view stays attached.
 */
package app.ui.progress;

import com.evnora.mojily.customprogressbar.SpinView;

public class SpinRunnable implements Runnable {
    public final SpinView spinView;

    public SpinRunnable(SpinView spinView) {
        this.spinView = spinView;
    }

    @Override
    public void run() {
        spinView.rotation += 30f;
        spinView.rotation = spinView.rotation < 360 ? spinView.rotation : spinView.rotation-360;
        spinView.invalidate();
        if (spinView.attached) {
            spinView.postDelayed(this, spinView.animationDelay);
        }
    }
}
