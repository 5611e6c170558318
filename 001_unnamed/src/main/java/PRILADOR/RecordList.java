/*
 * Holds a required byte code at tag 0 and a required list of NodeItem at tag 1.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class RecordList extends JceStruct {

   public byte code = 0;
   static ArrayList defaultNodes;
   public ArrayList nodes = null;

   public RecordList() {}

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.code = inputStream.read(this.code, 0, true);
      // The single NodeItem in the shared prototype list sets the element type for tag 1; it is
      // built once on first read and reused by later reads.
      if(defaultNodes == null) {
         defaultNodes = new ArrayList();
         NodeItem node = new NodeItem();
         defaultNodes.add(node);
      }

      this.nodes = (ArrayList)inputStream.read(defaultNodes, 1, true);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      outputStream.write(this.code, 0);
      outputStream.write(this.nodes, 1);
   }
}
