/*
 * Client profile in which the imei at tag 0 is the only required field, with twenty optional ones
 * at tags 1 to 20 covering device, system, network, product version, hardware, locale and position
 * data. Decoding reads the tags in ascending order and keeps the current value for any absent
 * numeric field. Encoding writes every primitive but skips null strings and a null product
 * version, so optional gaps survive a round trip.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class UserInfo extends JceStruct {
   public String imei = "";
   public String deviceModel = "";
   public String systemVersion = "";
   public String ip = "";
   public String channel = "";
   public String brand = "";
   public String hardwareId = "";
   public int sdkLevel = 0;
   public int ramSize = 0;
   /**
    * Stays null until decoding finds tag 9 or a caller assigns it, and writeTo checks for null
    * before writing it.
    */
   public ProductVersion productVersion = null;
   public String guid = "";
   public String imsi = "";
   public int cpuCores = 0;
   public int cpuFrequency = 0;
   public int resolutionWidth = 0;
   public int resolutionHeight = 0;
   public String language = "";
   /**
    * Sent as a short on the wire. Passing the current short selects the read overload that returns
    * a short.
    */
   public short timeZone = 0;
   public double latitude = 0.0D;
   public double longitude = 0.0D;
   public String country = "";

   public UserInfo() {}

   @Override
   public void readFrom(JceInputStream jceInputStream) {
      this.imei = jceInputStream.readString(0, true);
      this.deviceModel = jceInputStream.readString(1, false);
      this.systemVersion = jceInputStream.readString(2, false);
      this.ip = jceInputStream.readString(3, false);
      this.channel = jceInputStream.readString(4, false);
      this.brand = jceInputStream.readString(5, false);
      this.hardwareId = jceInputStream.readString(6, false);
      this.sdkLevel = jceInputStream.read(this.sdkLevel, 7, false);
      this.ramSize = jceInputStream.read(this.ramSize, 8, false);
      // The template is built lazily and shared by every UserInfo. It only tells the stream which
      // type to decode at tag 9.
      if(cache_productVersion == null) {
         cache_productVersion = new ProductVersion();
      }

      this.productVersion = (ProductVersion)jceInputStream.read(cache_productVersion, 9, false);
      this.guid = jceInputStream.readString(10, false);
      this.imsi = jceInputStream.readString(11, false);
      this.cpuCores = jceInputStream.read(this.cpuCores, 12, false);
      this.cpuFrequency = jceInputStream.read(this.cpuFrequency, 13, false);
      this.resolutionWidth = jceInputStream.read(this.resolutionWidth, 14, false);
      this.resolutionHeight = jceInputStream.read(this.resolutionHeight, 15, false);
      this.language = jceInputStream.readString(16, false);
      this.timeZone = jceInputStream.read(this.timeZone, 17, false);
      this.latitude = jceInputStream.read(this.latitude, 18, false);
      this.longitude = jceInputStream.read(this.longitude, 19, false);
      this.country = jceInputStream.readString(20, false);
   }

   @Override
   public void writeTo(JceOutputStream jceOutputStream) {
      // Written without a null check, which matches tag 0 being the one field readFrom requires.
      jceOutputStream.write(this.imei, 0);
      if(this.deviceModel != null) {
         jceOutputStream.write(this.deviceModel, 1);
      }

      if(this.systemVersion != null) {
         jceOutputStream.write(this.systemVersion, 2);
      }

      if(this.ip != null) {
         jceOutputStream.write(this.ip, 3);
      }

      if(this.channel != null) {
         jceOutputStream.write(this.channel, 4);
      }

      if(this.brand != null) {
         jceOutputStream.write(this.brand, 5);
      }

      if(this.hardwareId != null) {
         jceOutputStream.write(this.hardwareId, 6);
      }

      // Primitive fields need no null check, so sdkLevel and ramSize are always present in the
      // output, even at zero.
      jceOutputStream.write(this.sdkLevel, 7);
      jceOutputStream.write(this.ramSize, 8);
      if(this.productVersion != null) {
         jceOutputStream.write(this.productVersion, 9);
      }

      if(this.guid != null) {
         jceOutputStream.write(this.guid, 10);
      }

      if(this.imsi != null) {
         jceOutputStream.write(this.imsi, 11);
      }

      jceOutputStream.write(this.cpuCores, 12);
      jceOutputStream.write(this.cpuFrequency, 13);
      jceOutputStream.write(this.resolutionWidth, 14);
      jceOutputStream.write(this.resolutionHeight, 15);
      if(this.language != null) {
         jceOutputStream.write(this.language, 16);
      }

      // The time zone as a short and latitude and longitude as doubles at tags 17 to 19 are always
      // written, even at their zero defaults.
      jceOutputStream.write(this.timeZone, 17);
      jceOutputStream.write(this.latitude, 18);
      jceOutputStream.write(this.longitude, 19);
      if(this.country != null) {
         jceOutputStream.write(this.country, 20);
      }

   }

   /**
    * Shared ProductVersion template, null until the first readFrom call creates it.
    */
   static ProductVersion cache_productVersion;
}
