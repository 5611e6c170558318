/*
 * Holds a group name, a list of name strings, and an account type and name, all optional at tags 0
 * to 3. Any of them can be null after readFrom; writeTo checks each one and writes only the
 * non-null fields.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GroupAccount extends JceStruct {

   public String groupName = "";
   static ArrayList defaultNames;
   public ArrayList names = null;
   public String accountType = "";
   public String accountName = "";

   public GroupAccount() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.groupName = inputStream.readString(0, false);
      // The shared list with one String element only sets the element type for tag 1; when that
      // tag is absent, names is null.
      if(defaultNames == null) {
         defaultNames = new ArrayList();
         String name = "";
         defaultNames.add(name);
      }

      this.names = (ArrayList)inputStream.read(defaultNames, 1, false);
      this.accountType = inputStream.readString(2, false);
      this.accountName = inputStream.readString(3, false);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      if(this.groupName != null) {
         outputStream.write(this.groupName, 0);
      }

      if(this.names != null) {
         outputStream.write(this.names, 1);
      }

      if(this.accountType != null) {
         outputStream.write(this.accountType, 2);
      }

      if(this.accountName != null) {
         outputStream.write(this.accountName, 3);
      }

   }
}
