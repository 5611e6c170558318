/*
 * Carries a device-binding request as a tagged JCE struct: account info under tag 0, a code under
 * tag 1 and an optional guid under tag 2. readFrom and writeTo must keep the same tag numbers.
 * readFrom fills a shared AccInfo template before decoding tag 0.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DeviceBindReq extends JceStruct {
    public AccInfo userInfo = null;
    public String code = "";
    public String guid = "";

    public DeviceBindReq() {
    }

    public DeviceBindReq(AccInfo userInfo, String code, String guid) {
        this.userInfo = userInfo;
        this.code = code;
        this.guid = guid;
    }

    @Override
    public void readFrom(JceInputStream input) {
        if (cache_userInfo == null) {
            cache_userInfo = new AccInfo();
        }

        this.userInfo = (AccInfo) input.read(cache_userInfo, 0, true);
        this.code = input.readString(1, true);
        this.guid = input.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.userInfo, 0);
        output.write(this.code, 1);
        if (this.guid != null) {
            output.write(this.guid, 2);
        }

    }

    static AccInfo cache_userInfo;
}
