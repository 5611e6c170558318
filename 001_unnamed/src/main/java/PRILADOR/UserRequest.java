/*
 * Pairs a required UserId at tag 0 with an int syncType at tag 1 that may be absent on read; a
 * shared UserId prototype, built on the first readFrom, tells the reader how to decode tag 0, and
 * writeTo writes both tags unconditionally.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class UserRequest
        extends JceStruct {

    static UserId infoTemplate;
    public UserId userInfo = null;
    public int syncType = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (infoTemplate == null) {
            infoTemplate = new UserId();
        }
        this.userInfo = ((UserId) inputStream.read(infoTemplate, 0, true));
        this.syncType = inputStream.read(this.syncType, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.userInfo, 0);
        outputStream.write(this.syncType, 1);
    }
}
