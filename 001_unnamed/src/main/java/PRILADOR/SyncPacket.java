/*
 * Bundles a sync request for the wire: a required UserRequest at tag 0 and a loginKey string at
 * tag 1, then an optional Dimensions, ClientInfo and byte payload at tags 2 to 4 and an optional
 * int dataType at tag 5. Each nested struct is decoded through a static prototype created on the
 * first readFrom. writeTo follows the same tag order and omits tags 2 to 4 when their field is
 * null.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SyncPacket
        extends JceStruct {

    static UserRequest syncTemplate;
    public UserRequest syncRequest = null;
    public String loginKey = "";
    static Dimensions extraTemplate;
    public Dimensions extra = null;
    static ClientInfo deviceTemplate;
    public ClientInfo device = null;
    static byte[] bytesTemplate;
    public byte[] payload = null;
    public int dataType = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (syncTemplate == null) {
            syncTemplate = new UserRequest();
        }
        this.syncRequest = ((UserRequest) inputStream.read(syncTemplate, 0, true));
        this.loginKey = inputStream.readString(1, true);
        if (extraTemplate == null) {
            extraTemplate = new Dimensions();
        }
        this.extra = ((Dimensions) inputStream.read(extraTemplate, 2, false));
        if (deviceTemplate == null) {
            deviceTemplate = new ClientInfo();
        }
        this.device = ((ClientInfo) inputStream.read(deviceTemplate, 3, false));
        if (bytesTemplate == null) {
            bytesTemplate = (new byte[1]);
            bytesTemplate[0] = 0;
        }
        this.payload = inputStream.read(bytesTemplate, 4, false);
        this.dataType = inputStream.read(this.dataType, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.syncRequest, 0);
        outputStream.write(this.loginKey, 1);
        if (this.extra != null) {
            outputStream.write(this.extra, 2);
        }
        if (this.device != null) {
            outputStream.write(this.device, 3);
        }
        if (this.payload != null) {
            outputStream.write(this.payload, 4);
        }
        // dataType is written even when 0, because an int field cannot be null; tag 5 is still
        // optional on read.
        outputStream.write(this.dataType, 5);
    }
}
