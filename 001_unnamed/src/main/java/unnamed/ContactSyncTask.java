/*
 * Turns each received RecordGroup into a WecallContactInfo and keeps those that the engine's
 * cacheWecallInfo accepts. It writes the kept ones to the database in one batch, then requests
 * sync 8 and a call-log refresh.
 */
package unnamed;

import com.tencent.pb.wecall.dao.WecallContactInfo;

import java.util.ArrayList;
import java.util.List;

class ContactSyncTask implements Runnable {
   final ContactEngine2 engine;
   final ContactProto.RecordGroup[] records;

   ContactSyncTask(ContactEngine2 engine, ContactProto.RecordGroup[] records) {
      this.engine = engine;
      this.records = records;
   }

   @Override
   public void run() {
      List contactInfoList = new ArrayList();
      ContactProto.RecordGroup[] recordArray = this.records;
      int length = recordArray.length;

      for(int i = 0; i < length; ++i) {
         ContactProto.RecordGroup aItem = recordArray[i];
         WecallContactInfo aWecallInfo = new WecallContactInfo(aItem, false);
         // Only records for which cacheWecallInfo returns true are written; the batch call runs
         // even when the list is empty.
         if(this.engine.cacheWecallInfo(aWecallInfo)) {
            contactInfoList.add(aWecallInfo);
         }
      }

      ContactEngine.batchReplaceWecallContactDb2(contactInfoList);
      SyncHelper.getInstance().doSendSyncReq(8);
      CallLogEngine.getInstance().scheduleRefresh();
   }
}
