/*
 * Nests one ConfigItem at required tag 0, with the same layout as SessionHolder; a static
 * ConfigItem prototype made on the first readFrom tells the reader what tag 0 holds.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SessionInfo
        extends JceStruct {

    static ConfigItem sessionTemplate;
    public ConfigItem session = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (sessionTemplate == null) {
            sessionTemplate = new ConfigItem();
        }
        this.session = ((ConfigItem) inputStream.read(sessionTemplate, 0, true));
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.session, 0);
    }
}
