/*
 * Holds one GL framebuffer name created at construction. bind binds it, and unbind restores
 * framebuffer 0 on the same target.
 */
package app.gl.buffer;

import android.opengl.GLES20;

import com.otaliastudios.opengl.core.Egloo;

public final class FrameBuffer {
    public final int id;

    public void bind() {
        GLES20.glBindFramebuffer(36160, this.id);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(36160, 0);
    }

    public FrameBuffer() {
        int[] textureHandles = new int[1];
        GLES20.glGenFramebuffers(1, textureHandles, 0);
        // Construction must run on a thread that has a current GL context.
        Egloo.checkGlError("glGenFramebuffers");
        this.id = textureHandles[0];
    }
}
