package unnamed;

import com.tencent.pb.adaptation.dualsim.test.DualSimTestActivity;

/**
 * The "SMS2" button: the same test through the second card.
 */
public class SmsSlotTwoClickListener extends SmsSlotOneClickListener {
    public SmsSlotTwoClickListener(DualSimTestActivity activity) {
        super(activity, 1);
    }
}
