/*
 * Pairs a required int code at tag 0 with a required string text at tag 1; readFrom fails if
 * either tag is missing.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class NamedValue extends JceStruct {

   public int code = 0;
   public String text = "";

   public NamedValue() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.code = inputStream.read(this.code, 0, true);
      this.text = inputStream.readString(1, true);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.code, 0);
      outputStream.write(this.text, 1);
   }
}
