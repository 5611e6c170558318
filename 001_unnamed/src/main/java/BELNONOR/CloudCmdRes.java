package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Field numbers start at 1; nothing is read or written as field 0.
 */
public final class CloudCmdRes extends JceStruct {

   public int resultCode = 0;
   public int resultFlag = 0;

   public CloudCmdRes() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.resultCode = Detail.a(this.resultCode, 1, true);
      this.resultFlag = Detail.a(this.resultFlag, 2, true);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.E(this.resultCode, 1);
      Watchout.E(this.resultFlag, 2);
   }
}
