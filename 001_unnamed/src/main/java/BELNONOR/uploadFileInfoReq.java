/*
 * Describes a file before upload. Category, imei, software id and name, file name, size, imsi and
 * flags occupy tags 0 to 7 and are required on decode, while account and overwrite at tags 8 and 9
 * are optional.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class uploadFileInfoReq extends JceStruct {

   public int fileCategory = 0;
   public String imei = "";
   public String software_id = "";
   public String software_name = "";
   public String name = "";
   public long software_size = 0L;
   public String imsi = "";
   public int fileFlags = 0;
   public String account = "";
   /**
    * Defaults to true, so decoding a stream without tag 9 leaves overwrite enabled.
    */
   public boolean overwrite = true;


   public uploadFileInfoReq() {}

   @Override
   public void readFrom(JceInputStream input) {
      this.fileCategory = input.read(this.fileCategory, 0, true);
      this.imei = input.readString(1, true);
      this.software_id = input.readString(2, true);
      this.software_name = input.readString(3, true);
      this.name = input.readString(4, true);
      this.software_size = input.read(this.software_size, 5, true);
      this.imsi = input.readString(6, true);
      this.fileFlags = input.read(this.fileFlags, 7, true);
      this.account = input.readString(8, false);
      this.overwrite = input.read(this.overwrite, 9, false);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.fileCategory, 0);
      // Required strings are written with no null check, unlike account below, which may be left
      // out.
      output.write(this.imei, 1);
      output.write(this.software_id, 2);
      output.write(this.software_name, 3);
      output.write(this.name, 4);
      output.write(this.software_size, 5);
      output.write(this.imsi, 6);
      output.write(this.fileFlags, 7);
      if(this.account != null) {
         output.write(this.account, 8);
      }

      // Always written, even at its default, since a boolean cannot be null.
      output.write(this.overwrite, 9);
   }
}
