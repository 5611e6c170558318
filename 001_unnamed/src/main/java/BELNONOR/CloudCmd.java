/*
 * Holds one command as an int id, a byte array payload and an int status at tags 0 to 2, all
 * required on read.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CloudCmd extends JceStruct {

   public int cmdId = 0;
   static byte[] defaultBytes;
   public byte[] cmdData = null;
   public int cmdStatus = 0;

   public CloudCmd() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.cmdId = inputStream.read(this.cmdId, 0, true);
      // The one-byte array is a shared type prototype for tag 1, not the value assigned; cmdData
      // receives the decoded bytes.
      if(defaultBytes == null) {
         defaultBytes = new byte[1];
         defaultBytes[0] = 0;
      }

      this.cmdData = inputStream.read(defaultBytes, 1, true);
      this.cmdStatus = inputStream.read(this.cmdStatus, 2, true);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.cmdId, 0);
      outputStream.write(this.cmdData, 1);
      outputStream.write(this.cmdStatus, 2);
   }
}
