/*
 * Wraps one required request header at JCE tag 0 for encoding and decoding.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class StatusReq extends JceStruct {

   static ReqHeader cache_header;
   public ReqHeader header = null;


   public StatusReq() {}

   @Override
   public void readFrom(JceInputStream input) {
      // Created once, on first decode. This shared instance only tells the stream which type to
      // read at tag 0.
      if(cache_header == null) {
         cache_header = new ReqHeader();
      }

      this.header = (ReqHeader)input.read(cache_header, 0, true);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.header, 0);
   }
}
