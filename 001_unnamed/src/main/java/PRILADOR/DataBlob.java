package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class DataBlob
        extends JceStruct {

    static byte[] cache_data;
    public byte[] data = null;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        // This one-element byte array is built once and shared by all instances, and nothing in
        // this class writes to it afterwards.
        if (cache_data == null) {
            cache_data = (new byte[1]);
            cache_data[0] = 0;
        }
        this.data = DetailPayload.a(cache_data, 0, true);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.f(this.data, 0);
    }
}
