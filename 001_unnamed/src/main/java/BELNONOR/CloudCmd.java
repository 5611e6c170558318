package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * All three fields are read with true, and writeTo passes cmdData on even when it is null.
 */
public final class CloudCmd extends JceStruct {

   public int cmdId = 0;
   static byte[] defaultBytes;
   public byte[] cmdData = null;
   public int cmdStatus = 0;

   public CloudCmd() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.cmdId = Detail.a(this.cmdId, 0, true);
      // One-byte shared array, created on the first read.
      if(defaultBytes == null) {
         defaultBytes = new byte[1];
         defaultBytes[0] = 0;
      }

      this.cmdData = Detail.a(defaultBytes, 1, true);
      this.cmdStatus = Detail.a(this.cmdStatus, 2, true);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.E(this.cmdId, 0);
      Watchout.f(this.cmdData, 1);
      Watchout.E(this.cmdStatus, 2);
   }
}
