// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: its contrast filter. The stand-in renderer draws nothing. The field starts at its
// neutral value.
package app.filter.overlay;

public class ContrastFilter extends WatermarkOptions {
    public float contrast = 1f;
}
