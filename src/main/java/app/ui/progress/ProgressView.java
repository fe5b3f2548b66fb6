/*
 * Contract for views the builder can drive with a progress value and a maximum.
 */
package app.ui.progress;

public interface ProgressView {
    void setProgress(int progress);
    void setMax(int max);
}
