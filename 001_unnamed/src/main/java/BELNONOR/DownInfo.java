/*
 * Holds a download url and an int type at tags 0 and 1, plus a required list of DownSoftInfo at
 * tag 2.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DownInfo extends JceStruct {

   public String downUrl = "";
   public int downType = 0;
   static ArrayList defaultSoftInfos;
   public ArrayList softInfos = null;

   public DownInfo() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.downUrl = inputStream.readString(0, true);
      this.downType = inputStream.read(this.downType, 1, true);
      // The list is created once and shared. Its single DownSoftInfo sets the element type decoded
      // from tag 2, and decoding fails if that tag is missing.
      if(defaultSoftInfos == null) {
         defaultSoftInfos = new ArrayList();
         DownSoftInfo info = new DownSoftInfo();
         defaultSoftInfos.add(info);
      }

      this.softInfos = (ArrayList)inputStream.read(defaultSoftInfos, 2, true);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.downUrl, 0);
      outputStream.write(this.downType, 1);
      outputStream.write(this.softInfos, 2);
   }
}
