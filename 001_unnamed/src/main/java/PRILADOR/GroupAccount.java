package PRILADOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Every field is read with false and guarded by a null check in writeTo, so a null field is simply
 * left out of the output.
 */
public final class GroupAccount extends JceStruct {

   public String groupName = "";
   static ArrayList defaultNames;
   public ArrayList names = null;
   public String accountType = "";
   public String accountName = "";

   public GroupAccount() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.groupName = Detail.j(0, false);
      // Shared across instances and built on the first read; its only element is an empty String.
      if(defaultNames == null) {
         defaultNames = new ArrayList();
         String name = "";
         defaultNames.add(name);
      }

      this.names = (ArrayList)Detail.b(defaultNames, 1, false);
      this.accountType = Detail.j(2, false);
      this.accountName = Detail.j(3, false);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      if(this.groupName != null) {
         Watchout.i(this.groupName, 0);
      }

      if(this.names != null) {
         Watchout.a(this.names, 1);
      }

      if(this.accountType != null) {
         Watchout.i(this.accountType, 2);
      }

      if(this.accountName != null) {
         Watchout.i(this.accountName, 3);
      }

   }
}
