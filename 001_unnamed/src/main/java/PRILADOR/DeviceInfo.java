/*
 * Describes a device for the JCE stream. Two version ints, two bytes, a nested DeviceDetail and
 * the imei, model and lc strings are required at tags 0 to 7. dataType, a byte payload and guid at
 * tags 8 to 10 are optional. readFrom and writeTo walk the tags in the same ascending order, and
 * writeTo null-checks only payload and guid.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DeviceInfo extends JceStruct {

   public int ver = 0;
   public int subVer = 0;
   public byte kind = 0;
   public byte appType = 0;
   static DeviceDetail defaultDetail;
   public DeviceDetail detail = null;
   public String imei = "";
   public String model = "";
   public String lc = "";
   public int dataType = 0;
   static byte[] defaultBytes;
   public byte[] payload = null;
   public String guid = "";

   public DeviceInfo() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.ver = inputStream.read(this.ver, 0, true);
      this.subVer = inputStream.read(this.subVer, 1, true);
      // kind and appType are single bytes, read through the byte overload so the stream returns a
      // byte value.
      this.kind = inputStream.read(this.kind, 2, true);
      this.appType = inputStream.read(this.appType, 3, true);
      // defaultDetail and defaultBytes are shared prototypes built once; they set the decoded
      // types for tags 4 and 9.
      if(defaultDetail == null) {
         defaultDetail = new DeviceDetail();
      }

      this.detail = (DeviceDetail)inputStream.read(defaultDetail, 4, true);
      this.imei = inputStream.readString(5, true);
      this.model = inputStream.readString(6, true);
      this.lc = inputStream.readString(7, true);
      this.dataType = inputStream.read(this.dataType, 8, false);
      if(defaultBytes == null) {
         defaultBytes = new byte[1];
         defaultBytes[0] = 0;
      }

      this.payload = inputStream.read(defaultBytes, 9, false);
      this.guid = inputStream.readString(10, false);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.ver, 0);
      outputStream.write(this.subVer, 1);
      outputStream.write(this.kind, 2);
      outputStream.write(this.appType, 3);
      outputStream.write(this.detail, 4);
      outputStream.write(this.imei, 5);
      outputStream.write(this.model, 6);
      outputStream.write(this.lc, 7);
      outputStream.write(this.dataType, 8);
      if(this.payload != null) {
         outputStream.write(this.payload, 9);
      }

      if(this.guid != null) {
         outputStream.write(this.guid, 10);
      }

   }
}
