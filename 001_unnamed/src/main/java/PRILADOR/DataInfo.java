/*
 * Holds one string as required JCE tag 0; readFrom and writeTo use the same tag, so a written
 * value reads back unchanged.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DataInfo
        extends JceStruct {

    public String value = "";

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.value = inputStream.readString(0, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.value, 0);
    }
}
