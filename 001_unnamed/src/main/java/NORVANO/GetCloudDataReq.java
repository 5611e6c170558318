/*
 * Encodes a cloud-data fetch request as JCE tags 0 to 7: account info, imei, type, MaxCount and
 * timeStamp are required, while the luid list, protocol version and guid are optional. readFrom
 * decodes in ascending tag order and writeTo writes in the same order, skipping the luid list and
 * guid when they are null.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetCloudDataReq extends JceStruct {
    public AccInfo userInfo = null;
    public String imei = "";
    public int type = 0;
    public int MaxCount = 0;
    public int timeStamp = 0;
    public ArrayList luidList = null;
    public int protocolVersion = 0;
    public String guid = "";

    public GetCloudDataReq() {
    }

    public GetCloudDataReq(AccInfo userInfo, String imei, int type, int MaxCount, int timeStamp, ArrayList luidList, int protocolVersion, String guid) {
        this.userInfo = userInfo;
        this.imei = imei;
        this.type = type;
        this.MaxCount = MaxCount;
        this.timeStamp = timeStamp;
        this.luidList = luidList;
        this.protocolVersion = protocolVersion;
        this.guid = guid;
    }

    @Override
    public void readFrom(JceInputStream input) {
        // The AccInfo template is static and created lazily, so every instance shares one object
        // for decoding tag 0.
        if (cache_userInfo == null) {
            cache_userInfo = new AccInfo();
        }

        this.userInfo = (AccInfo) input.read(cache_userInfo, 0, true);
        this.imei = input.readString(1, true);
        this.type = input.read(this.type, 2, true);
        this.MaxCount = input.read(this.MaxCount, 3, true);
        this.timeStamp = input.read(this.timeStamp, 4, true);
        // One empty string marks the luid list as a list of strings for the decoder.
        if (cache_luidList == null) {
            cache_luidList = new ArrayList();
            cache_luidList.add("");
        }

        this.luidList = (ArrayList) input.read(cache_luidList, 5, false);
        this.protocolVersion = input.read(this.protocolVersion, 6, false);
        this.guid = input.readString(7, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.userInfo, 0);
        output.write(this.imei, 1);
        output.write(this.type, 2);
        output.write(this.MaxCount, 3);
        output.write(this.timeStamp, 4);
        if (this.luidList != null) {
            output.write(this.luidList, 5);
        }

        // protocolVersion is a primitive, so it is written every time even though reading it is
        // optional.
        output.write(this.protocolVersion, 6);
        if (this.guid != null) {
            output.write(this.guid, 7);
        }

    }

    static AccInfo cache_userInfo;
    static ArrayList cache_luidList;
}
