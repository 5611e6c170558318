package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Only status (field 0) is read with true; the three strings are read with false and omitted from
 * writeTo when null.
 */
public final class LoginResult extends JceStruct {

   public int status = 0;
   public String message = "";
   public String accountType = "";
   public String accountName = "";

   public LoginResult() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.status = Detail.a(this.status, 0, true);
      this.message = Detail.j(1, false);
      this.accountType = Detail.j(2, false);
      this.accountName = Detail.j(3, false);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      // status is an int, so it is always written.
      Watchout.E(this.status, 0);
      if(this.message != null) {
         Watchout.i(this.message, 1);
      }

      if(this.accountType != null) {
         Watchout.i(this.accountType, 2);
      }

      if(this.accountName != null) {
         Watchout.i(this.accountName, 3);
      }

   }
}
