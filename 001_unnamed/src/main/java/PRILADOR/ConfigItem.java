/*
 * Wraps one int, sessionId, as required tag 0 of a JCE struct; readFrom and writeTo use the same
 * tag, so the value round-trips.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ConfigItem
        extends JceStruct {

    public int sessionId = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.sessionId = inputStream.read(this.sessionId, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.sessionId, 0);
    }
}
