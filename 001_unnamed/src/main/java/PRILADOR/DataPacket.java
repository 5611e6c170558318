/*
 * Pairs an optional byte array at tag 0 with an optional DataInfo struct at tag 1. Either may be
 * null after readFrom, and writeTo skips whichever one is null.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DataPacket extends JceStruct {

   static byte[] cache_data;
   public byte[] data = null;
   
   static DataInfo defaultInfo;
   public DataInfo info = null;

   public DataPacket() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      // Both cache_data and defaultInfo are shared type prototypes created once, not values that
      // the fields fall back to.
      if(cache_data == null) {
         cache_data = new byte[1];
         cache_data[0] = 0;
      }

      this.data = inputStream.read(cache_data, 0, false);
      if(defaultInfo == null) {
         defaultInfo = new DataInfo();
      }

      this.info = (DataInfo)inputStream.read(defaultInfo, 1, false);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      if(this.data != null) {
         outputStream.write(this.data, 0);
      }

      if(this.info != null) {
         outputStream.write(this.info, 1);
      }

   }
}
