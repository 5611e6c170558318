package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class uploadPacketInfoResp extends JceStruct {

   public int resultCode = 0;


   public uploadPacketInfoResp() {}

   @Override
   public void readFrom(DetailPayload input) {
      // The single result code at tag 0 is required on read.
      this.resultCode = input.read(this.resultCode, 0, true);
   }

   @Override
   public void writeTo(PeerInfo2 output) {
      output.writeInt(this.resultCode, 0);
   }
}
