package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Both ints use fields 0 and 1, are read with true and are always written.
 */
public final class CrashSetInfo extends JceStruct {

   public int enabled = 0;
   public int level = 0;

   public CrashSetInfo() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.enabled = Detail.a(this.enabled, 0, true);
      this.level = Detail.a(this.level, 1, true);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.E(this.enabled, 0);
      Watchout.E(this.level, 1);
   }
}
