/*
 * Marker interface that adds nothing to SurfaceHolder.Callback.
 */
package unnamed;

import android.view.SurfaceHolder;

public interface FacetimeSurfaceHolderCallback extends SurfaceHolder.Callback {

}
