package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class SwitchSet extends JceStruct {

   public int switchId = 0;
   public byte switchState = 0;


   public SwitchSet() {}

   @Override
   public void readFrom(DetailPayload input) {
      this.switchId = input.read(this.switchId, 0, true);
      this.switchState = input.read(this.switchState, 1, true);
   }

   @Override
   public void writeTo(PeerInfo2 output) {
      output.writeInt(this.switchId, 0);
      // switchState is written with writeByte, so its range is that of a Java byte, -128 to 127.
      output.writeByte(this.switchState, 1);
   }
}
