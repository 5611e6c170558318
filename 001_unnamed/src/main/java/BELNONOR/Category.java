/*
 * Holds one category record as a JCE struct with seventeen tagged fields, numbered 0 through 16.
 * readFrom and writeTo use the same tag for each field, in the same ascending order, so a record
 * written by writeTo reads back field for field. Tags 0 to 3 are required on read and the rest are
 * optional. writeTo leaves out an optional string, list or byte array when it is null.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    * Starts at 1 rather than 0 because readFrom passes the current value as the fallback, so on a
    * fresh instance with tag 8 absent, version stays 1.
    */
   public int version = 1;
   /**
    * Shared by all instances and built once on first read. Its single string element only tells
    * the stream to decode tag 9 as a list of strings; it is not a fallback value.
    */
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
   public void readFrom(JceInputStream inputStream) {
      this.id = inputStream.read(this.id, 0, true);
      this.name = inputStream.readString(1, true);
      this.alias = inputStream.readString(2, true);
      this.count = inputStream.read(this.count, 3, true);
      // Returns null when tag 4 is absent, so iconUrl becomes null and a later writeTo leaves tag
      // 4 out.
      this.iconUrl = inputStream.readString(4, false);
      this.sortOrder = inputStream.read(this.sortOrder, 5, false);
      this.flagA = inputStream.read(this.flagA, 6, false);
      this.flagB = inputStream.read(this.flagB, 7, false);
      this.version = inputStream.read(this.version, 8, false);
      if(defaultSubList == null) {
         defaultSubList = new ArrayList();
         String subItem = "";
         defaultSubList.add(subItem);
      }

      this.subItems = (ArrayList)inputStream.read(defaultSubList, 9, false);
      this.description = inputStream.readString(10, false);
      this.reserved = inputStream.read(this.reserved, 11, false);
      this.state = inputStream.read(this.state, 12, false);
      this.level = inputStream.read(this.level, 13, false);
      if(defaultBytes == null) {
         defaultBytes = new byte[1];
         defaultBytes[0] = 0;
      }

      // Like the list prototype, the one-byte array only marks tag 14 as bytes; when the tag is
      // absent, icon is left null.
      this.icon = inputStream.read(defaultBytes, 14, false);
      this.extraA = inputStream.read(this.extraA, 15, false);
      this.extraB = inputStream.read(this.extraB, 16, false);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.id, 0);
      outputStream.write(this.name, 1);
      outputStream.write(this.alias, 2);
      outputStream.write(this.count, 3);
      if(this.iconUrl != null) {
         outputStream.write(this.iconUrl, 4);
      }

      outputStream.write(this.sortOrder, 5);
      outputStream.write(this.flagA, 6);
      outputStream.write(this.flagB, 7);
      outputStream.write(this.version, 8);
      if(this.subItems != null) {
         outputStream.write(this.subItems, 9);
      }

      if(this.description != null) {
         outputStream.write(this.description, 10);
      }

      outputStream.write(this.reserved, 11);
      outputStream.write(this.state, 12);
      outputStream.write(this.level, 13);
      if(this.icon != null) {
         outputStream.write(this.icon, 14);
      }

      outputStream.write(this.extraA, 15);
      outputStream.write(this.extraB, 16);
   }
}
