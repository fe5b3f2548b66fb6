package app.filter.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * An overlay that draws a {@link Bitmap} on the canvas.
 */
public class CornerBitmapOverlay extends BaseOverlay {
	public CornerAlignment alignment;
	public Bitmap bitmap;

	/**
	 * Creates a new {@link CornerBitmapOverlay} instance with the given {@link Bitmap} and alignment.
	 */
	public CornerBitmapOverlay(final Bitmap bitmap,CornerAlignment alignment) {
		super();

		this.alignment = CornerAlignment.LEFT_TOP;

		this.bitmap = bitmap;
		this.alignment = alignment;


	}

	@Override
	public void onDraw(final Canvas canvas) {
		// A missing or recycled bitmap draws nothing. Canvas throws when asked to draw a recycled
		// bitmap.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		int targetWidth = 130;
		int targetHeight = 80;
		// The cases follow CornerAlignment's declaration order, so reordering its constants
		// changes where each alignment draws.
		switch (alignment.ordinal()) {
			case 3:
				// 27px in from the bottom-right corner
				canvas.drawBitmap(bitmap,
						canvas.getWidth() - 27 - bitmap.getWidth(),
						canvas.getHeight() - 27 - bitmap.getHeight(),
						null);
				break;
			case 2:
				// top-right corner
				canvas.drawBitmap(this.bitmap,
						canvas.getWidth() - bitmap.getWidth(),
						0,
						null);
				break;
			case 1:
				// bottom-left corner
				canvas.drawBitmap(this.bitmap,
						0,
						canvas.getHeight() - bitmap.getHeight(),
						null);
				break;
			case 0:
				// scale to 130x80, keep the scaled bitmap and draw it near the top-left corner
				Bitmap bit = bitmap;
				// Each axis is stretched on its own to 130x80, so the aspect ratio is not kept.
				// For example, a 260x80 source gives ratios 0.5 and 1.0.
				float ratioX = (float) targetWidth / bit.getWidth();
				float ratioY = (float) targetHeight / bit.getHeight();
				float middleX = 0.0f;
				float middleY = 0.0f;

				Matrix scaleMatrix = new Matrix();
				scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

				Bitmap scaledBitmap = Bitmap.createBitmap((int) targetWidth, (int) targetHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas2 = new Canvas(scaledBitmap);
				canvas2.setMatrix(scaleMatrix);
				canvas2.drawBitmap(bit, middleX, middleY, new Paint(Paint.FILTER_BITMAP_FLAG));
				// After the first draw the field holds the 130x80 copy, so later draws scale by
				// 1.0.
				this.bitmap = scaledBitmap;
				canvas.drawBitmap(this.bitmap,
						5.0f,
						10.0f,
						null);
				break;
		}
	}
}
