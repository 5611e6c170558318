/*
 * Pairs a required ErrorDetail at tag 0 with an optional byte array at tag 1, nesting one JCE
 * struct inside another.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class NodeItem
        extends JceStruct {

    /**
     * Shared empty ErrorDetail, built on the first readFrom, that tells the reader to decode tag 0
     * as an ErrorDetail.
     */
    static ErrorDetail infoTemplate;
    public ErrorDetail info = null;
    static byte[] bytesTemplate;
    public byte[] data = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (infoTemplate == null) {
            infoTemplate = new ErrorDetail();
        }
        this.info = ((ErrorDetail) inputStream.read(infoTemplate, 0, true));
        if (bytesTemplate == null) {
            bytesTemplate = (new byte[1]);
            bytesTemplate[0] = 0;
        }
        this.data = inputStream.read(bytesTemplate, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.info, 0);
        // A null data array leaves tag 1 out, which readFrom tolerates because it reads that tag
        // with false.
        if (this.data != null) {
            outputStream.write(this.data, 1);
        }
    }
}
