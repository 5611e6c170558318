package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * id and version are read with true; info and tag are read with false and left out of writeTo when
 * null.
 */
public final class ClientVersionInfo extends JceStruct {

   public int id = 0;
   public int version = 0;
   public String info = "";
   public String tag = "";

   public ClientVersionInfo() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.id = Detail.a(this.id, 0, true);
      this.version = Detail.a(this.version, 1, true);
      this.info = Detail.j(2, false);
      this.tag = Detail.j(3, false);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.E(this.id, 0);
      Watchout.E(this.version, 1);
      if(this.info != null) {
         Watchout.i(this.info, 2);
      }

      if(this.tag != null) {
         Watchout.i(this.tag, 3);
      }

   }
}
