/*
 * Requests a page of recycle entries: account info, imei, a short page limit and an int timestamp
 * are required JCE tags 0 to 3, and the guid under tag 4 is optional.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetRecycleReq extends JceStruct {
    public AccInfo userInfo = null;
    public String imei = "";
    public short pageLimit = 0;
    public int timestamp = 0;
    public String guid = "";

    public GetRecycleReq() {
    }

    public GetRecycleReq(AccInfo userInfo, String imei, short pageLimit, int timestamp, String guid) {
        this.userInfo = userInfo;
        this.imei = imei;
        this.pageLimit = pageLimit;
        this.timestamp = timestamp;
        this.guid = guid;
    }

    @Override
    public void readFrom(JceInputStream input) {
        if (cache_userInfo == null) {
            cache_userInfo = new AccInfo();
        }

        this.userInfo = (AccInfo) input.read(cache_userInfo, 0, true);
        this.imei = input.readString(1, true);
        // Passing the short field selects the short overload, so tag 2 is decoded as a short to
        // match what writeTo sends.
        this.pageLimit = input.read(this.pageLimit, 2, true);
        this.timestamp = input.read(this.timestamp, 3, true);
        this.guid = input.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.userInfo, 0);
        output.write(this.imei, 1);
        output.write(this.pageLimit, 2);
        output.write(this.timestamp, 3);
        // A null guid is left out, which the optional read of tag 4 tolerates.
        if (this.guid != null) {
            output.write(this.guid, 4);
        }

    }

    static AccInfo cache_userInfo;
}
