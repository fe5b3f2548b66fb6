/*
 * An ImageView showing my_spinner that draws itself turned by rotation degrees about its centre.
 * Each time the view is attached to a window it sets attached and posts spinRunnable, which was
 * built with this view. Detaching clears attached. setAnimationSpeed rescales animationDelay from
 * its base value of 83.
 */
package com.evnora.mojily.customprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evnora.mojily.R;

import app.ui.progress.SpeedAdjustable;
import app.ui.progress.SpinRunnable;

public class SpinView extends ImageView implements SpeedAdjustable {

	public int animationDelay = 83;
	
	public SpinView(Context context) {
		super(context);
		setImageResource(R.drawable.my_spinner);
		spinRunnable = new SpinRunnable(this);
	}

	public SpinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.my_spinner);
		spinRunnable = new SpinRunnable(this);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		post(spinRunnable);
	}

	@Override
	public void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Rotating the canvas before super.onDraw makes the image itself appear turned. The pivot
		// is the view centre, rounded down to whole pixels by integer division.
		canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
	}

	@Override
	public void setAnimationSpeed(float scale) {
		// This is float division, so scale 2 gives 41 and scale 0.5 gives 166. A scale of 0 gives
		// Infinity, which the cast turns into Integer.MAX_VALUE.
		animationDelay = (int) (83 / scale);
	}

	public float rotation;
	public boolean attached;
	public Runnable spinRunnable ;

}
