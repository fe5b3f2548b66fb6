/*
 * Contract for views whose animation speed the dialog sets from the builder's animationSpeed.
 */
package app.ui.progress;

public interface SpeedAdjustable {
    void setAnimationSpeed(float scale);
}
