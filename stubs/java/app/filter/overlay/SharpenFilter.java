// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: its sharpen filter. The stand-in renderer draws nothing. The field starts at its
// neutral value.
package app.filter.overlay;

public class SharpenFilter extends WatermarkOptions {
    public float sharpness = 0f;
}
