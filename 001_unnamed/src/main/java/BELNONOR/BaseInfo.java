/*
 * Wraps a single required string at tag 0 for reading from and writing to a JCE stream; decoding
 * fails if tag 0 is absent.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class BaseInfo extends JceStruct {

   public String baseValue = "";

   public BaseInfo() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.baseValue = inputStream.readString(0, true);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.baseValue, 0);
   }
}
