/*
 * Describes a device under tags 0 to 15: memory, screen size, root flag, OS version, CPU count,
 * maker, model, storage, network, carrier and hardware identifiers. Every tag is optional on
 * decode, so a missing numeric or boolean field keeps the value already in the object. writeTo
 * leaves out null strings, so their tags are simply absent from the output.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class TerminalInfo extends JceStruct {

   public long totalMemory = 0L;
   public int screenWidth = 0;
   public int screenHeight = 0;
   /**
    * Defaults to true, so decoding a stream without tag 3 leaves the device reported as rooted.
    */
   public boolean rooted = true;
   public int osVersion = 0;
   public int cpuCount = 0;
   public String manufacturer = "";
   public String model = "";
   public long freeStorage = 0L;
   public long totalStorage = 0L;
   public long freeMemory = 0L;
   public String networkType = "";
   public String carrierName = "";
   public String macAddress = "";
   public String wifiAddress = "";
   public String imsi = "";


   public TerminalInfo() {}

   @Override
   public void readFrom(JceInputStream input) {
      this.totalMemory = input.read(this.totalMemory, 0, false);
      this.screenWidth = input.read(this.screenWidth, 1, false);
      this.screenHeight = input.read(this.screenHeight, 2, false);
      // The current value is passed as the fallback, and an absent tag returns it unchanged.
      this.rooted = input.read(this.rooted, 3, false);
      this.osVersion = input.read(this.osVersion, 4, false);
      this.cpuCount = input.read(this.cpuCount, 5, false);
      this.manufacturer = input.readString(6, false);
      this.model = input.readString(7, false);
      this.freeStorage = input.read(this.freeStorage, 8, false);
      this.totalStorage = input.read(this.totalStorage, 9, false);
      this.freeMemory = input.read(this.freeMemory, 10, false);
      this.networkType = input.readString(11, false);
      this.carrierName = input.readString(12, false);
      this.macAddress = input.readString(13, false);
      this.wifiAddress = input.readString(14, false);
      this.imsi = input.readString(15, false);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      // Numeric and boolean fields are always written, even at their defaults, because primitives
      // cannot be null.
      output.write(this.totalMemory, 0);
      output.write(this.screenWidth, 1);
      output.write(this.screenHeight, 2);
      output.write(this.rooted, 3);
      output.write(this.osVersion, 4);
      output.write(this.cpuCount, 5);
      if(this.manufacturer != null) {
         output.write(this.manufacturer, 6);
      }

      if(this.model != null) {
         output.write(this.model, 7);
      }

      // Tags continue in ascending order after the strings at 6 and 7. Tags need not be grouped by
      // type, only kept matching readFrom.
      output.write(this.freeStorage, 8);
      output.write(this.totalStorage, 9);
      output.write(this.freeMemory, 10);
      if(this.networkType != null) {
         output.write(this.networkType, 11);
      }

      if(this.carrierName != null) {
         output.write(this.carrierName, 12);
      }

      if(this.macAddress != null) {
         output.write(this.macAddress, 13);
      }

      if(this.wifiAddress != null) {
         output.write(this.wifiAddress, 14);
      }

      if(this.imsi != null) {
         output.write(this.imsi, 15);
      }

   }
}
