/*
 * Locates one packet by a long position at tag 0 and an int size at tag 1, both required.
 * uploadFileInfoResp uses it as the element type of its list.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class packetPosSize extends JceStruct {

   public long position = 0L;
   public int size = 0;


   public packetPosSize() {}

   @Override
   public void readFrom(JceInputStream input) {
      this.position = input.read(this.position, 0, true);
      this.size = input.read(this.size, 1, true);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.position, 0);
      output.write(this.size, 1);
   }
}
