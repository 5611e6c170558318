package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * min, max and step are read with true and count with false, yet writeTo passes all four
 * unconditionally.
 */
public final class IntRange extends JceStruct {

   public int min = 0;
   public int max = 0;
   public int step = 0;
   public int count = 0;

   public IntRange() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.min = Detail.a(this.min, 0, true);
      this.max = Detail.a(this.max, 1, true);
      this.step = Detail.a(this.step, 2, true);
      this.count = Detail.a(this.count, 3, false);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.E(this.min, 0);
      Watchout.E(this.max, 1);
      Watchout.E(this.step, 2);
      Watchout.E(this.count, 3);
   }
}
