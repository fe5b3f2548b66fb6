/*
 * Draws determinate progress as a ring: a white arc from the top clockwise for the done part and a
 * grey arc for the rest, both 3 dp strokes. setProgress stores the value and redraws; setMax only
 * stores it, so a new maximum shows at the next draw. The view always measures 40 dp square, and
 * onSizeChanged insets the arc bounds by 4 dp on each side.
 */
package app.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.evnora.mojily.R;

import com.evnora.mojily.helper.GlobalClass;

public class AnnularProgressView extends View implements ProgressView {
    public Paint progressPaint;
    public Paint backgroundPaint;

    public int max = 100;
    public int progress = 0;

    public RectF bounds;

    public AnnularProgressView(Context context) {
        super(context);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(GlobalClass.dpToPx(3f,getContext()));
        progressPaint.setColor(Color.WHITE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(GlobalClass.dpToPx(3f,getContext()));
        backgroundPaint.setColor(context.getResources().getColor(R.color.cpb_grey_color));

        bounds = new RectF();
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Progress over max as degrees, e.g. 25 of 100 gives 90; max must be above zero.
        float sweep = progress * 360f / max;

        // 270 degrees is the top of the oval in Android's angles, so the white arc starts at
        // twelve o'clock and the grey one picks up where it ends to close the circle.
        canvas.drawArc(bounds,270,sweep,false,progressPaint);
        canvas.drawArc(bounds,270+sweep,360-sweep,false,backgroundPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = GlobalClass.dpToPx(40,getContext());
        // The measure specs are overridden, so the size is always 40 dp.
        setMeasuredDimension(size,size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int stroke = GlobalClass.dpToPx(4F, getContext());
        bounds.set(stroke,stroke,w-stroke,h-stroke);
    }
}
