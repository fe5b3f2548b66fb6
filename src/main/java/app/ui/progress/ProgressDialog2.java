/*
 * Dialog that shows the view chosen by a ProgressDialogBuilder, with optional label and detail
 * texts, on a rounded coloured background. The builder writes fields such as view, progressView,
 * labelText, width and height before showing; onCreate, which runs on first show, reads them
 * together with the builder's colour, corner radius, dim amount, max and speed to build the
 * window. Once created, the builder updates the live views directly instead. The second
 * constructor stores its theme argument as the padding rather than passing it to Dialog.
 */
package app.ui.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnora.mojily.R;
import com.evnora.mojily.customprogressbar.BackgroundLayout;

import com.evnora.mojily.helper.GlobalClass;

public class ProgressDialog2 extends Dialog {
    public final ProgressDialogBuilder builder;
    public ProgressDialog2(ProgressDialogBuilder builder, Context context) {
        super(context);
        this.builder = builder;
    }
    public ProgressDialog2(ProgressDialogBuilder builder, Context context, int theme) {
        super(context);
        this.builder = builder;
        padding = theme;
    }
    public SpeedAdjustable speedView;
    public ProgressView progressView;
    /**
     * width and height are in dp and stay 0 until setSize; padding is in pixels and defaults to
     * 16.
     */
    public int width,height,padding = 16;
    public FrameLayout container;
    public View view;
    public TextView label, detailsLabel;
    public String detailsText, labelText;
    public int textColor = Color.WHITE, detailsTextColor = Color.WHITE;
    public BackgroundLayout backgroundLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.prcb_layout);
        Window window = getWindow();
        // A transparent window lets the rounded background layout show as the dialog's own shape.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The builder starts dimAmount at 0, so nothing is dimmed unless a caller raises it.
        layoutParams.dimAmount = builder.dimAmount;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
        backgroundLayout = (BackgroundLayout)findViewById(R.id.background);
        backgroundLayout.color = builder.color;
        backgroundLayout.applyBackground(backgroundLayout.color, backgroundLayout.cornerRadius);
        // Corner radius is given in dp
        backgroundLayout.cornerRadius = GlobalClass.dpToPx(builder.cornerRadius, backgroundLayout.getContext());
        backgroundLayout.applyBackground(backgroundLayout.color, backgroundLayout.cornerRadius);
        // With no setSize call before creation the layout keeps its XML size.
        if(width != 0){
            updateBackgroundLayout(padding);
        }
        container = (FrameLayout)findViewById(R.id.container);
        // The style view is added only here; a setStyle call while the dialog shows swaps it into
        // the container itself.
        if(view != null){
            ViewGroup.LayoutParams layoutParamsC = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(view, layoutParamsC);
        }
        // Only max and speed are pushed here; progress values arrive later through the builder's
        // setProgress.
        if(progressView != null){
            progressView.setMax(builder.max);
        }
        if(speedView != null){
            speedView.setAnimationSpeed(builder.animationSpeed);
        }
        label = ((TextView)findViewById(R.id.label));
        if(label != null){
            // A message set before creation is shown now; without one the label is hidden until
            // setMessage shows it.
            if(labelText != null){
                label.setText(labelText);
                label.setTextColor(textColor);
                label.setVisibility(View.VISIBLE);
            }else{
                label.setVisibility(View.GONE);
            }
        }
        detailsLabel = (TextView) findViewById(R.id.details_label);
        if(detailsLabel != null){
            if(detailsText != null){
                detailsLabel.setText(detailsText);
                detailsLabel.setTextColor(detailsTextColor);
                detailsLabel.setVisibility(View.VISIBLE);
            }else{
                detailsLabel.setVisibility(View.GONE);
            }
        }
    }
    /**
     * padding is applied as given, while width and height go through GlobalClass.dpToPx.
     */
    public final void updateBackgroundLayout(int padding){
        ViewGroup.LayoutParams params = backgroundLayout.getLayoutParams();
        params.width = GlobalClass.dpToPx(width,getContext());
        params.height = GlobalClass.dpToPx(height,getContext());
        backgroundLayout.setLayoutParams(params);
        backgroundLayout.setPadding(padding, padding, padding, padding);
    }

}
