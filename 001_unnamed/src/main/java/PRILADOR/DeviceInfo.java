package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Fields 0 to 7 are read with true and written unconditionally. Fields 8 to 10 are read with
 * false, and only payload and guid are null-checked before writing.
 */
public final class DeviceInfo extends JceStruct {

   public int ver = 0;
   public int subVer = 0;
   public byte kind = 0;
   public byte appType = 0;
   static DeviceDetail defaultDetail;
   public DeviceDetail detail = null;
   public String imei = "";
   public String model = "";
   public String lc = "";
   public int dataType = 0;
   static byte[] defaultBytes;
   public byte[] payload = null;
   public String guid = "";

   public DeviceInfo() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      // Field numbers here must stay paired with those in writeTo, from ver at 0 through guid at
      // 10.
      this.ver = Detail.a(this.ver, 0, true);
      this.subVer = Detail.a(this.subVer, 1, true);
      this.kind = Detail.a(this.kind, 2, true);
      this.appType = Detail.a(this.appType, 3, true);
      if(defaultDetail == null) {
         defaultDetail = new DeviceDetail();
      }

      this.detail = (DeviceDetail)Detail.a(defaultDetail, 4, true);
      this.imei = Detail.j(5, true);
      this.model = Detail.j(6, true);
      this.lc = Detail.j(7, true);
      this.dataType = Detail.a(this.dataType, 8, false);
      // Shared one-byte array, created on the first read of any DeviceInfo.
      if(defaultBytes == null) {
         defaultBytes = new byte[1];
         defaultBytes[0] = 0;
      }

      this.payload = Detail.a(defaultBytes, 9, false);
      this.guid = Detail.j(10, false);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.E(this.ver, 0);
      Watchout.E(this.subVer, 1);
      Watchout.c(this.kind, 2);
      Watchout.c(this.appType, 3);
      Watchout.a(this.detail, 4);
      // imei, model and lc are written with no null check, unlike guid.
      Watchout.i(this.imei, 5);
      Watchout.i(this.model, 6);
      Watchout.i(this.lc, 7);
      Watchout.E(this.dataType, 8);
      if(this.payload != null) {
         Watchout.f(this.payload, 9);
      }

      if(this.guid != null) {
         Watchout.i(this.guid, 10);
      }

   }
}
