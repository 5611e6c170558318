package unnamed;

import android.view.SurfaceHolder;

/**
 * Surface events a capture or video view hands on to its user (created, changed, destroyed).
 */
public interface SurfaceCallback extends SurfaceHolder.Callback {
}
