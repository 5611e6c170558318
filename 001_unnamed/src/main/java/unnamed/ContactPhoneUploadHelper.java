/*
 * Singleton that uploads phone numbers in pages of up to 5000 as NetSceneCSUpPhone requests on
 * NetSceneQueue, with PhoneUploadListener receiving each result. A nonzero lastSyncTime marks an
 * upload as running, and new lists that arrive meanwhile collect in waitingPhones. pendingPhones
 * holds the numbers not yet confirmed; the listener trims confirmed pages from it, records them
 * through markUploaded and sends the next page through doUploadPhones. The last page ends in
 * finishUpload, which sends anything that waited, and failures end in resetSyncState.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContactPhoneUploadHelper
{
  private static ContactPhoneUploadHelper sInstance;
  /**
   * Time value sent with the latest request: a local clock reading for a first page, the
   * response's syncTime for later pages. 0 means idle.
   */
  private long lastSyncTime = 0L;
  /**
   * Numbers of the current upload not yet confirmed; kept after a failure so that a later empty
   * uploadPhones call resends them.
   */
  List<String> pendingPhones = null;
  private ResultCallback netSceneListener = new PhoneUploadListener(this);
  /**
   * Numbers queued while an upload was running; finishUpload sends them and uploadBatches clears
   * the list.
   */
  List<String> waitingPhones = new ArrayList<String>();
  /**
   * Last full list given to uploadPhones; the listener resends it when the server sets fullMark.
   */
  List<String> allPhones = new ArrayList<String>();
  /**
   * Numbers confirmed as sent; uploadPhones skips these. It holds the caller's own set, so
   * markUploaded adds to that set.
   */
  private HashSet<String> uploadedPhones = new HashSet<String>();
  
  private ContactPhoneUploadHelper() {}
  
  public static ContactPhoneUploadHelper getInstance()
  {
    if (sInstance == null) {
      sInstance = new ContactPhoneUploadHelper();
    }
    return sInstance;
  }
  
  public void uploadPhones(List<String> paramList, HashSet<String> paramHashSet)
  {
    int i = 1;
    // Does nothing unless WxAccountManager.getUuid() is at least 1.
    if (WxAccountManager.getUuid() >= 1)
    {
      if ((paramList != null) && (paramList.size() >= 1))
      {
        // an upload is running: queue the phones until it has finished
        if (this.lastSyncTime > 0L)
        {
          this.waitingPhones.addAll(paramList);
        }
        else
        {
          this.allPhones = paramList;
          List<String> localArrayList = new ArrayList<String>();
          this.uploadedPhones = paramHashSet;
          // Upload type 1 when no numbers were uploaded before, 2 otherwise; it is passed on as
          // the request's type.
          if ((paramHashSet != null) && (!paramHashSet.isEmpty())) {
            i = 2;
          }
          for (String str : paramList) {
            if (!paramHashSet.contains(str)) {
              localArrayList.add(str);
            }
          }
          if (localArrayList.size() > 0) {
            uploadBatches(localArrayList, i);
          }
        }
      }
      else if (this.lastSyncTime == 0L)
      {
        if (this.pendingPhones != null) {
          uploadBatches(this.pendingPhones, 2);
        } else if (this.waitingPhones != null) {
          uploadBatches(this.waitingPhones, 2);
        }
      }
    }
  }
  
  /**
   * Builds labels from at most the first 5000 array items, dropping empty strings, and queues one
   * request. paramInt1 is the page count, paramInt2 the page index and paramInt3 the upload type.
   * Always returns 0.
   */
  final int doUploadPhones(String[] paramArrayOfString, long paramLong, int paramInt1, int paramInt2, int paramInt3)
  {
    Log.d("ContactPhoneUploadHelper", new Object[] { "doUpPhoneList()... syncType=", Integer.valueOf(paramInt3) });
    if ((paramArrayOfString != null) && (paramArrayOfString.length >= 1))
    {
      CsProto.NamedLabel[] arrayOfUpPhoneItem = new CsProto.NamedLabel[paramArrayOfString.length];
      if (paramArrayOfString != null)
      {
        List<CsProto.NamedLabel> localArrayList = new ArrayList<CsProto.NamedLabel>();
        for (int i = 0; (i < 5000) && (i < paramArrayOfString.length); i++)
        {
          String str = paramArrayOfString[i];
          if (!StringUtils.isEmpty(str))
          {
            CsProto.NamedLabel localUpPhoneItem = new CsProto.NamedLabel();
            localUpPhoneItem.title = str;
            localArrayList.add(localUpPhoneItem);
          }
        }
        // The array is sized to the numbers kept, so it holds no null items.
        arrayOfUpPhoneItem = localArrayList.toArray(new CsProto.NamedLabel[localArrayList.size()]);
      }
      if ((arrayOfUpPhoneItem != null) && (arrayOfUpPhoneItem.length > 0))
      {
        NetSceneCSUpPhone localNetSceneUpPhone = new NetSceneCSUpPhone(paramLong, paramInt2, paramInt1, paramInt3, arrayOfUpPhoneItem);
        // Removed, then added again on each request, as one listener serves every page.
        NetSceneQueue.getInstance().removeSceneEndListener(localNetSceneUpPhone.getType(), this.netSceneListener);
        NetSceneQueue.getInstance().addSceneEndListener(localNetSceneUpPhone.getType(), this.netSceneListener);
        NetSceneQueue.getInstance().doScene(localNetSceneUpPhone);
        // The running mark is set only when a request was queued; if every number was empty, the
        // state stays idle.
        this.lastSyncTime = paramLong;
      }
    }
    else
    {
      Log.d("ContactPhoneUploadHelper", new Object[] { "doUpPhoneList()... ", paramArrayOfString == null ? "null" : Integer.valueOf(this.allPhones.size()) });
    }
    return 0;
  }
  
  /**
   * Clears the running state first, then sends the waiting numbers: type 1 after a full-mark
   * request, else type 2. It then notifies ContactEngine2.
   */
  final void finishUpload(boolean paramBoolean)
  {
    this.lastSyncTime = 0L;
    this.pendingPhones = null;
    uploadBatches(this.waitingPhones, paramBoolean ? 1 : 2);
    ContactEngine2.getInstance().onPhoneUploadFinished();
  }
  
  final void resetSyncState()
  {
    this.lastSyncTime = 0L;
  }
  
  private void uploadBatches(List<String> paramList, int paramInt)
  {
    if (paramList.size() >= 1)
    {
      long l = System.currentTimeMillis();
      // Page count rounded up: 12001 numbers give 12000/5000 + 1 = 3 pages, and 5000 give 1.
      int i = (paramList.size() - 1) / 5000 + 1;
      // copied, as the given list may be waitingPhones, which is cleared next
      this.pendingPhones = new ArrayList<String>(paramList);
      this.waitingPhones.clear();
      doUploadPhones(this.pendingPhones.toArray(new String[this.pendingPhones.size()]), l, i, 1, paramInt);
    }
  }
  
  /**
   * Records numbers the server confirmed, so that later uploadPhones calls skip them.
   */
  protected void markUploaded(List<String> paramList)
  {
    if ((paramList != null) && (paramList.size() >= 1)) {
      for (String str : paramList) {
        this.uploadedPhones.add(str);
      }
    }
  }
}
