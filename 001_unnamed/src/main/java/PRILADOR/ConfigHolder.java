package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Holds one ConfigItem at field 0, read with true and written with no null check.
 */
public final class ConfigHolder extends JceStruct {

   static ConfigItem defaultConfigItem;
   public ConfigItem config = null;

   public ConfigHolder() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      // Shared static default, built on the first read.
      if(defaultConfigItem == null) {
         defaultConfigItem = new ConfigItem();
      }

      this.config = (ConfigItem)Detail.a(defaultConfigItem, 0, true);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.a(this.config, 0);
   }
}
