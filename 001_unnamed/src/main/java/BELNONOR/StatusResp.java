/*
 * Carries a response header at tag 0 and a status text at tag 1. Both are required when decoding,
 * and writeTo emits them in the same tag order.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class StatusResp extends JceStruct {

   static RespHeader cache_header;
   public RespHeader header = null;
   public String statusText = "";


   public StatusResp() {}

   @Override
   public void readFrom(JceInputStream input) {
      // Built lazily and shared by all instances, this object serves as the template for decoding
      // the header.
      if(cache_header == null) {
         cache_header = new RespHeader();
      }

      this.header = (RespHeader)input.read(cache_header, 0, true);
      this.statusText = input.readString(1, true);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.header, 0);
      output.write(this.statusText, 1);
   }
}
