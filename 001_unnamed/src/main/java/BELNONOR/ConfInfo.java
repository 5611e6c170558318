package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * filename, tag and timestamp are read with true, and the flags and version with false. Yet
 * writeTo writes all six, with no null check on either string.
 */
public final class ConfInfo extends JceStruct {

   public String filename = "";
   public String tag = "";
   public int timestamp = 0;
   public int flagA = 0;
   public int flagB = 0;
   public int version = 0;

   public ConfInfo() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.filename = Detail.j(0, true);
      this.tag = Detail.j(1, true);
      this.timestamp = Detail.a(this.timestamp, 2, true);
      this.flagA = Detail.a(this.flagA, 3, false);
      this.flagB = Detail.a(this.flagB, 4, false);
      this.version = Detail.a(this.version, 5, false);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.i(this.filename, 0);
      Watchout.i(this.tag, 1);
      Watchout.E(this.timestamp, 2);
      Watchout.E(this.flagA, 3);
      Watchout.E(this.flagB, 4);
      Watchout.E(this.version, 5);
   }
}
