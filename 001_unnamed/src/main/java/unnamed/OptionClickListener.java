package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.view.NewContactEditContentItem;

/** The label picked in the editor row's label dialog becomes the row's (custom) label. */
public class OptionClickListener implements DialogInterface.OnClickListener {
    final NewContactEditContentItem item;

    public OptionClickListener(NewContactEditContentItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] choices = NewContactEditContentItem.getChoices(item);
        if (choices == null || which < 0 || which >= choices.length) {
            return;
        }
        NewContactEditContentItem.getValueItemOf(item).setLabelId(which);
        NewContactEditContentItem.getValueItemOf(item).setCustomLabel(choices[which]);
        NewContactEditContentItem.getLabelView(item).setText(choices[which]);
        item.onItemEvent(2, Integer.valueOf(NewContactEditContentItem.getEditText(item).getText().length()));
    }
}
