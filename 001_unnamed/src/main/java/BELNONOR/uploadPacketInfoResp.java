/*
 * Response holding one required int result code at JCE tag 0, decoded and encoded under that same
 * tag.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class uploadPacketInfoResp extends JceStruct {

   public int resultCode = 0;


   public uploadPacketInfoResp() {}

   @Override
   public void readFrom(JceInputStream input) {
      this.resultCode = input.read(this.resultCode, 0, true);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.resultCode, 0);
   }
}
