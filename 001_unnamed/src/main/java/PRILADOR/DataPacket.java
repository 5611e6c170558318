package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Both fields are optional: readFrom fetches them with false, and writeTo skips whichever is null.
 */
public final class DataPacket extends JceStruct {

   static byte[] cache_data;
   public byte[] data = null;
   
   static DataInfo defaultInfo;
   public DataInfo info = null;

   public DataPacket() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      // Static and built on the first read, so every DataPacket shares this one-byte array.
      if(cache_data == null) {
         cache_data = new byte[1];
         cache_data[0] = 0;
      }

      this.data = Detail.a(cache_data, 0, false);
      if(defaultInfo == null) {
         defaultInfo = new DataInfo();
      }

      this.info = (DataInfo)Detail.a(defaultInfo, 1, false);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      if(this.data != null) {
         Watchout.f(this.data, 0);
      }

      if(this.info != null) {
         Watchout.a(this.info, 1);
      }

   }
}
