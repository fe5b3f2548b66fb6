// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: its monochrome filter. The stand-in renderer draws nothing.
package app.filter.overlay;

public class MonochromeFilter extends WatermarkOptions {
}
