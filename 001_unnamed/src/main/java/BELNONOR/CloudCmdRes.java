/*
 * Holds a command result as two required ints.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CloudCmdRes extends JceStruct {

   public int resultCode = 0;
   public int resultFlag = 0;

   public CloudCmdRes() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      // Tags start at 1 here, not 0; readFrom and writeTo must keep using 1 and 2 so that each can
      // read what the other produces.
      this.resultCode = inputStream.read(this.resultCode, 1, true);
      this.resultFlag = inputStream.read(this.resultFlag, 2, true);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.resultCode, 1);
      outputStream.write(this.resultFlag, 2);
   }
}
