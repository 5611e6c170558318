/*
 * Holds an int result at tag 0 and a required map at tag 1.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CtyCodeResp extends JceStruct {

   static Map defaultMap;
   public int result = 0;
   public Map codeMap = null;

   public CtyCodeResp() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.result = inputStream.read(this.result, 0, true);
      // The shared one-entry map prototype, with a String key and a String value, tells the stream
      // to decode tag 1 as strings mapped to strings; it is created once on first read.
      if(defaultMap == null) {
         defaultMap = new HashMap();
         String key = "";
         String value = "";
         defaultMap.put(key, value);
      }

      this.codeMap = (Map)inputStream.read(defaultMap, 1, true);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.result, 0);
      outputStream.write(this.codeMap, 1);
   }
}
