/*
 * Returns recycle entries: a result code, a total count and a timestamp as required JCE tags 0 to
 * 2, and an optional list of ContSummary items under tag 3.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetRecycleResp extends JceStruct {
    public int result = 0;
    public int totalCount = 0;
    public int timestamp = 0;
    public ArrayList contList = null;

    public GetRecycleResp() {
    }

    public GetRecycleResp(int result, int totalCount, int timestamp, ArrayList contList) {
        this.result = result;
        this.totalCount = totalCount;
        this.timestamp = timestamp;
        this.contList = contList;
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.result = input.read(this.result, 0, true);
        this.totalCount = input.read(this.totalCount, 1, true);
        this.timestamp = input.read(this.timestamp, 2, true);
        // The one blank ContSummary is only a type sample for the decoder; it is built on the
        // first readFrom and shared by every instance afterward.
        if (cache_contList == null) {
            cache_contList = new ArrayList();
            ContSummary summary = new ContSummary();
            cache_contList.add(summary);
        }

        this.contList = (ArrayList) input.read(cache_contList, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.result, 0);
        output.write(this.totalCount, 1);
        output.write(this.timestamp, 2);
        // Leaving out a null list keeps the encoding valid for the optional tag 3.
        if (this.contList != null) {
            output.write(this.contList, 3);
        }

    }

    static int cache_result;
    static ArrayList cache_contList;
}
