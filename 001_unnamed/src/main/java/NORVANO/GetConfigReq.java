/*
 * Requests a configuration of a given type, sending account info, an int config type and a raw
 * byte payload under JCE tags 0, 1 and 2. All three are required on read and written
 * unconditionally.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetConfigReq extends JceStruct {
    public AccInfo userInfo = null;
    public int configType = 0;
    public byte[] infoReport = null;

    public GetConfigReq() {
    }

    public GetConfigReq(AccInfo userInfo, int configType, byte[] infoReport) {
        this.userInfo = userInfo;
        this.configType = configType;
        this.infoReport = infoReport;
    }

    @Override
    public void readFrom(JceInputStream input) {
        if (cache_userInfo == null) {
            cache_userInfo = new AccInfo();
        }

        this.userInfo = (AccInfo) input.read(cache_userInfo, 0, true);
        this.configType = input.read(this.configType, 1, true);
        // A one-byte zero array is the static template that marks tag 2 as a byte array; the
        // decoded array, not this template, becomes infoReport.
        if (cache_infoReport == null) {
            cache_infoReport = new byte[1];
            cache_infoReport[0] = 0;
        }

        this.infoReport = input.read(cache_infoReport, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.userInfo, 0);
        output.write(this.configType, 1);
        output.write(this.infoReport, 2);
    }

    static AccInfo cache_userInfo;
    static int cache_configType;
    static byte[] cache_infoReport;
}
