/*
 * Click listener whose onClick does nothing; PhoneBookPickListener passes it to the
 * no-record-permission dialog as its click listener.
 */
package unnamed;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PhoneBookPickListener outer;

    NoOpClickListener(PhoneBookPickListener phonebookpicklistener) {
        outer = phonebookpicklistener;
    }

    @Override
    public void onClick(View view) {
    }
}
