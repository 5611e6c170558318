/*
 * Carries two required ints, id and version, at tags 0 and 1, and two optional strings at tags 2
 * and 3.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ClientVersionInfo extends JceStruct {

   public int id = 0;
   public int version = 0;
   public String info = "";
   public String tag = "";

   public ClientVersionInfo() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.id = inputStream.read(this.id, 0, true);
      this.version = inputStream.read(this.version, 1, true);
      // Null when tag 2 is absent; the null checks in writeTo then drop tags 2 and 3 instead of
      // writing them.
      this.info = inputStream.readString(2, false);
      this.tag = inputStream.readString(3, false);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.id, 0);
      outputStream.write(this.version, 1);
      if(this.info != null) {
         outputStream.write(this.info, 2);
      }

      if(this.tag != null) {
         outputStream.write(this.tag, 3);
      }

   }
}
