/*
 * Holds a minimum and a maximum version as two ints at JCE tags 0 and 1, both required when
 * decoding and written back under the same tags.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class TipsCondition extends JceStruct {

   public int minVersion = 0;
   public int maxVersion = 0;


   public TipsCondition() {}

   @Override
   public void readFrom(JceInputStream input) {
      this.minVersion = input.read(this.minVersion, 0, true);
      this.maxVersion = input.read(this.maxVersion, 1, true);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.minVersion, 0);
      output.write(this.maxVersion, 1);
   }
}
