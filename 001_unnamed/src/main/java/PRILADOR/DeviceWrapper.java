/*
 * Pairs a DeviceInfo2 at tag 0 with a byte array at tag 1, both required when read and both
 * written with no null check. The DeviceInfo2 instance and one-byte array kept in static fields
 * only tell the reader what type each tag holds.
 */
package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeviceWrapper extends JceStruct {

    public DeviceInfo2 device = null;
    public byte[] data = null;

    // type templates handed to JceInputStream when reading
    static DeviceInfo2 deviceTemplate;
    static byte[] cache_data;

    @Override
    public void readFrom(JceInputStream jceis) {
        if (null == deviceTemplate) {
            deviceTemplate = new DeviceInfo2();
        }
        device = (DeviceInfo2) jceis.read(deviceTemplate, 0, true);
        if (null == cache_data) {
            cache_data = new byte[1];
            cache_data[0] = (byte) 0;
        }
        data = jceis.read(cache_data, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceos) {
        jceos.write(device, 0);
        jceos.write(data, 1);
    }
}
