// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: its bulge distortion filter. The stand-in renderer draws nothing.
package app.filter.overlay;

public class BulgeDistortionFilter extends WatermarkOptions {
}
