package PRILADOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Both fields are read with true and written without a null check, so writeTo passes nodes on even
 * when it is null.
 */
public final class RecordList extends JceStruct {

   public byte code = 0;
   static ArrayList defaultNodes;
   public ArrayList nodes = null;

   public RecordList() {}

   @Override
   public void readFrom(DetailPayload Detail) {
      this.code = Detail.a(this.code, 0, true);
      // Built once and shared by all instances; the list holds a single blank NodeItem.
      if(defaultNodes == null) {
         defaultNodes = new ArrayList();
         NodeItem node = new NodeItem();
         defaultNodes.add(node);
      }

      this.nodes = (ArrayList)Detail.b(defaultNodes, 1, true);
   }

   @Override
   public void writeTo(PeerInfo2 Watchout) {
      Watchout.c(this.code, 0);
      Watchout.a(this.nodes, 1);
   }
}
