package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * All three ints use field numbers 0 to 2 in declaration order, height first, and all are read
 * with true.
 */
public final class Dimensions extends JceStruct {

   public int height = 0;
   public int width = 0;
   public int size = 0;

   public Dimensions() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.height = Detail.a(this.height, 0, true);
      this.width = Detail.a(this.width, 1, true);
      this.size = Detail.a(this.size, 2, true);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.E(this.height, 0);
      Watchout.E(this.width, 1);
      Watchout.E(this.size, 2);
   }
}
