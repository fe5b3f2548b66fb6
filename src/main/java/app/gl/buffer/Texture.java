/*
 * Wraps one GL texture. It either adopts an existing id, or generates a new one and sets its
 * filtering and wrapping, allocating storage if sizes are given. bind activates the unit and binds
 * the target, unbind clears the target and switches back to a fixed unit, and delete frees the id.
 */
package app.gl.buffer;

import android.opengl.GLES20;

import com.otaliastudios.opengl.core.Egloo;
import com.otaliastudios.opengl.internal.GlKt;

public final class Texture {
    public final int id;
    public final int target;
    public final int unit;

    public void bind() {
        GLES20.glActiveTexture(this.unit);
        GLES20.glBindTexture(this.target, this.id);
        Egloo.checkGlError("bind");
    }

    public void unbind() {
        GLES20.glBindTexture(this.target, 0);
        GLES20.glActiveTexture(33984);
        Egloo.checkGlError("unbind");
    }

    public final void delete() {
        GLES20.glDeleteTextures(1, new int[]{this.id}, 0);
    }

    public Texture(int unit, int target, Integer id, Integer width, Integer height, Integer format, Integer internalFormat, Integer type) {
        this.unit = unit;
        this.target = target;
        // An adopted id is used as it is and never reconfigured; only a generated texture gets the
        // setup below.
        if (id != null) {
            this.id = id.intValue();
        } else {
            int[] textureHandles = new int[1];
            GLES20.glGenTextures(1, textureHandles, 0);
            Egloo.checkGlError("glGenTextures");
            this.id = textureHandles[0];
        }
        if (id == null) {
            bind();
            // Storage is allocated only when all five of width, height, format, internal format
            // and type are given; otherwise the texture has no image data.
            if (!(width == null || height == null || format == null || internalFormat == null || type == null)) {
                GLES20.glTexImage2D(target, 0, internalFormat.intValue(), width.intValue(), height.intValue(), 0, format.intValue(), type.intValue(), null);
            }
            // Minification uses nearest filtering and magnification uses linear filtering, and
            // both wrap axes get the same mode.
            GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GlKt.getGL_NEAREST());
            GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GlKt.getGL_LINEAR());
            GLES20.glTexParameteri(target, 10242, 33071);
            GLES20.glTexParameteri(target, 10243, 33071);
            Egloo.checkGlError("glTexParameter");
            unbind();
        }
    }

    // Bit 1 of options picks the default texture unit.
    private static int selectUnit(int unit, int options) {
        if ((options & 1) == 0) {
            return unit;
        }
        return 33984;
    }

    // Bit 2 of options picks the default texture target.
    private static int selectTarget(int target, int options) {
        if ((options & 2) == 0) {
            return target;
        }
        return 36197;
    }

    public Texture(int unit, int target, Integer id) {
        this(unit, target, id, (Integer) null, (Integer) null, (Integer) null, (Integer) null, (Integer) null);
    }

    public Texture(int unit, int target, Integer id, int options) {
        // This form always generates a new texture. With options 3, both the default unit and the
        // default target replace the ones given; with options 0, both pass through unchanged.
        this(selectUnit(unit, options), selectTarget(target, options), null, null, null, null, null, null);
    }
}
