/*
 * Pairs a nested ConfigItem at tag 0 with an int sequence at tag 1, both required, and writes them
 * back in the same order.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SequencedSession
        extends JceStruct {

    /**
     * Shared ConfigItem prototype, created on the first readFrom, that tells the reader how to
     * decode tag 0.
     */
    static ConfigItem sessionTemplate;
    public ConfigItem session = null;
    public int sequence = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (sessionTemplate == null) {
            sessionTemplate = new ConfigItem();
        }
        this.session = ((ConfigItem) inputStream.read(sessionTemplate, 0, true));
        this.sequence = inputStream.read(this.sequence, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.session, 0);
        outputStream.write(this.sequence, 1);
    }
}
