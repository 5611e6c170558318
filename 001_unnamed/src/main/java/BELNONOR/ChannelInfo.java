/*
 * Holds one channel entry: a required string id at tag 0 and optional fields at tags 1 to 4,
 * including a list of SoftKey structs. Optional strings and the list come back null when absent,
 * and writeTo then skips them.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ChannelInfo extends JceStruct {

   public String id = "";
   public int channelType = 0;
   public int channelFlag = 0;
   public String channelName = "";
   static ArrayList defaultSoftKeys;
   public ArrayList softKeys = null;

   public ChannelInfo() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.id = inputStream.readString(0, true);
      this.channelType = inputStream.read(this.channelType, 1, false);
      this.channelFlag = inputStream.read(this.channelFlag, 2, false);
      this.channelName = inputStream.readString(3, false);
      // The shared prototype list holds one SoftKey so the stream decodes each element of tag 4 as
      // that struct type; it is built once and reused by every instance.
      if(defaultSoftKeys == null) {
         defaultSoftKeys = new ArrayList();
         SoftKey key = new SoftKey();
         defaultSoftKeys.add(key);
      }

      this.softKeys = (ArrayList)inputStream.read(defaultSoftKeys, 4, false);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.id, 0);
      outputStream.write(this.channelType, 1);
      outputStream.write(this.channelFlag, 2);
      if(this.channelName != null) {
         outputStream.write(this.channelName, 3);
      }

      if(this.softKeys != null) {
         outputStream.write(this.softKeys, 4);
      }

   }
}
