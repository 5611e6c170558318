/*
 * Pairs an int switch id at tag 0 with a one-byte state at tag 1. Both are required on decode and
 * are written back under the same tags.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SwitchSet extends JceStruct {

   public int switchId = 0;
   public byte switchState = 0;


   public SwitchSet() {}

   @Override
   public void readFrom(JceInputStream input) {
      this.switchId = input.read(this.switchId, 0, true);
      // Passing the current byte value selects the byte overload, so the stream decodes tag 1 as a
      // byte.
      this.switchState = input.read(this.switchState, 1, true);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.switchId, 0);
      output.write(this.switchState, 1);
   }
}
