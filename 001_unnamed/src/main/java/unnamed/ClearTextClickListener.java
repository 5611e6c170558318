/*
 * Click handler shared by two delete buttons: contacts_number1_delbtn empties the first field and
 * contacts_number2_delbtn empties the second, while any other view id does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener {
    final EditText firstInput;
    final EditText secondInput;

    ClearTextClickListener(EditText firstInput, EditText secondInput) {
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.contacts_number1_delbtn:
                // A null field is skipped silently, and each branch returns so no case falls
                // through to the next one.
                if (firstInput != null) {
                    firstInput.setText("");
                    return;
                }
                return;
            case R.id.contacts_number2_delbtn:
                if (secondInput != null) {
                    secondInput.setText("");
                    return;
                }
                return;
            default:
                return;
        }
    }
}
