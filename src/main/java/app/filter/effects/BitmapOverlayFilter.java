package app.filter.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.filter.overlay.BaseOverlay;

/**
 * An overlay that draws a {@link Bitmap} on the canvas.
 */
public class BitmapOverlayFilter extends BaseOverlay {
	public Bitmap bitmap;

	/**
	 * Creates a new {@link BitmapOverlayFilter} instance with the given {@link Bitmap}.
	 */
	public BitmapOverlayFilter(final Bitmap bitmap) {
		super();
		this.bitmap = bitmap;
	}

	@Override
	public void onDraw(final Canvas canvas) {
		// A null or recycled bitmap draws nothing, so a failed decode leaves the frame unchanged.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		// Drawn unscaled at the top-left corner. Any part beyond the canvas is clipped.
		canvas.drawBitmap(bitmap,
			                 0,
				0,
			null);
	}
}
