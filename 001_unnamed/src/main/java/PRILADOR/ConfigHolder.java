/*
 * Wraps one required ConfigItem at tag 0.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ConfigHolder extends JceStruct {

   static ConfigItem defaultConfigItem;
   public ConfigItem config = null;

   public ConfigHolder() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      // The shared ConfigItem instance is built on first read and only tells the stream which
      // struct type to decode; config receives the decoded object.
      if(defaultConfigItem == null) {
         defaultConfigItem = new ConfigItem();
      }

      this.config = (ConfigItem)inputStream.read(defaultConfigItem, 0, true);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.config, 0);
   }
}
