/*
 * Configures and controls a ProgressDialog2: it creates the dialog at once, holds its appearance
 * settings and offers fluent setters that write into the dialog, touching live views only when
 * they already exist. Every instance starts with the spin style, no dimming, a 10 dp radius, speed
 * 1, auto-dismiss on and no delay. show opens the dialog at once or posts a ShowDialogRunnable
 * after delay milliseconds; cancel sets the flag that runnable checks, closes a showing dialog and
 * drops pending posts. setProgress forwards to the current progress view and can dismiss.
 */
package app.ui.progress;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.evnora.mojily.R;
import com.evnora.mojily.customprogressbar.SpinView;

public class ProgressDialogBuilder {
    public Context context;
    public ProgressDialog2 dialog;
    /**
     * max is handed to the progress view on creation and is the dismiss threshold in setProgress.
     */
    public int max,color, animationSpeed;
    public float dimAmount,cornerRadius;
    public Handler handler;
    public boolean autoDismiss;
    public int delay;
    /**
     * Set by cancel and cleared by show; a delayed show checks it before opening the dialog.
     */
    public boolean cancelled;

    public ProgressDialogBuilder(Context context) {
        this.context = context;
        this.dialog = new ProgressDialog2(this,context);
        this.dimAmount = 0;
        this.color = context.getResources().getColor(R.color.cpb_default_color);
        this.animationSpeed = 1;
        this.cornerRadius = 10;
        this.autoDismiss = true;
        this.delay = 0;
        this.cancelled = false;
        setStyle(ProgressStyle.SPIN_INDETERMINATE);

    }

    public ProgressDialogBuilder(Context context,int theme) {
        this.context = context;
        this.dialog = new ProgressDialog2(this,context,theme);
        this.dimAmount = 0;

        this.color = context.getResources().getColor(R.color.cpb_default_color);
        this.animationSpeed = 1;
        this.cornerRadius = 10;
        this.autoDismiss = true;
        this.delay = 0;
        this.cancelled = false;
        setStyle(ProgressStyle.SPIN_INDETERMINATE);
    }


    /**
     * Set the progress value for determinate style
     */
    public void setProgress(int progress){
        if(dialog.progressView != null){
            dialog.progressView.setProgress(progress);
            // E.g. with max 100, setProgress(100) draws the full view and then dismisses; with
            // autoDismiss off the dialog stays.
            if(dialog.builder.autoDismiss && progress >= dialog.builder.max){
                dialog.dismiss();
            }
        }
    }

    /**
     * Set the message to display in the label view
     */
    public ProgressDialogBuilder setMessage(String message){
        dialog.labelText = message;
        // Before onCreate the label does not exist yet, and labelText carries the message for
        // onCreate to apply.
        if(dialog.label != null){
            dialog.label.setText(message);
            dialog.label.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Sets the size of the CustomProgressBar
     */
    public ProgressDialogBuilder setSize(int width,int height){
        dialog.width = width;
        dialog.height = height;
        // Before creation only the fields are set, and onCreate applies them because width is then
        // non-zero.
        if(dialog.backgroundLayout != null)
            dialog.updateBackgroundLayout(dialog.padding);
        return this;
    }

    /**
     * Sets the style of the CustomProgressBar
     */
    public ProgressDialogBuilder setStyle(ProgressStyle style){
        View view = null;
        switch (style) {
            case SPIN_INDETERMINATE: view = new SpinView(context); break;
            case PIE_DETERMINATE: view = new PieProgressView(context); break;
            case ANNULAR_DETERMINATE: view = new AnnularProgressView(context); break;
            case BAR_DETERMINATE: view = new BarProgressView(context); break;
        }
        if(view != null){
            // A view that is not a ProgressView clears progressView, so setProgress skips it; one
            // that is not SpeedAdjustable leaves speedView in place.
            if(view instanceof ProgressView){
                dialog.progressView = (ProgressView) view;
            } else {
                dialog.progressView = null;
            }
            if(view instanceof SpeedAdjustable){
                dialog.speedView = (SpeedAdjustable) view;
            }
            dialog.view = view;
            // Swap the view in place while the dialog is on screen
            if(dialog.isShowing()){
                dialog.container.removeAllViews();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.container.addView(view, params);
            }
        }
        return this;
    }

    /**
     * Show the dialog box
     */
    public ProgressDialogBuilder show(){
        // A dialog already showing is left alone, and cancelled is reset only when a new show
        // starts.
        if(!(dialog != null && dialog.isShowing())) {
            this.cancelled = false;
            if(delay == 0)
                this.dialog.show();
            else {
                // new Handler() binds to the calling thread's Looper, so show must be called on a
                // thread that has one, such as the main thread.
                handler = new Handler();
                handler.postDelayed(new ShowDialogRunnable(this), delay);
            }
        }
        return this;
    }

    public void cancel(){
        this.cancelled = true;
        if(context != null && dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        if(handler != null){
            // A null token removes every pending callback and message on this handler, including a
            // delayed show.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public enum ProgressStyle {
        SPIN_INDETERMINATE,
        PIE_DETERMINATE,
        ANNULAR_DETERMINATE,
        BAR_DETERMINATE
    }
}
