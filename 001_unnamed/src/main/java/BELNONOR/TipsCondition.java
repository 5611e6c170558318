package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class TipsCondition extends JceStruct {

   public int minVersion = 0;
   public int maxVersion = 0;


   public TipsCondition() {}

   @Override
   public void readFrom(DetailPayload input) {
      // Both version bounds are required. Nothing here checks that minVersion is at most
      // maxVersion.
      this.minVersion = input.read(this.minVersion, 0, true);
      this.maxVersion = input.read(this.maxVersion, 1, true);
   }

   @Override
   public void writeTo(PeerInfo2 output) {
      output.writeInt(this.minVersion, 0);
      output.writeInt(this.maxVersion, 1);
   }
}
