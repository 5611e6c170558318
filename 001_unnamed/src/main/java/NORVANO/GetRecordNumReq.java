/*
 * Asks for record counts, carrying account info, platform, imei, a required list of integers and
 * an optional guid under JCE tags 0 to 4. Both the list and AccInfo are decoded through static
 * templates built on the first readFrom.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetRecordNumReq extends JceStruct {
    public AccInfo userInfo = null;
    public int platform = 0;
    public String imei = "";
    public ArrayList needGetNumList = null;
    public String guid = "";

    public GetRecordNumReq() {
    }

    public GetRecordNumReq(AccInfo userInfo, int platform, String imei, ArrayList needGetNumList, String guid) {
        this.userInfo = userInfo;
        this.platform = platform;
        this.imei = imei;
        this.needGetNumList = needGetNumList;
        this.guid = guid;
    }

    @Override
    public void readFrom(JceInputStream input) {
        if (cache_userInfo == null) {
            cache_userInfo = new AccInfo();
        }

        this.userInfo = (AccInfo) input.read(cache_userInfo, 0, true);
        this.platform = input.read(this.platform, 1, true);
        this.imei = input.readString(2, true);
        // Boxing 0 into the single sample element tells the decoder that tag 3 holds a list of
        // integers.
        if (cache_needGetNumList == null) {
            cache_needGetNumList = new ArrayList();
            Integer zero = 0;
            cache_needGetNumList.add(zero);
        }

        this.needGetNumList = (ArrayList) input.read(cache_needGetNumList, 3, true);
        this.guid = input.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.userInfo, 0);
        output.write(this.platform, 1);
        output.write(this.imei, 2);
        // The list is required on read, so it is written with no null guard, unlike guid below.
        output.write(this.needGetNumList, 3);
        if (this.guid != null) {
            output.write(this.guid, 4);
        }

    }

    static AccInfo cache_userInfo;
    static int cache_platform;
    static ArrayList cache_needGetNumList;
}
