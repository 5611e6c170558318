/*
 * Request pairing a required request header at tag 0 with a required verification code string at
 * tag 1, written back in the same tag order.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VerifyReq extends JceStruct {

   static ReqHeader cache_header;
   public ReqHeader header = null;
   public String verifyCode = "";


   public VerifyReq() {}

   @Override
   public void readFrom(JceInputStream input) {
      // Lazily created, class-wide header template that tells the stream which type to decode.
      if(cache_header == null) {
         cache_header = new ReqHeader();
      }

      this.header = (ReqHeader)input.read(cache_header, 0, true);
      this.verifyCode = input.readString(1, true);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.header, 0);
      output.write(this.verifyCode, 1);
   }
}
