/*
 * Request holding an account, the imei, a login key, a data type and a sync mode under tags 0
 * through 4, all required when decoding. writeTo mirrors readFrom tag for tag, so an encoded
 * object decodes back to the same field values.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SyncProfileGetReq extends JceStruct {

   public String account = "";
   public String imei = "";
   public String loginkey = "";
   public int dataType = 0;
   public int syncMode = 0;


   public SyncProfileGetReq() {}

   @Override
   public void readFrom(JceInputStream input) {
      this.account = input.readString(0, true);
      this.imei = input.readString(1, true);
      this.loginkey = input.readString(2, true);
      this.dataType = input.read(this.dataType, 3, true);
      this.syncMode = input.read(this.syncMode, 4, true);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.account, 0);
      output.write(this.imei, 1);
      output.write(this.loginkey, 2);
      output.write(this.dataType, 3);
      output.write(this.syncMode, 4);
   }
}
