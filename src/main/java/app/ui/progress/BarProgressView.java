/*
 * Draws determinate progress as a horizontal pill: a 2 dp white outline around the view and a
 * filled white bar inside it whose right edge follows progress. The view measures a fixed 100 by
 * 20 dp. onSizeChanged sets the outline bounds, while the bar bounds are recomputed only in
 * setProgress, from the width and height at that moment.
 */
package app.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.evnora.mojily.helper.GlobalClass;

public class BarProgressView extends View implements ProgressView {
    public Paint progressPaint;
    public Paint backgroundPaint;

    public int max = 100;
    public int progress = 0;

    public float padding;

    public RectF backgroundBounds, progressBounds;

    public BarProgressView(Context context) {
        super(context);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(GlobalClass.dpToPx(2f,getContext()));
        progressPaint.setColor(Color.WHITE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.WHITE);


        padding = GlobalClass.dpToPx(5f,getContext());
        // Width and height are still 0 while constructing, so the bar is an empty rectangle until
        // setProgress runs.
        progressBounds = new RectF(padding,padding,(getWidth()-padding)*progress/max,getHeight()-padding);
        backgroundBounds = new RectF();
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        // The right edge is (width - padding) scaled by progress/max, e.g. width 300 px, padding
        // 15, 50 of 100 gives 142.5.
        progressBounds.set(padding,padding,(getWidth()-padding)*this.progress/max,getHeight()-padding);
        invalidate();
    }

    @Override
    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paints are used the other way round from their names: progressPaint strokes the
        // outline and backgroundPaint fills the bar.
        canvas.drawRoundRect(backgroundBounds, backgroundBounds.height() / 2, backgroundBounds.height() / 2, progressPaint);
        canvas.drawRoundRect(progressBounds, progressBounds.height() / 2, progressBounds.height() / 2, backgroundPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = GlobalClass.dpToPx(100f,getContext());

        int height = GlobalClass.dpToPx(20f,getContext());
        setMeasuredDimension(width,height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int stroke = GlobalClass.dpToPx(2F, getContext());
        backgroundBounds.set(stroke,stroke,w-stroke,h-stroke);
    }
}
