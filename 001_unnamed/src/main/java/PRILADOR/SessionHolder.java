/*
 * Wraps one ConfigItem as required tag 0; readFrom builds a shared ConfigItem prototype on first
 * use so the reader can decode that tag, and writeTo emits it under the same tag.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SessionHolder
        extends JceStruct {

    static ConfigItem infoTemplate;
    public ConfigItem session = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (infoTemplate == null) {
            infoTemplate = new ConfigItem();
        }
        this.session = ((ConfigItem) inputStream.read(infoTemplate, 0, true));
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.session, 0);
    }
}
