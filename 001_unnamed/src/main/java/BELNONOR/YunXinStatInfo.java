/*
 * Three required int counters, total, success and failure, at tags 0 to 2, written back under the
 * same tags. Nothing here relates the three values, so any combination round-trips unchanged.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class YunXinStatInfo extends JceStruct {

   public int totalCount = 0;
   public int successCount = 0;
   public int failureCount = 0;


   public YunXinStatInfo() {}

   @Override
   public void readFrom(JceInputStream input) {
      this.totalCount = input.read(this.totalCount, 0, true);
      this.successCount = input.read(this.successCount, 1, true);
      this.failureCount = input.read(this.failureCount, 2, true);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.totalCount, 0);
      output.write(this.successCount, 1);
      output.write(this.failureCount, 2);
   }
}
