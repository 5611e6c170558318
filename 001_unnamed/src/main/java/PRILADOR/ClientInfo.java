/*
 * Holds a client device description and copies it to and from a JCE tagged stream. readFrom fills
 * the fields from tags 0 to 12, and writeTo emits the same tags in the same order, so a written
 * instance reads back field for field. Tags 0 to 10 must be present on read, while region and
 * extraFlags at tags 11 and 12 may be absent.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ClientInfo
        extends JceStruct {

    public String lc = "";
    public String imsi = "";
    public long timestamp = 0L;
    public String manufactor = "";
    public String model = "";
    public String osVersion = "";
    /**
     * Shared prototype for the capabilities list, built on the first readFrom; its one Integer
     * element tells the reader to decode tag 6 as a list of ints.
     */
    static ArrayList listTemplate;
    public ArrayList capabilities = null;
    public short language = 0;
    public short sdkVersion = 0;
    public int networkType = 0;
    public int screenDensity = 0;
    public int region = 0;
    public short extraFlags = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.lc = inputStream.readString(0, true);
        this.imsi = inputStream.readString(1, true);
        this.timestamp = inputStream.read(this.timestamp, 2, true);
        this.manufactor = inputStream.readString(3, true);
        this.model = inputStream.readString(4, true);
        this.osVersion = inputStream.readString(5, true);
        if (listTemplate == null) {
            listTemplate = new ArrayList();
            listTemplate.add(Integer.valueOf(0));
        }
        this.capabilities = ((ArrayList) inputStream.read(listTemplate, 6, true));
        this.language = inputStream.read(this.language, 7, true);
        this.sdkVersion = inputStream.read(this.sdkVersion, 8, true);
        this.networkType = inputStream.read(this.networkType, 9, true);
        this.screenDensity = inputStream.read(this.screenDensity, 10, true);
        // Optional reads return the value passed in when the tag is missing, so a fresh instance
        // that finds no tag 11 or 12 keeps region and extraFlags at 0.
        this.region = inputStream.read(this.region, 11, false);
        this.extraFlags = inputStream.read(this.extraFlags, 12, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.lc, 0);
        outputStream.write(this.imsi, 1);
        outputStream.write(this.timestamp, 2);
        outputStream.write(this.manufactor, 3);
        outputStream.write(this.model, 4);
        outputStream.write(this.osVersion, 5);
        outputStream.write(this.capabilities, 6);
        outputStream.write(this.language, 7);
        outputStream.write(this.sdkVersion, 8);
        outputStream.write(this.networkType, 9);
        outputStream.write(this.screenDensity, 10);
        outputStream.write(this.region, 11);
        outputStream.write(this.extraFlags, 12);
    }
}
