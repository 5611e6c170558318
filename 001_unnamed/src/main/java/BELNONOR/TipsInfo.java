/*
 * A tip message. Title, text, type and priority at tags 0 to 3 are required on decode, while
 * duration and display count at tags 4 and 5 are optional. writeTo always emits all six tags, so
 * anything encoded here passes the required checks when decoded.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class TipsInfo extends JceStruct {

   public String title = "";
   public String msg = "";
   public int type = 0;
   public int priority = 0;
   public int duration = 0;
   public int displayCount = 0;


   public TipsInfo() {}

   @Override
   public void readFrom(JceInputStream input) {
      this.title = input.readString(0, true);
      this.msg = input.readString(1, true);
      this.type = input.read(this.type, 2, true);
      this.priority = input.read(this.priority, 3, true);
      this.duration = input.read(this.duration, 4, false);
      this.displayCount = input.read(this.displayCount, 5, false);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.title, 0);
      output.write(this.msg, 1);
      output.write(this.type, 2);
      output.write(this.priority, 3);
      output.write(this.duration, 4);
      output.write(this.displayCount, 5);
   }
}
