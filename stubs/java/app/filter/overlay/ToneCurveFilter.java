// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: the tone-curve filter, built from a Photoshop .acv curve file. The stand-in renderer
// draws nothing, so the curve is not read; the stream is closed.
package app.filter.overlay;

import java.io.IOException;
import java.io.InputStream;

public class ToneCurveFilter extends WatermarkOptions {
    public ToneCurveFilter(InputStream input) throws IOException {
        input.close();
    }
}
