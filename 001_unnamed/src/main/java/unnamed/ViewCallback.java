/*
 * Callback that receives a single View through onView.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {
	public void onView(View v);
}
