/*
 * Interface with callbacks to set a view's selected state and to report a press.
 */
package unnamed;

import android.view.View;

public interface ViewSelectionListener {

    void setViewSelected(View view, boolean selected);

    void onViewPressed(View view);

}
