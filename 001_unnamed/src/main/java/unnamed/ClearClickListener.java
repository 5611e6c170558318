package unnamed;

import android.view.View;

import com.tencent.pb.contact.view.NewContactEditContentItem;

/** The editor row's clear button: the text goes; an already empty row asks the list to remove it (event 3). */
public class ClearClickListener implements View.OnClickListener {
    final NewContactEditContentItem item;

    public ClearClickListener(NewContactEditContentItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.isValueEmpty()) {
            item.onItemEvent(3, item);
        } else {
            NewContactEditContentItem.getEditText(item).setText("");
        }
    }
}
