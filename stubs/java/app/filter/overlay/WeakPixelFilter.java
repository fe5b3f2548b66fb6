// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: its weak pixel inclusion filter. The stand-in renderer draws nothing.
package app.filter.overlay;

public class WeakPixelFilter extends WatermarkOptions {
}
