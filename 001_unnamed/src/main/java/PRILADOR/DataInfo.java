package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class DataInfo
        extends JceStruct {

    public String value = "";

    /**
     * One string at number 0, read with true and written without a null check.
     */
    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.value = DetailPayload.j(0, true);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.i(this.value, 0);
    }
}
