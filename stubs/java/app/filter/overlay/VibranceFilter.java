// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: its vibrance filter. The stand-in renderer draws nothing. The field starts at its
// neutral value.
package app.filter.overlay;

public class VibranceFilter extends WatermarkOptions {
    public float vibrance = 0f;
}
