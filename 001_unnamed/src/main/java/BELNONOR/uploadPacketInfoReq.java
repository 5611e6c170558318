/*
 * Describes one packet of an upload. Software id, position, size, MD5 string and total packet
 * count at tags 0 to 4 are required on decode, while packet index, account and imei at tags 5 to 7
 * are optional.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class uploadPacketInfoReq extends JceStruct {

   public String software_id = "";
   public long packetPosition = 0L;
   public int packetSize = 0;
   public String packetMd5 = "";
   public int totalPackets = 0;
   public int packetIndex = 0;
   public String account = "";
   public String imei = "";


   public uploadPacketInfoReq() {}

   @Override
   public void readFrom(JceInputStream input) {
      this.software_id = input.readString(0, true);
      this.packetPosition = input.read(this.packetPosition, 1, true);
      this.packetSize = input.read(this.packetSize, 2, true);
      this.packetMd5 = input.readString(3, true);
      this.totalPackets = input.read(this.totalPackets, 4, true);
      // Optional, so with tag 5 absent the index keeps its current value, which is zero on a new
      // object.
      this.packetIndex = input.read(this.packetIndex, 5, false);
      this.account = input.readString(6, false);
      this.imei = input.readString(7, false);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.software_id, 0);
      output.write(this.packetPosition, 1);
      output.write(this.packetSize, 2);
      output.write(this.packetMd5, 3);
      output.write(this.totalPackets, 4);
      output.write(this.packetIndex, 5);
      // Only the strings at tags 6 and 7 are guarded, and a null leaves its tag out of the output.
      if(this.account != null) {
         output.write(this.account, 6);
      }

      if(this.imei != null) {
         output.write(this.imei, 7);
      }

   }
}
