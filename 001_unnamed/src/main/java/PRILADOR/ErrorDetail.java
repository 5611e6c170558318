/*
 * Carries an int code at required tag 0 plus four optional fields at tags 1 to 4, read and written
 * in tag order.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ErrorDetail
        extends JceStruct {

    public int code = 0;
    public String text = "";
    public int extraCode = 0;
    public String detail = "";
    public long expireTime = 0L;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.code = inputStream.read(this.code, 0, true);
        // Tags 1 to 4 are read with false, so a stream holding only tag 0 still decodes; the int
        // and long reads return the value passed in when their tag is absent.
        this.text = inputStream.readString(1, false);
        this.extraCode = inputStream.read(this.extraCode, 2, false);
        this.detail = inputStream.readString(3, false);
        this.expireTime = inputStream.read(this.expireTime, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.code, 0);
        // The strings are written only when non-null, while the int and long fields are written
        // unconditionally.
        if (this.text != null) {
            outputStream.write(this.text, 1);
        }
        outputStream.write(this.extraCode, 2);
        if (this.detail != null) {
            outputStream.write(this.detail, 3);
        }
        outputStream.write(this.expireTime, 4);
    }
}
