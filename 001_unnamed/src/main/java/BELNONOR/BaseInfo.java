package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Single string at field 0, read with true and written without a null check.
 */
public final class BaseInfo extends JceStruct {

   public String baseValue = "";

   public BaseInfo() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.baseValue = Detail.j(0, true);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.i(this.baseValue, 0);
   }
}
