/*
 * Forwards every edit of the recipient editor to the controller. After each change it reads the
 * editor's getText2 value, trims surrounding whitespace and calls startSearch; the other two
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher {

    final ContactSearchController controller;

    SearchTextWatcher2(ContactSearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String searchText = controller.recipientEditor.getText2().toString().trim();
        controller.startSearch(searchText);
    }

}
