package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Both fields are read with true and written with no null check, so device and data are passed to
 * Watchout even when null.
 */
public final class SessionData extends JceStruct {

   static DeviceInfo defaultDevice;
   public DeviceInfo device = null;
   static byte[] cache_data;
   public byte[] data = null;

   public SessionData() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      // Both defaults are static and built on first use, shared across every SessionData.
      if(defaultDevice == null) {
         defaultDevice = new DeviceInfo();
      }

      this.device = (DeviceInfo)Detail.a(defaultDevice, 0, true);
      if(cache_data == null) {
         cache_data = new byte[1];
         cache_data[0] = 0;
      }

      this.data = Detail.a(cache_data, 1, true);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.a(this.device, 0);
      Watchout.f(this.data, 1);
   }
}
