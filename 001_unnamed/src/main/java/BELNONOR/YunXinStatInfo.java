package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class YunXinStatInfo extends JceStruct {

   public int totalCount = 0;
   public int successCount = 0;
   public int failureCount = 0;


   public YunXinStatInfo() {}

   @Override
   public void readFrom(DetailPayload input) {
      // All three counters are required. Nothing here enforces that successCount plus failureCount
      // equals totalCount.
      this.totalCount = input.read(this.totalCount, 0, true);
      this.successCount = input.read(this.successCount, 1, true);
      this.failureCount = input.read(this.failureCount, 2, true);
   }

   @Override
   public void writeTo(PeerInfo2 output) {
      output.writeInt(this.totalCount, 0);
      output.writeInt(this.successCount, 1);
      output.writeInt(this.failureCount, 2);
   }
}
