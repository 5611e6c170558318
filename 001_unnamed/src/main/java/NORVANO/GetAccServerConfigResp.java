/*
 * Decodes and encodes the server's reply with access-server configuration: a result code, a
 * required list of IpAndPort entries, three per-network connect times and an optional second
 * IpAndPort list. Both lists are read through static sample lists created on first use, and
 * writeTo mirrors readFrom tag for tag.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetAccServerConfigResp extends JceStruct {
    public int result = 0;
    public ArrayList accServerList = null;
    public int connectTime2G = 0;
    public int connectTime3G = 0;
    public int connectTimeWifi = 0;
    public ArrayList pushAccServerList = null;

    public GetAccServerConfigResp() {
    }

    public GetAccServerConfigResp(int result, ArrayList accServerList, int connectTime2G, int connectTime3G, int connectTimeWifi, ArrayList pushAccServerList) {
        this.result = result;
        this.accServerList = accServerList;
        this.connectTime2G = connectTime2G;
        this.connectTime3G = connectTime3G;
        this.connectTimeWifi = connectTimeWifi;
        this.pushAccServerList = pushAccServerList;
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.result = input.read(this.result, 0, true);
        // A list holding one blank IpAndPort gives the reader the element type for tag 1; it is
        // built only on the first readFrom and then reused.
        if (cache_accServerList == null) {
            cache_accServerList = new ArrayList();
            IpAndPort port = new IpAndPort();
            cache_accServerList.add(port);
        }
        this.accServerList = (ArrayList)input.read(cache_accServerList, 1, true);
        this.connectTime2G = input.read(this.connectTime2G, 2, true);
        this.connectTime3G = input.read(this.connectTime3G, 3, true);
        this.connectTimeWifi = input.read(this.connectTimeWifi, 4, true);
        // Same pattern for the push list, with its own sample list for tag 5.
        if (cache_pushAccServerList == null) {
            cache_pushAccServerList = new ArrayList();
            IpAndPort pushPort = new IpAndPort();
            cache_pushAccServerList.add(pushPort);
        }
        this.pushAccServerList = (ArrayList)input.read(cache_pushAccServerList, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.result, 0);
        output.write(this.accServerList, 1);
        output.write(this.connectTime2G, 2);
        output.write(this.connectTime3G, 3);
        output.write(this.connectTimeWifi, 4);
        // Tag 5 is optional on read, so a null list is simply not written.
        if (this.pushAccServerList != null)
            output.write(this.pushAccServerList, 5);
    }

    static int cache_result;
    static ArrayList cache_accServerList;
    static ArrayList cache_pushAccServerList;
}
