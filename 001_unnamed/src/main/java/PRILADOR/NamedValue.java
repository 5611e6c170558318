package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Both fields are read with true; writeTo passes text on even when it is null.
 */
public final class NamedValue extends JceStruct {

   public int code = 0;
   public String text = "";

   public NamedValue() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.code = Detail.a(this.code, 0, true);
      this.text = Detail.j(1, true);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.E(this.code, 0);
      Watchout.i(this.text, 1);
   }
}
