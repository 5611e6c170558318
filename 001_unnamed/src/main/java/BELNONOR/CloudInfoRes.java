package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Field numbers run 1 to 7, with no field 0. Fields 1 to 4 are read with true and 5 to 7 with
 * false, but writeTo writes all seven without null checks, including token and cmdResults.
 */
public final class CloudInfoRes extends JceStruct {

   public String token = "";
   public int action = 0;
   public int resultFlag = 0;
   static ArrayList defaultCmdRes;
   public ArrayList cmdResults = null;
   public int extraA = 0;
   public int extraB = 0;
   public int time = 0;

   public CloudInfoRes() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.token = Detail.j(1, true);
      this.action = Detail.a(this.action, 2, true);
      this.resultFlag = Detail.a(this.resultFlag, 3, true);
      // Built once; its only element is a blank CloudCmdRes.
      if(defaultCmdRes == null) {
         defaultCmdRes = new ArrayList();
         CloudCmdRes res = new CloudCmdRes();
         defaultCmdRes.add(res);
      }

      this.cmdResults = (ArrayList)Detail.b(defaultCmdRes, 4, true);
      this.extraA = Detail.a(this.extraA, 5, false);
      this.extraB = Detail.a(this.extraB, 6, false);
      this.time = Detail.a(this.time, 7, false);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.i(this.token, 1);
      Watchout.E(this.action, 2);
      Watchout.E(this.resultFlag, 3);
      Watchout.a(this.cmdResults, 4);
      Watchout.E(this.extraA, 5);
      Watchout.E(this.extraB, 6);
      Watchout.E(this.time, 7);
   }
}
