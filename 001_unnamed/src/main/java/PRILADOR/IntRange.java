/*
 * Holds four ints at tags 0 to 3: min, max and step are required, and count is optional.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class IntRange extends JceStruct {

   public int min = 0;
   public int max = 0;
   public int step = 0;
   public int count = 0;

   public IntRange() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.min = inputStream.read(this.min, 0, true);
      this.max = inputStream.read(this.max, 1, true);
      this.step = inputStream.read(this.step, 2, true);
      // When tag 3 is absent, count keeps its current value, which is 0 on a fresh instance;
      // writeTo still always emits it.
      this.count = inputStream.read(this.count, 3, false);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.min, 0);
      outputStream.write(this.max, 1);
      outputStream.write(this.step, 2);
      outputStream.write(this.count, 3);
   }
}
