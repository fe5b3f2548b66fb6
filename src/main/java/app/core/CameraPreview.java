/*
 * A SurfaceView that shows a live camera preview on its own surface. The constructor registers the
 * view as its holder's callback, so surfaceCreated binds the camera to the holder and starts the
 * preview. surfaceDestroyed stops the preview and then binds and starts it again on the same
 * holder.
 */
package app.core;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder holder;
    public Camera camera;

    public String tag = CameraPreview.class.getName();

    public CameraPreview(Context context, Camera cameraInstance) {
        super(context);
        camera = cameraInstance;
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // If the camera cannot bind to the surface, the IOException is dropped and the preview
            // never starts.
            e.getMessage();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a surface there is nothing to rebind to, so the method returns.
        if (this.holder.getSurface() == null){ return; }
        try {
            // A failed stop is ignored so that the rebind below is still tried.
            camera.stopPreview();
        } catch (Exception e) {
        }
        try {
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

}
