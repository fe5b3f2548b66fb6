// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: its white-balance filter. The stand-in renderer draws nothing. The fields start at their
// neutral values.
package app.filter.overlay;

public class WhiteBalanceFilter extends WatermarkOptions {
    public float temperature = 0f;
    public float tint = 0f;
}
