/*
 * Holds three required ints, height, width and size, at tags 0 to 2; the tag order puts height
 * before width.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class Dimensions extends JceStruct {

   public int height = 0;
   public int width = 0;
   public int size = 0;

   public Dimensions() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      // Reading fails at the first of these tags that is missing, since all three are required.
      this.height = inputStream.read(this.height, 0, true);
      this.width = inputStream.read(this.width, 1, true);
      this.size = inputStream.read(this.size, 2, true);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.height, 0);
      outputStream.write(this.width, 1);
      outputStream.write(this.size, 2);
   }
}
