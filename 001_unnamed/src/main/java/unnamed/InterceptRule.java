/*
 * Holds the call and SMS interception types plus a SIM slot and a match mode. The constructor
 * starts both types at ENone and both ints at -1.
 */
package unnamed;

import com.tencent.pb.intercept.common.InterceptDefine;

/**
 * 功能：通话或者短信的拦截规则封装类。<br>
 * 封装接听电话/短信的拦截相关规则.<br>
 */
public class InterceptRule {
    public InterceptDefine.PbType phoneType;
    public InterceptDefine.PbType smsType;
    public int simSlot;
    public int matchMode;

    public InterceptRule() {
        this.phoneType = InterceptDefine.PbType.ENone;
        this.smsType = InterceptDefine.PbType.ENone;
        this.simSlot = -1;
        this.matchMode = -1;
    }
}
