/*
 * Groups a BaseInfo, a TimeCtrl, a TipsInfo and a list of CloudCmd into one struct at tags 0 to 3.
 * For each nested field, readFrom builds a shared prototype once and then asks the stream to
 * decode the tag into that type. The first two fields are required; tips and cmds are optional and
 * stay null when absent.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CloudInfo extends JceStruct {

   static BaseInfo defaultBase;
   public BaseInfo base = null;
   static TimeCtrl defaultTime;
   public TimeCtrl timeCtrl = null;
   static TipsInfo defaultTips;
   public TipsInfo tips = null;
   static ArrayList defaultCmds;
   public ArrayList cmds = null;

   public CloudInfo() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      if(defaultBase == null) {
         defaultBase = new BaseInfo();
      }

      this.base = (BaseInfo)inputStream.read(defaultBase, 0, true);
      if(defaultTime == null) {
         defaultTime = new TimeCtrl();
      }

      this.timeCtrl = (TimeCtrl)inputStream.read(defaultTime, 1, true);
      if(defaultTips == null) {
         defaultTips = new TipsInfo();
      }

      this.tips = (TipsInfo)inputStream.read(defaultTips, 2, false);
      // One CloudCmd inside the prototype list makes the stream decode every element of tag 3 as a
      // CloudCmd.
      if(defaultCmds == null) {
         defaultCmds = new ArrayList();
         CloudCmd cmd = new CloudCmd();
         defaultCmds.add(cmd);
      }

      this.cmds = (ArrayList)inputStream.read(defaultCmds, 3, false);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.base, 0);
      outputStream.write(this.timeCtrl, 1);
      // Only the optional fields are null-checked before writing; base and timeCtrl are written
      // unconditionally.
      if(this.tips != null) {
         outputStream.write(this.tips, 2);
      }

      if(this.cmds != null) {
         outputStream.write(this.cmds, 3);
      }

   }
}
