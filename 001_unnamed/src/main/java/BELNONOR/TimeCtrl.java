/*
 * Timing settings. Time and the enabled flag at tags 0 and 1 are required on decode, while delay
 * and interval at tags 2 and 3 are optional and keep their current values when absent.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class TimeCtrl extends JceStruct {

   public int time = 0;
   /**
    * Decoding always replaces this default, since tag 1 is required.
    */
   public boolean enabled = true;
   public int delay = 0;
   public int interval = 0;


   public TimeCtrl() {}

   @Override
   public void readFrom(JceInputStream input) {
      this.time = input.read(this.time, 0, true);
      this.enabled = input.read(this.enabled, 1, true);
      this.delay = input.read(this.delay, 2, false);
      this.interval = input.read(this.interval, 3, false);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.time, 0);
      output.write(this.enabled, 1);
      output.write(this.delay, 2);
      output.write(this.interval, 3);
   }
}
