package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Only id (field 0) is read with true. channelType and channelFlag are ints, so they are always
 * written, while channelName and softKeys are dropped from writeTo when null.
 */
public final class ChannelInfo extends JceStruct {

   public String id = "";
   public int channelType = 0;
   public int channelFlag = 0;
   public String channelName = "";
   static ArrayList defaultSoftKeys;
   public ArrayList softKeys = null;

   public ChannelInfo() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.id = Detail.j(0, true);
      this.channelType = Detail.a(this.channelType, 1, false);
      this.channelFlag = Detail.a(this.channelFlag, 2, false);
      this.channelName = Detail.j(3, false);
      // Shared by every instance; its single element is a blank SoftKey built on the first read.
      if(defaultSoftKeys == null) {
         defaultSoftKeys = new ArrayList();
         SoftKey key = new SoftKey();
         defaultSoftKeys.add(key);
      }

      this.softKeys = (ArrayList)Detail.b(defaultSoftKeys, 4, false);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.i(this.id, 0);
      Watchout.E(this.channelType, 1);
      Watchout.E(this.channelFlag, 2);
      if(this.channelName != null) {
         Watchout.i(this.channelName, 3);
      }

      if(this.softKeys != null) {
         Watchout.a(this.softKeys, 4);
      }

   }
}
