/*
 * Same wire layout as Status: one int status at required tag 0, which readFrom and writeTo both
 * use, so either class can decode the other's bytes.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class StatusInfo
        extends JceStruct {

    public int status = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.status = inputStream.read(this.status, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.status, 0);
    }
}
