package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an ES 2.0 EGL config with at least the given depth and stencil sizes and exactly the
 * given colour sizes (falling back to the first ES 2.0 config when none matches exactly).
 */
public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private final int red;
    private final int green;
    private final int blue;
    private final int alpha;
    private final int depth;
    private final int stencil;

    public EglConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        this.depth = depth;
        this.stencil = stencil;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] spec = {EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        int[] count = new int[1];
        egl.eglChooseConfig(display, spec, null, 0, count);
        if (count[0] <= 0) {
            throw new IllegalArgumentException("No EGL configs match the ES 2.0 spec");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, spec, configs, count[0], count);
        for (EGLConfig config : configs) {
            int d = attr(egl, display, config, EGL10.EGL_DEPTH_SIZE);
            int s = attr(egl, display, config, EGL10.EGL_STENCIL_SIZE);
            if (d < depth || s < stencil) {
                continue;
            }
            if (attr(egl, display, config, EGL10.EGL_RED_SIZE) == red
                    && attr(egl, display, config, EGL10.EGL_GREEN_SIZE) == green
                    && attr(egl, display, config, EGL10.EGL_BLUE_SIZE) == blue
                    && attr(egl, display, config, EGL10.EGL_ALPHA_SIZE) == alpha) {
                return config;
            }
        }
        return configs[0];
    }

    private static int attr(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        int[] value = new int[1];
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
