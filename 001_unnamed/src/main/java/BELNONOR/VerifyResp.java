/*
 * Response carrying only a response header at tag 0, which is required when decoding.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VerifyResp extends JceStruct {

   static RespHeader cache_header;
   public RespHeader header = null;


   public VerifyResp() {}

   @Override
   public void readFrom(JceInputStream input) {
      // Built once on first decode and shared. It serves only as the type template for tag 0.
      if(cache_header == null) {
         cache_header = new RespHeader();
      }

      this.header = (RespHeader)input.read(cache_header, 0, true);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.header, 0);
   }
}
