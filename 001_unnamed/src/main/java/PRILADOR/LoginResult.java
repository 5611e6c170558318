/*
 * Holds a required int status at tag 0 and three optional strings at tags 1 to 3.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class LoginResult extends JceStruct {

   public int status = 0;
   public String message = "";
   public String accountType = "";
   public String accountName = "";

   public LoginResult() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.status = inputStream.read(this.status, 0, true);
      // Each optional string is null when its tag is absent. The matching null check in writeTo
      // then omits it, so a result without a message round-trips without tag 1.
      this.message = inputStream.readString(1, false);
      this.accountType = inputStream.readString(2, false);
      this.accountName = inputStream.readString(3, false);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.status, 0);
      if(this.message != null) {
         outputStream.write(this.message, 1);
      }

      if(this.accountType != null) {
         outputStream.write(this.accountType, 2);
      }

      if(this.accountName != null) {
         outputStream.write(this.accountName, 3);
      }

   }
}
