/*
 * Holds two required ints, enabled at tag 0 and level at tag 1. readFrom fails if either tag is
 * missing, and writeTo always emits both.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CrashSetInfo extends JceStruct {

   public int enabled = 0;
   public int level = 0;

   public CrashSetInfo() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.enabled = inputStream.read(this.enabled, 0, true);
      this.level = inputStream.read(this.level, 1, true);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.enabled, 0);
      outputStream.write(this.level, 1);
   }
}
