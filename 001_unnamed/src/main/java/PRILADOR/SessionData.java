package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * Both fields are read with true and written with no null check, so device and data are passed to
 * the output stream even when null.
 */
public final class SessionData extends JceStruct {

   static DeviceInfo defaultDevice;
   public DeviceInfo device = null;
   static byte[] cache_data;
   public byte[] data = null;

   public SessionData() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      // Both defaults are static and built on first use, shared across every SessionData.
      if(defaultDevice == null) {
         defaultDevice = new DeviceInfo();
      }

      this.device = (DeviceInfo)inputStream.read(defaultDevice, 0, true);
      if(cache_data == null) {
         cache_data = new byte[1];
         cache_data[0] = 0;
      }

      this.data = inputStream.read(cache_data, 1, true);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.device, 0);
      outputStream.write(this.data, 1);
   }
}
