package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * A filter condition made of a type code plus a string operand and an int operand.
 */
public final class ContFilterCondition extends JceStruct {
    static int cache_conditionType;
    public int conditionType = 0;
    public int intCondition = 0;
    public String stringCondition = "";

    public ContFilterCondition() {
    }

    public ContFilterCondition(int conditionType, String stringCondition, int intCondition) {
        this.conditionType = conditionType;
        this.stringCondition = stringCondition;
        this.intCondition = intCondition;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(DetailPayload detailPayload) {
        this.conditionType = detailPayload.a(this.conditionType, 0, true);
        this.stringCondition = detailPayload.j(1, false);
        this.intCondition = detailPayload.a(this.intCondition, 2, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(PeerInfo2 peerInfo2) {
        peerInfo2.E(this.conditionType, 0);
        // A null stringCondition skips field 1 while field 2 is still written, so the output can
        // go straight from field 0 to field 2.
        if (this.stringCondition != null) {
            peerInfo2.i(this.stringCondition, 1);
        }
        peerInfo2.E(this.intCondition, 2);
    }
}
