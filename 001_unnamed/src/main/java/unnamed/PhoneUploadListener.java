/*
 * Handles the end of each phone-upload request for ContactPhoneUploadHelper and drives its paging.
 * A failure or missing response only clears the running mark. fullMark 1 resends allPhones as type
 * 1. While totalPages exceeds pageIndex, the first 5000 pending numbers are marked uploaded and
 * the rest go out as page pageIndex+1. On the last page the remaining numbers are marked and the
 * upload is finished.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.List;

class PhoneUploadListener
  implements ResultCallback
{
  final ContactPhoneUploadHelper owner;
  
  PhoneUploadListener(ContactPhoneUploadHelper paramContactPhoneUploadHelper)
  {
    this.owner = paramContactPhoneUploadHelper;
  }
  
  @Override
  public void onNetSceneEnd2(int paramInt1, int paramInt2, String paramString, NetSceneRequest paramNetSceneRequest)
  {
    Log.d("ContactPhoneUploadHelper", new Object[] { "onNetSceneEnd()... ", Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramString });
    // Any nonzero second code counts as failure; pendingPhones is kept.
    if ((paramNetSceneRequest == null) || (paramInt2 != 0))
    {
      this.owner.resetSyncState();
      return;
    }
    CsProto.CounterRecord localResponse = (CsProto.CounterRecord)paramNetSceneRequest.getResponse();
    // A null response clears lastSyncTime, like a failure.
    if (localResponse == null) {
      this.owner.resetSyncState();
      return;
    }
    long l = localResponse.syncTime;
    int i = localResponse.totalPages;
    int j = localResponse.pageIndex;
    if (localResponse.fullMark == 1)
    {
      // the server asks for a full upload of all phones
      Log.w("ContactPhoneUploadHelper", new Object[] { "onNetSceneEnd doFullMrk. fullSize=", Integer.valueOf(this.owner.allPhones == null ? 0 : this.owner.allPhones.size()) });
      // allPhones replaces the waiting list, so numbers queued during this upload are dropped
      // unless they are in allPhones.
      this.owner.waitingPhones = this.owner.allPhones;
      this.owner.finishUpload(true);
    }
    else if (i > j)
    {
      // Logged as unexpected: more pages remain, yet less than a full page of numbers is pending.
      if (5000 > this.owner.pendingPhones.size()) {
        Log.e("ContactPhoneUploadHelper", new Object[] { "Exception... ", Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(this.owner.pendingPhones.size()) });
      }
      List<String> localArrayList = new ArrayList<String>();
      for (int k = 0; (k < 5000) && (k < this.owner.pendingPhones.size()); k++) {
        localArrayList.add(this.owner.pendingPhones.get(k));
      }
      this.owner.markUploaded(localArrayList);
      // Example: 8000 pending numbers become 3000 once the confirmed 5000 are dropped. Math.min
      // keeps subList in range when fewer remain.
      this.owner.pendingPhones = new ArrayList<String>(this.owner.pendingPhones.subList(Math.min(5000, this.owner.pendingPhones.size()), this.owner.pendingPhones.size()));
      String[] arrayOfString = new String[this.owner.pendingPhones.size()];
      // The server's syncTime becomes the time value for the next page, which is always sent as
      // type 2.
      this.owner.doUploadPhones(this.owner.pendingPhones.toArray(arrayOfString), l, i, j + 1, 2);
    }
    else
    {
      List<String> localArrayList1 = new ArrayList<String>();
      for (int m = 0; (m < 5000) && (m < this.owner.pendingPhones.size()); m++) {
        localArrayList1.add(this.owner.pendingPhones.get(m));
      }
      this.owner.markUploaded(localArrayList1);
      this.owner.finishUpload(false);
    }
  }
}
