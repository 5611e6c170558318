/*
 * Describes one configuration entry: a file name, a tag string and an int timestamp, all required,
 * plus three optional ints at tags 3 to 5.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ConfInfo extends JceStruct {

   public String filename = "";
   public String tag = "";
   public int timestamp = 0;
   public int flagA = 0;
   public int flagB = 0;
   public int version = 0;

   public ConfInfo() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.filename = inputStream.readString(0, true);
      this.tag = inputStream.readString(1, true);
      this.timestamp = inputStream.read(this.timestamp, 2, true);
      // For an absent optional int, the stream returns the current field value, so on a fresh
      // instance flagA, flagB and version read as 0.
      this.flagA = inputStream.read(this.flagA, 3, false);
      this.flagB = inputStream.read(this.flagB, 4, false);
      this.version = inputStream.read(this.version, 5, false);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.filename, 0);
      outputStream.write(this.tag, 1);
      outputStream.write(this.timestamp, 2);
      outputStream.write(this.flagA, 3);
      outputStream.write(this.flagB, 4);
      outputStream.write(this.version, 5);
   }
}
