package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.view.NewContactEditContentItem;

import java.util.List;

/**
 * The ringtone dialog's ok: the picked ringtone (title in the text, uri as value 2) becomes the
 * row's and the contact's; the preview stops. Cancel only stops the preview.
 */
public class RingtoneClickListener implements DialogInterface.OnClickListener {
    final NewContactEditContentItem item;
    final List<SingleSelectItem> ringList;

    public RingtoneClickListener(NewContactEditContentItem item, List<SingleSelectItem> ringList) {
        this.item = item;
        this.ringList = ringList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SoundVibrator.getInstance().stopSound();
        int index = DialogUtil.getSelectedIndex();
        if (which != DialogInterface.BUTTON_POSITIVE || index < 0 || index >= ringList.size()) {
            return;
        }
        SingleSelectItem ring = ringList.get(index);
        NewContactEditContentItem.getValueItemOf(item).setValue(ring.getmTitle());
        NewContactEditContentItem.getValueItemOf(item).setValue2(ring.getmUri());
        NewContactEditContentItem.getEditText(item).setText(ring.getmTitle());
        ContactDetail detail = NewContactEditContentItem.getContactDetailOf(item);
        if (detail != null) {
            detail.setRingtone(ring);
        }
    }
}
