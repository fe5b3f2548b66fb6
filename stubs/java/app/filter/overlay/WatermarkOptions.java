// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: its base GL filter (the library's GlFilter; GlFilter and WatermarkOptions are one class).
// A plain instance is the pass-through filter. No shader is built, so program stays 0 (deleting
// program 0 is a no-op in GLES20.glDeleteProgram).
package app.filter.overlay;

public class WatermarkOptions {
    public int program;
}
