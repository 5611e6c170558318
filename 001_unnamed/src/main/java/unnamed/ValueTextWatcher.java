package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.pb.contact.view.NewContactEditContentItem;

/**
 * The editor row's text: each edit drops the pending report and posts it again, so the list
 * hears of the change once the typing pauses (300 ms).
 */
public class ValueTextWatcher implements TextWatcher {
    final NewContactEditContentItem item;

    public ValueTextWatcher(NewContactEditContentItem item) {
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Runnable report = NewContactEditContentItem.getDelayedRunnable(item);
        NewContactEditContentItem.getMainHandler().removeCallbacks(report);
        NewContactEditContentItem.getMainHandler().postDelayed(report, 300L);
    }
}
