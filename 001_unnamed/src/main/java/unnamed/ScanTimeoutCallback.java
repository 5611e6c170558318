package unnamed;

import com.tencent.mm.sdk.platformtools.MTimerHandler;
import com.tencent.pb.contact.controller.ContactChangeCard;
import com.tencent.pb.contact.view.ChangeCardDraggerView;

/**
 * The card-exchange screen's layout wait: the looping timer asks again until the card panel has
 * been laid out, then sets the panel up with its height as the collapsed offset (only the
 * dragger of the card stays in view) and stops.
 */
public class ScanTimeoutCallback implements MTimerHandler.CallBack {
    final ContactChangeCard activity;

    public ScanTimeoutCallback(ContactChangeCard activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTimerExpired() {
        if (activity.isFinishing()) {
            return false;
        }
        ChangeCardDraggerView draggerView = ContactChangeCard.getDraggerView(activity);
        if (draggerView == null || draggerView.getHeight() <= 0) {
            return true;
        }
        draggerView.initCard(draggerView.getHeight());
        return false;
    }
}
