/*
 * Carries the reply to a cloud-data fetch: required result and timeStamp ints under tags 0 and 1,
 * plus an optional list of ContSummary entries under tag 2.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetCloudDataResp extends JceStruct {
    public int result = 0;
    public int timeStamp = 0;
    public ArrayList contList = null;

    public GetCloudDataResp() {
    }

    public GetCloudDataResp(int result, int timeStamp, ArrayList contList) {
        this.result = result;
        this.timeStamp = timeStamp;
        this.contList = contList;
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.result = input.read(this.result, 0, true);
        this.timeStamp = input.read(this.timeStamp, 1, true);
        // A single blank ContSummary serves as the element template for decoding tag 2 and is
        // created only once across all instances.
        if (cache_contList == null) {
            cache_contList = new ArrayList();
            ContSummary summary = new ContSummary();
            cache_contList.add(summary);
        }

        this.contList = (ArrayList) input.read(cache_contList, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.result, 0);
        output.write(this.timeStamp, 1);
        // Skipping a null list leaves tag 2 absent, which the optional read accepts.
        if (this.contList != null) {
            output.write(this.contList, 2);
        }

    }

    static int cache_result;
    static ArrayList cache_contList;
}
