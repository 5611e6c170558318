package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * code and item are read with true and always written; msg is read with false and skipped when
 * null.
 */
public final class ResultInfo extends JceStruct {

   public int code = 0;
   static ConfigItem defaultConfigItem;
   public ConfigItem item = null;
   public String msg = "";

   public ResultInfo() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.code = Detail.a(this.code, 0, true);
      // This static is separate from the one in ConfigHolder, though both hold a ConfigItem.
      if(defaultConfigItem == null) {
         defaultConfigItem = new ConfigItem();
      }

      this.item = (ConfigItem)Detail.a(defaultConfigItem, 1, true);
      this.msg = Detail.j(2, false);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.E(this.code, 0);
      Watchout.a(this.item, 1);
      if(this.msg != null) {
         Watchout.i(this.msg, 2);
      }

   }
}
