/*
 * Condition part of a ContFilterRule: a required conditionType at tag 0, an optional string at tag
 * 1 and an optional int at tag 2.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    public void readFrom(JceInputStream inputStream) {
        this.conditionType = inputStream.read(this.conditionType, 0, true);
        // An absent string tag decodes as null, and an absent int keeps its current value, which
        // is 0 on a fresh object.
        this.stringCondition = inputStream.readString(1, false);
        this.intCondition = inputStream.read(this.intCondition, 2, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.conditionType, 0);
        // The null check skips tag 1 for a condition that was read without a string, so such an
        // object can still be written back.
        if (this.stringCondition != null) {
            outputStream.write(this.stringCondition, 1);
        }
        outputStream.write(this.intCondition, 2);
    }
}
