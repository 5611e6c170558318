package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Fields 0 to 3 are read with true and 4 to 8 with false. In writeTo only checksum and data are
 * null-checked; url at field 3 is written as is.
 */
public final class ConfSrc extends JceStruct {

   public String filename = "";
   public String tag = "";
   public int timestamp = 0;
   public String url = "";
   public int flagA = 0;
   public String checksum = "";
   static byte[] cache_data;
   public byte[] data = null;
   public int flagB = 0;
   public int size = 0;

   public ConfSrc() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.filename = Detail.j(0, true);
      this.tag = Detail.j(1, true);
      this.timestamp = Detail.a(this.timestamp, 2, true);
      this.url = Detail.j(3, true);
      this.flagA = Detail.a(this.flagA, 4, false);
      this.checksum = Detail.j(5, false);
      // Shared one-byte array, built on the first read of any ConfSrc.
      if(cache_data == null) {
         cache_data = new byte[1];
         cache_data[0] = 0;
      }

      this.data = Detail.a(cache_data, 6, false);
      this.flagB = Detail.a(this.flagB, 7, false);
      this.size = Detail.a(this.size, 8, false);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.i(this.filename, 0);
      Watchout.i(this.tag, 1);
      Watchout.E(this.timestamp, 2);
      Watchout.i(this.url, 3);
      Watchout.E(this.flagA, 4);
      if(this.checksum != null) {
         Watchout.i(this.checksum, 5);
      }

      if(this.data != null) {
         Watchout.f(this.data, 6);
      }

      Watchout.E(this.flagB, 7);
      Watchout.E(this.size, 8);
   }
}
