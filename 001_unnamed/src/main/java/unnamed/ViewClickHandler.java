/*
 * Click listener shared by the views of HiddenViewController. Every click calls hide with the
 * context of the clicked view.
 */
package unnamed;

import android.view.View;

class ViewClickHandler
        implements View.OnClickListener {
    final HiddenViewController controller;

    ViewClickHandler(HiddenViewController paramHiddenViewController) {
        controller = paramHiddenViewController;
    }

    @Override
    public void onClick(View paramView) {
        controller.hide(paramView.getContext());
    }
}
