/*
 * Holds a single int resultCode as required JCE tag 0, read and written under that same tag so it
 * round-trips unchanged.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ResultCode
        extends JceStruct {

    public int resultCode = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.resultCode = inputStream.read(this.resultCode, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.resultCode, 0);
    }
}
