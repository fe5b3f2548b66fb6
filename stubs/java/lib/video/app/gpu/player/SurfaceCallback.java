// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: receives the SurfaceTexture that VideoRenderer creates, on the main thread, so the
// caller can hand it to its player.
package lib.video.app.gpu.player;

import android.graphics.SurfaceTexture;

public interface SurfaceCallback {
    void onSurfaceCreated(SurfaceTexture surfaceTexture);
}
