/*
 * Asks for SMS counts with account info, imei and a required list of integers under JCE tags 0 to
 * 2, plus an optional guid under tag 3. readFrom uses static templates for the AccInfo and the
 * list, and writeTo writes the tags in the same order.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetSMSNumReq extends JceStruct {
    public AccInfo userInfo = null;
    public String imei = "";
    public ArrayList needGetNumTimeList = null;
    public String guid = "";

    public GetSMSNumReq() {
    }

    public GetSMSNumReq(AccInfo userInfo, String imei, ArrayList needGetNumTimeList, String guid) {
        this.userInfo = userInfo;
        this.imei = imei;
        this.needGetNumTimeList = needGetNumTimeList;
        this.guid = guid;
    }

    @Override
    public void readFrom(JceInputStream input) {
        if (cache_userInfo == null) {
            cache_userInfo = new AccInfo();
        }

        this.userInfo = (AccInfo) input.read(cache_userInfo, 0, true);
        this.imei = input.readString(1, true);
        // A list with one boxed zero marks tag 2 as a list of integers for the decoder; it is
        // built once and reused.
        if (cache_needGetNumTimeList == null) {
            cache_needGetNumTimeList = new ArrayList();
            Integer zero = 0;
            cache_needGetNumTimeList.add(zero);
        }

        this.needGetNumTimeList = (ArrayList) input.read(cache_needGetNumTimeList, 2, true);
        this.guid = input.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.userInfo, 0);
        output.write(this.imei, 1);
        output.write(this.needGetNumTimeList, 2);
        // Only guid may be absent on read, so only it gets a null guard.
        if (this.guid != null) {
            output.write(this.guid, 3);
        }

    }

    static AccInfo cache_userInfo;
    static ArrayList cache_needGetNumTimeList;
}
