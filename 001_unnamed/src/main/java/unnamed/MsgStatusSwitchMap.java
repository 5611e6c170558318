/*
 * Maps MsgItem.MsgStatus ordinals to switch case numbers: EFailed to 1, EDelivered to 2, EDefault
 * to 3, and any other status to 0. Each NoSuchFieldError catch lets loading go on if a constant is
 * missing at runtime.
 */
package unnamed;

import com.tencent.pb.msg.dao.MsgItem;

class MsgStatusSwitchMap {
    static final int[] $SwitchMap$com$tencent$pb$msg$dao$MsgItem$MsgStatus = new int[MsgItem.MsgStatus.values().length];

    static {
        try {
            $SwitchMap$com$tencent$pb$msg$dao$MsgItem$MsgStatus[MsgItem.MsgStatus.EFailed.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$pb$msg$dao$MsgItem$MsgStatus[MsgItem.MsgStatus.EDelivered.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$pb$msg$dao$MsgItem$MsgStatus[MsgItem.MsgStatus.EDefault.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }

}
