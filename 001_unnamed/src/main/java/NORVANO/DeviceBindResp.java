/*
 * Holds a single integer result under JCE tag 0. readFrom requires that tag and writeTo always
 * emits it, so both sides agree on one field.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DeviceBindResp extends JceStruct {
    public int result = 0;

    public DeviceBindResp() {
    }

    public DeviceBindResp(int result) {
        this.result = result;
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.result = input.read(this.result, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.result, 0);
    }

    static int cache_result;
}
