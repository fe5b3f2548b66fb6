// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: the filter that lets a subclass draw on a Canvas over each frame. The stand-in renderer
// draws nothing, so onDraw is never called by it.
package app.filter.overlay;

import android.graphics.Canvas;

public abstract class BaseOverlay extends WatermarkOptions {
    public abstract void onDraw(Canvas canvas);
}
