/*
 * Response with an int result at tag 0 and a long timestamp at tag 1, both required on decode and
 * written under the same tags.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SyncProfileGetResp extends JceStruct {

   public int result = 0;
   public long timestamp = 0L;


   public SyncProfileGetResp() {}

   @Override
   public void readFrom(JceInputStream input) {
      this.result = input.read(this.result, 0, true);
      this.timestamp = input.read(this.timestamp, 1, true);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      output.write(this.result, 0);
      output.write(this.timestamp, 1);
   }
}
