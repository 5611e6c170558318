package unnamed;

import com.tencent.pb.adaptation.dualsim.test.DualSimTestActivity;

/**
 * The "CALL2" button: the same test through the second card.
 */
public class CallSlotTwoClickListener extends CallSlotOneClickListener {
    public CallSlotTwoClickListener(DualSimTestActivity activity) {
        super(activity, 1);
    }
}
