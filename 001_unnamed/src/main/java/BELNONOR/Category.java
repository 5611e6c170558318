package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Fields 0 to 3 are read with true and 4 to 16 with false. Only the reference-typed optional
 * fields (4, 9, 10, 14) are null-checked in writeTo; int fields are always written.
 */
public final class Category extends JceStruct {

   public int id = 0;
   public String name = "";
   public String alias = "";
   public int count = 0;
   public String iconUrl = "";
   public int sortOrder = 0;
   public int flagA = 0;
   public int flagB = 0;
   /**
    * Starts at 1 instead of 0, and this value is what readFrom passes for field 8.
    */
   public int version = 1;
   static ArrayList defaultSubList;
   public ArrayList subItems = null;
   public String description = "";
   public int reserved = 0;
   public int state = 0;
   public int level = 0;
   static byte[] defaultBytes;
   public byte[] icon = null;
   public int extraA = 0;
   public int extraB = 0;

   public Category() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      // Field numbers run 0 to 16 in declaration order and must match writeTo one for one.
      this.id = Detail.a(this.id, 0, true);
      this.name = Detail.j(1, true);
      this.alias = Detail.j(2, true);
      this.count = Detail.a(this.count, 3, true);
      this.iconUrl = Detail.j(4, false);
      this.sortOrder = Detail.a(this.sortOrder, 5, false);
      this.flagA = Detail.a(this.flagA, 6, false);
      this.flagB = Detail.a(this.flagB, 7, false);
      this.version = Detail.a(this.version, 8, false);
      // Both shared defaults are built lazily on the first read: a list with one empty String, and
      // a one-byte array.
      if(defaultSubList == null) {
         defaultSubList = new ArrayList();
         String subItem = "";
         defaultSubList.add(subItem);
      }

      this.subItems = (ArrayList)Detail.b(defaultSubList, 9, false);
      this.description = Detail.j(10, false);
      this.reserved = Detail.a(this.reserved, 11, false);
      this.state = Detail.a(this.state, 12, false);
      this.level = Detail.a(this.level, 13, false);
      if(defaultBytes == null) {
         defaultBytes = new byte[1];
         defaultBytes[0] = 0;
      }

      this.icon = Detail.a(defaultBytes, 14, false);
      this.extraA = Detail.a(this.extraA, 15, false);
      this.extraB = Detail.a(this.extraB, 16, false);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.E(this.id, 0);
      Watchout.i(this.name, 1);
      Watchout.i(this.alias, 2);
      Watchout.E(this.count, 3);
      if(this.iconUrl != null) {
         Watchout.i(this.iconUrl, 4);
      }

      Watchout.E(this.sortOrder, 5);
      Watchout.E(this.flagA, 6);
      Watchout.E(this.flagB, 7);
      Watchout.E(this.version, 8);
      if(this.subItems != null) {
         Watchout.a(this.subItems, 9);
      }

      if(this.description != null) {
         Watchout.i(this.description, 10);
      }

      Watchout.E(this.reserved, 11);
      Watchout.E(this.state, 12);
      Watchout.E(this.level, 13);
      if(this.icon != null) {
         Watchout.f(this.icon, 14);
      }

      Watchout.E(this.extraA, 15);
      Watchout.E(this.extraB, 16);
   }
}
