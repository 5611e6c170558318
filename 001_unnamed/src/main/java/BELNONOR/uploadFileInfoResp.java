/*
 * Response carrying an optional list of packetPosSize entries at tag 0. A null list is not written
 * at all.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class uploadFileInfoResp extends JceStruct {

   static ArrayList cache_packetPosList;
   public ArrayList packetPosList = null;


   public uploadFileInfoResp() {}

   @Override
   public void readFrom(JceInputStream input) {
      if(cache_packetPosList == null) {
         // The shared template list holds a single blank packetPosSize so the stream knows what
         // each decoded element becomes. It is built only once.
         cache_packetPosList = new ArrayList();
         packetPosSize element = new packetPosSize();
         cache_packetPosList.add(element);
      }

      this.packetPosList = (ArrayList)input.read(cache_packetPosList, 0, false);
   }

   @Override
   public void writeTo(JceOutputStream output) {
      if(this.packetPosList != null) {
         output.write(this.packetPosList, 0);
      }

   }
}
