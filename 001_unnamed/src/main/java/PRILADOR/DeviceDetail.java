/*
 * Pairs a string id at tag 0 with an int type at tag 1, both required on read; writeTo emits the
 * same two tags in the same order, so an instance round-trips through a JCE stream.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DeviceDetail
        extends JceStruct {

    public String id = "";
    public int type = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.id = inputStream.readString(0, true);
        this.type = inputStream.read(this.type, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.id, 0);
        outputStream.write(this.type, 1);
    }
}
