/*
 * Describes a configuration source. File name, tag, timestamp and url are required at tags 0 to 3,
 * while an int, a checksum string, a byte array and two more ints at tags 4 to 8 are optional.
 * Each field keeps the same tag in readFrom and writeTo, and writeTo skips only the checksum and
 * data when they are null.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ConfSrc extends JceStruct {

   public String filename = "";
   public String tag = "";
   public int timestamp = 0;
   public String url = "";
   public int flagA = 0;
   public String checksum = "";
   static byte[] cache_data;
   public byte[] data = null;
   public int flagB = 0;
   public int size = 0;

   public ConfSrc() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.filename = inputStream.readString(0, true);
      this.tag = inputStream.readString(1, true);
      this.timestamp = inputStream.read(this.timestamp, 2, true);
      this.url = inputStream.readString(3, true);
      this.flagA = inputStream.read(this.flagA, 4, false);
      this.checksum = inputStream.readString(5, false);
      // cache_data is a shared one-byte prototype that marks tag 6 as bytes; if the tag is absent,
      // data is null and writeTo leaves it out.
      if(cache_data == null) {
         cache_data = new byte[1];
         cache_data[0] = 0;
      }

      this.data = inputStream.read(cache_data, 6, false);
      this.flagB = inputStream.read(this.flagB, 7, false);
      this.size = inputStream.read(this.size, 8, false);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.filename, 0);
      outputStream.write(this.tag, 1);
      outputStream.write(this.timestamp, 2);
      outputStream.write(this.url, 3);
      outputStream.write(this.flagA, 4);
      if(this.checksum != null) {
         outputStream.write(this.checksum, 5);
      }

      if(this.data != null) {
         outputStream.write(this.data, 6);
      }

      outputStream.write(this.flagB, 7);
      outputStream.write(this.size, 8);
   }
}
