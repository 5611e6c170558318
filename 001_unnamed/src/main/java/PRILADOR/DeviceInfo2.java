/*
 * Describes a device with two version ints, mode and protocol bytes, a nested TaskInfo and imei,
 * model and lc strings, all required at tags 0 to 7, then an optional data type, byte array and
 * guid at tags 8 to 10. Fields are read and written in tag order, and DeviceWrapper reads this
 * struct as its tag 0.
 */
package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeviceInfo2 extends JceStruct {

    public int major = 0;
    public int minor = 0;
    public byte mode = (byte) 0;
    public byte protocol = (byte) 0;
    public TaskInfo header = null;
    public String imei = "";
    public String model = "";
    public String lc = "";
    public int dataType = 0;
    public byte[] ext = null;
    public String guid = "";

    // type templates handed to JceInputStream when reading
    static TaskInfo headerTemplate;
    static byte[] extTemplate;

    @Override
    public void readFrom(JceInputStream jceis) {
        major = (int) jceis.read(major, 0, true);
        minor = (int) jceis.read(minor, 1, true);
        mode = (byte) jceis.read(mode, 2, true);
        protocol = (byte) jceis.read(protocol, 3, true);
        if (null == headerTemplate) {
            headerTemplate = new TaskInfo();
        }
        header = (TaskInfo) jceis.read(headerTemplate, 4, true);
        imei = jceis.readString(5, true);
        model = jceis.readString(6, true);
        lc = jceis.readString(7, true);
        // If tag 8 is absent, the read returns the current value of dataType, so a new object
        // keeps 0.
        dataType = (int) jceis.read(dataType, 8, false);
        if (null == extTemplate) {
            extTemplate = new byte[1];
            extTemplate[0] = (byte) 0;
        }
        ext = jceis.read(extTemplate, 9, false);
        guid = jceis.readString(10, false);
    }

    @Override
    public void writeTo(JceOutputStream jceos) {
        jceos.write(major, 0);
        jceos.write(minor, 1);
        jceos.write(mode, 2);
        jceos.write(protocol, 3);
        // Tags 4 to 7 are written unguarded, matching their required reads; only ext and guid may
        // be left out.
        jceos.write(header, 4);
        jceos.write(imei, 5);
        jceos.write(model, 6);
        jceos.write(lc, 7);
        jceos.write(dataType, 8);
        if (null != ext) {
            jceos.write(ext, 9);
        }
        if (null != guid) {
            jceos.write(guid, 10);
        }
    }
}
