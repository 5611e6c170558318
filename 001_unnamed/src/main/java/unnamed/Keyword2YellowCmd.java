/*
 * Builds a search request from two texts, a ratio and a weight, sends it on channel 3 under body
 * id 229, and decodes replies as Batch2. The mode given at construction decides which request
 * field holds textA, and getKey makes the same choice to form the PageCache session key. Only the
 * reply to sequence 0 is kept, and hasNoResult reads that stored reply.
 */
package unnamed;

import unnamed.CsProtos.Batch2;
import unnamed.CsProtos.Sample;

public class Keyword2YellowCmd extends NetSceneRequest {
    private Sample request = null;
    private Batch2 response = null;
    private boolean fromCache = false;
    private int type = 0;

    public Keyword2YellowCmd(String textA, String textB, double ratio, double weight, int type) {
        this.request = new Sample();
        this.type = type;
        this.request.textB = textB;
        // Cloud search mode carries textA in textC while every other mode uses textA, so getKey
        // must read the matching field.
        if (type == PageCache.MODE_CLOUD_SEARCH) {
            this.request.textC = textA;
        } else {
            this.request.textA = textA;
        }
        if (type == PageCache.MODE_SEARCH_DEFAULT) {
            this.request.flags = 1;
        }
        this.request.weight = weight;
        this.request.ratio = ratio;
        this.request.payload = new byte[0];
        setChannel(3);
        setBody(229, request);
    }

    public void setData(byte[] data) {
        if (request == null) {
            return;
        }
        request.payload = data;
        setBody(229, request);
    }

    public String getKey() {
        if (request == null) {
            return null;
        }
        return PageCache.buildSessionKey((type == PageCache.MODE_CLOUD_SEARCH) ? request.textC : request.textA, type);
    }

    public int getSearchType() {
        return type;
    }

    @Override
    public int getType() {
        return 701;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_Y_CS_Keyword2YellowReq";
    }

    @Override
    protected Object parseResponse(int seq, byte[] packet) {
        try {
            Batch2 batch = Batch2.parseFrom(packet);
            // Only the packet with seq 0 is remembered; later packets are still returned but never
            // replace the stored response.
            if (batch != null && seq == 0) {
                response = batch;
            }
            return batch;
        } catch (Throwable e) {
            return null;
        }
    }

    public boolean hasNoResult() {
        try {
            // With no stored response the field access throws and the catch falls through to true,
            // so a missing reply counts as no result.
            return !(response.count > 0);
        } catch (Exception e) {
            // ignore
        }
        return true;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
