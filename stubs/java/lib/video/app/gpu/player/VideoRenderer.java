// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: the GLSurfaceView.Renderer of the video preview.
// When the GL surface is created it makes an external-OES texture and a SurfaceTexture on it and
// hands that to the SurfaceCallback on the main thread, so a player can decode into it. Each frame
// it takes the newest decoded image (so the player is never stalled by a full buffer queue) and
// clears the view to black: it draws nothing, and the filter is only kept.
package lib.video.app.gpu.player;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.filter.overlay.WatermarkOptions;

public class VideoRenderer implements GLSurfaceView.Renderer {
    public WatermarkOptions filter;
    public boolean filterChanged;
    private final SurfaceCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SurfaceTexture surfaceTexture;

    public VideoRenderer(WatermarkOptions filter, SurfaceCallback callback) {
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        final SurfaceTexture texture = new SurfaceTexture(textures[0]);
        surfaceTexture = texture;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSurfaceCreated(texture);
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // A new filter needs no set-up, since nothing is drawn with it.
        filterChanged = false;
        surfaceTexture.updateTexImage();
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
