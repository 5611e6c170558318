package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.contact.view.NewContactEditContentItem;

import java.util.List;

/** The ringtone dialog cancelled: the preview stops and the row keeps its ringtone. */
public class ChoiceCancelListener implements DialogInterface.OnCancelListener {
    final NewContactEditContentItem item;
    final List<SingleSelectItem> ringList;

    public ChoiceCancelListener(NewContactEditContentItem item, List<SingleSelectItem> ringList) {
        this.item = item;
        this.ringList = ringList;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        SoundVibrator.getInstance().stopSound();
    }
}
