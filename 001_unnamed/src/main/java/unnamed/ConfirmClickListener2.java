/*
 * Click handler for a CallingInterruptMarkWindow that closes the window on a click of the ok_bt
 * view and ignores all other views.
 */
package unnamed;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
    final CallingInterruptMarkWindow owner;

    ConfirmClickListener2(CallingInterruptMarkWindow window) {
        owner = window;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_bt:
                owner.close();
                break;
            default:
                break;
        }
    }
}
