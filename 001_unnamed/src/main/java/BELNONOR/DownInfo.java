package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * All three fields are read with true and written without null checks, so downUrl and softInfos
 * are passed on even when null.
 */
public final class DownInfo extends JceStruct {

   public String downUrl = "";
   public int downType = 0;
   static ArrayList defaultSoftInfos;
   public ArrayList softInfos = null;

   public DownInfo() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.downUrl = Detail.j(0, true);
      this.downType = Detail.a(this.downType, 1, true);
      // Shared list holding one blank DownSoftInfo, created on the first read.
      if(defaultSoftInfos == null) {
         defaultSoftInfos = new ArrayList();
         DownSoftInfo info = new DownSoftInfo();
         defaultSoftInfos.add(info);
      }

      this.softInfos = (ArrayList)Detail.b(defaultSoftInfos, 2, true);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.i(this.downUrl, 0);
      Watchout.E(this.downType, 1);
      Watchout.a(this.softInfos, 2);
   }
}
