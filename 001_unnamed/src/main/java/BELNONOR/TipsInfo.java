package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class TipsInfo extends JceStruct {

   public String title = "";
   public String msg = "";
   public int type = 0;
   public int priority = 0;
   public int duration = 0;
   public int displayCount = 0;


   public TipsInfo() {}

   @Override
   public void readFrom(DetailPayload input) {
      // Tags 0 to 3 are required on read. duration and displayCount at tags 4 and 5 are optional.
      this.title = input.readString(0, true);
      this.msg = input.readString(1, true);
      this.type = input.read(this.type, 2, true);
      this.priority = input.read(this.priority, 3, true);
      this.duration = input.read(this.duration, 4, false);
      this.displayCount = input.read(this.displayCount, 5, false);
   }

   @Override
   public void writeTo(PeerInfo2 output) {
      // title and msg are written without a guard, so they must be non-null.
      output.writeString(this.title, 0);
      output.writeString(this.msg, 1);
      output.writeInt(this.type, 2);
      output.writeInt(this.priority, 3);
      output.writeInt(this.duration, 4);
      output.writeInt(this.displayCount, 5);
   }
}
