/*
 * Reports record counts back: a result code, a required list of DBStatus entries, a support URL
 * string and a message, under JCE tags 0 to 3, all required on read.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetRecordNumResp extends JceStruct {
    public int result = 0;
    public ArrayList serverStat = null;
    public String supportURL = "";
    public String msg = "";

    public GetRecordNumResp() {
    }

    public GetRecordNumResp(int result, ArrayList serverStat, String supportURL, String msg) {
        this.result = result;
        this.serverStat = serverStat;
        this.supportURL = supportURL;
        this.msg = msg;
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.result = input.read(this.result, 0, true);
        // The DBStatus sample defines the element type for tag 1; it is created once and kept in a
        // static field for all later decodes.
        if (cache_serverStat == null) {
            cache_serverStat = new ArrayList();
            DBStatus status = new DBStatus();
            cache_serverStat.add(status);
        }

        this.serverStat = (ArrayList) input.read(cache_serverStat, 1, true);
        this.supportURL = input.readString(2, true);
        this.msg = input.readString(3, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.result, 0);
        // Every field is written unconditionally, mirroring the required reads.
        output.write(this.serverStat, 1);
        output.write(this.supportURL, 2);
        output.write(this.msg, 3);
    }

    static int cache_result;
    static ArrayList cache_serverStat;
}
