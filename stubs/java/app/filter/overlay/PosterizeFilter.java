// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: its posterize filter. The stand-in renderer draws nothing.
package app.filter.overlay;

public class PosterizeFilter extends WatermarkOptions {
}
