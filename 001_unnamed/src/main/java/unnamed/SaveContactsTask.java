/*
 * Serializes a GroupStore snapshot and writes it to the store file that BlackListManager2 reads
 * when it is created; the manager queues one task after each save. If serialization throws, the
 * error is logged and no file is written, so the previous file stays as it was.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

class SaveContactsTask
  implements Runnable
{
  final BlackListManager2 owner;
  final GroupStore groupData;
  
  SaveContactsTask(BlackListManager2 paramFamilyContactsEngine, GroupStore paramFamilyGroupStore)
  {
    owner = paramFamilyContactsEngine;
    groupData = paramFamilyGroupStore;
  }
  
  @Override
  public void run()
  {
    byte[] arrayOfByte;
    try
    {
      arrayOfByte = ProtoMessage.toByteArray(groupData);
    }
    catch (Exception localException)
    {
      Log.e("FamilyContactsEngine", "Exception saveCurFlowInfo. ", localException);
      arrayOfByte = null;
    }
      if (arrayOfByte != null) {
        FileUtil.writeFile(CachePaths.getNoTraceStoreFile(), arrayOfByte);
      }
  }
}
