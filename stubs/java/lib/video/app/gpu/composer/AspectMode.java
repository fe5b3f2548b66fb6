// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: how VideoProcessor fits the frame into the output. The stand-in copies the video
// unchanged, so the mode is only kept.
package lib.video.app.gpu.composer;

public enum AspectMode {
    PRESERVE_ASPECT_FIT
}
