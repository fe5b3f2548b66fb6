/*
 * Draws determinate progress as a pie: a white wedge from the top clockwise covering progress/max
 * of the circle, inside a 2 dp white ring. setProgress redraws at once, while setMax takes effect
 * at the next draw. The view measures a fixed 40 dp square and insets the wedge by 4 dp on each
 * side.
 */
package app.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.evnora.mojily.helper.GlobalClass;

public class PieProgressView extends View implements ProgressView {

    public Paint fillPaint, strokePaint;

    public int max = 100;
    public int progress = 0;

    public RectF bounds;

    public PieProgressView(Context context) {
        super(context);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(GlobalClass.dpToPx(0.1f,getContext()));
        fillPaint.setColor(Color.WHITE);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(GlobalClass.dpToPx(2f,getContext()));
        strokePaint.setColor(Color.WHITE);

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
        float sweep = progress * 360f / max;
        // useCenter true closes the arc through the centre, giving a wedge; e.g. 50 of 100 fills
        // the right half from twelve to six o'clock.
        canvas.drawArc(bounds, 270, sweep, true, fillPaint);
        int stroke = GlobalClass.dpToPx(4F, getContext());
        // The ring radius is half the width less 4 dp, matching the wedge's inset; this assumes
        // the square size onMeasure asks for.
        canvas.drawCircle(getWidth()/2,getHeight()/2,getWidth()/2-stroke,strokePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = GlobalClass.dpToPx(40f,getContext());
        setMeasuredDimension(size,size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int stroke = GlobalClass.dpToPx(4F, getContext());
        bounds.set(stroke,stroke,w-stroke,h-stroke);
    }
}
