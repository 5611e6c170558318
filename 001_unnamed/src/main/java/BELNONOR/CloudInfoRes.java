/*
 * Holds one response entry: a token string, two ints and a required list of CloudCmdRes at tags 1
 * to 4, followed by three optional ints at tags 5 to 7. writeTo emits every field without null
 * checks, in the same tag order that readFrom expects.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
   public void readFrom(JceInputStream inputStream) {
      this.token = inputStream.readString(1, true);
      this.action = inputStream.read(this.action, 2, true);
      this.resultFlag = inputStream.read(this.resultFlag, 3, true);
      // The prototype list holding one CloudCmdRes tells the stream the element type of tag 4;
      // because that tag is required, decoding fails if it is missing.
      if(defaultCmdRes == null) {
         defaultCmdRes = new ArrayList();
         CloudCmdRes res = new CloudCmdRes();
         defaultCmdRes.add(res);
      }

      this.cmdResults = (ArrayList)inputStream.read(defaultCmdRes, 4, true);
      this.extraA = inputStream.read(this.extraA, 5, false);
      this.extraB = inputStream.read(this.extraB, 6, false);
      this.time = inputStream.read(this.time, 7, false);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.token, 1);
      outputStream.write(this.action, 2);
      outputStream.write(this.resultFlag, 3);
      outputStream.write(this.cmdResults, 4);
      outputStream.write(this.extraA, 5);
      outputStream.write(this.extraB, 6);
      outputStream.write(this.time, 7);
   }
}
