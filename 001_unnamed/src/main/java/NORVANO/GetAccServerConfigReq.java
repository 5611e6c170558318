/*
 * Encodes a request for access-server configuration as JCE tags 0 to 5: account info, platform,
 * network type, imsi, operators and an ext-ip flag byte. readFrom treats tags 0 to 4 as required
 * and tag 5 as optional, while writeTo emits all six without null checks.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetAccServerConfigReq extends JceStruct {
    public AccInfo userInfo = null;
    public int platform = 0;
    public int netType = 0;
    public String imsi = "";
    public int operators = 0;
    public byte needExtIp = 0;

    public GetAccServerConfigReq() {
    }

    public GetAccServerConfigReq(AccInfo userInfo, int platform, int netType, String imsi, int operators, byte needExtIp) {
        this.userInfo = userInfo;
        this.platform = platform;
        this.netType = netType;
        this.imsi = imsi;
        this.operators = operators;
        this.needExtIp = needExtIp;
    }

    @Override
    public void readFrom(JceInputStream input) {
        // Built once and kept in a static field shared by every instance; its type tells the
        // reader how to decode tag 0.
        if (cache_userInfo == null) {
            cache_userInfo = new AccInfo();
        }

        this.userInfo = (AccInfo)input.read(cache_userInfo, 0, true);
        this.platform = input.read(this.platform, 1, true);
        this.netType = input.read(this.netType, 2, true);
        this.imsi = input.readString(3, true);
        this.operators = input.read(this.operators, 4, true);
        // Passing the current field value means a missing tag 5 leaves needExtIp as it was, which
        // is 0 on a fresh object.
        this.needExtIp = input.read(this.needExtIp, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.userInfo, 0);
        output.write(this.platform, 1);
        output.write(this.netType, 2);
        output.write(this.imsi, 3);
        output.write(this.operators, 4);
        output.write(this.needExtIp, 5);
    }

    static AccInfo cache_userInfo;
    static int cache_platform;
    static int cache_netType;
    static int cache_operators;
}
