/*
 * Holds a required int code, a required ConfigItem and an optional message string at tags 0 to 2.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ResultInfo extends JceStruct {

   public int code = 0;
   static ConfigItem defaultConfigItem;
   public ConfigItem item = null;
   public String msg = "";

   public ResultInfo() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.code = inputStream.read(this.code, 0, true);
      // defaultConfigItem is a shared prototype, created once, that tells the stream which struct
      // to decode. msg is null when tag 2 is absent, and writeTo then leaves it out.
      if(defaultConfigItem == null) {
         defaultConfigItem = new ConfigItem();
      }

      this.item = (ConfigItem)inputStream.read(defaultConfigItem, 1, true);
      this.msg = inputStream.readString(2, false);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.code, 0);
      outputStream.write(this.item, 1);
      if(this.msg != null) {
         outputStream.write(this.msg, 2);
      }

   }
}
