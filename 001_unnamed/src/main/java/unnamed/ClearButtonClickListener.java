/*
 * Empties a text field and hides its clear view when the view with id input_num_delbtn is clicked;
 * clicks from any other view id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

final class ClearButtonClickListener implements View.OnClickListener {
    final EditText editText;
    final View clearView;

    ClearButtonClickListener(EditText editText, View clearView) {
        this.editText = editText;
        this.clearView = clearView;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_num_delbtn:
                // A null field skips both steps, so the clear view keeps its current visibility.
                if (editText != null) {
                    editText.setText("");
                    clearView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
