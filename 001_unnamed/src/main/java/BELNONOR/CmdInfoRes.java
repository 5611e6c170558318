/*
 * Wraps a required list of CloudInfoRes at tag 1.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CmdInfoRes extends JceStruct {

   static ArrayList defaultInfos;
   public ArrayList infos = null;

   public CmdInfoRes() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      // Built once and shared by all instances; its single element only sets the element type for
      // decoding, and the actual entries come from the stream.
      if(defaultInfos == null) {
         defaultInfos = new ArrayList();
         CloudInfoRes res = new CloudInfoRes();
         defaultInfos.add(res);
      }

      this.infos = (ArrayList)inputStream.read(defaultInfos, 1, true);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.infos, 1);
   }
}
