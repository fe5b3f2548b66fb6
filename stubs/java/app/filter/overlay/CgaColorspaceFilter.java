// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: its CGA colour-space filter. The stand-in renderer draws nothing.
package app.filter.overlay;

public class CgaColorspaceFilter extends WatermarkOptions {
}
