package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * result and codeMap are both read with true; codeMap is written with no null check.
 */
public final class CtyCodeResp extends JceStruct {

   static Map defaultMap;
   public int result = 0;
   public Map codeMap = null;

   public CtyCodeResp() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.result = Detail.a(this.result, 0, true);
      // The shared map holds one entry whose key and value are both empty Strings, built on the
      // first read.
      if(defaultMap == null) {
         defaultMap = new HashMap();
         String key = "";
         String value = "";
         defaultMap.put(key, value);
      }

      this.codeMap = (Map)Detail.b(defaultMap, 1, true);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.E(this.result, 0);
      Watchout.a(this.codeMap, 1);
   }
}
