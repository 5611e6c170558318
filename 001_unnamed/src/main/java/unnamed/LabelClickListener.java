package unnamed;

import android.view.View;

import com.tencent.pb.contact.view.NewContactEditContentItem;

/** A tap on the editor row's label offers the labels of its type. */
public class LabelClickListener implements View.OnClickListener {
    final NewContactEditContentItem item;

    public LabelClickListener(NewContactEditContentItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NewContactEditContentItem.callShowOptionsDialog(item);
    }
}
