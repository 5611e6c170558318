/*
 * Queues picture uploads and sends them one at a time, always working on the head of the list. A
 * task is sent as ForeStageProxy request 41. The reply arrives as event 41 on the network topic
 * and is reported to UploadCallback with the URL, or null when the result code is negative; the
 * head task is then removed. After a removal, if tasks remain, a retry runnable posted to the main
 * looper 3 seconds later starts the next one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.ownmsg.model.TaskItem;

import java.util.ArrayList;
import java.util.Iterator;

public class PicUploader implements EventListener2
{
  private static PicUploader sInstance = null;
  /**
   * The head entry is the task in flight. The list is shared by the synchronized methods and the
   * event callback.
   */
  private ArrayList<TaskItem> mTaskList = null;
  private UploadCallback mCallback = null;
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final String[] mEventTopics;
  private Runnable mRetryTask = null;

  public PicUploader()
  {
    this.mEventTopics = new String[] { "topic_network_event" };
    this.mRetryTask = null;
    initTaskMap();
    ((EventCenter)ServiceLocator.getService("EventCenter")).addListener(this, this.mEventTopics);
  }

  public void setCallback(UploadCallback callback) {
    this.mCallback = callback;
  }

  /**
   * Returns true when the list is empty or the head is already sending; otherwise returns whether
   * uploadNextPic managed to send the head.
   */
  public synchronized boolean uploadPicsWifi()
  {
    Log.d("pic_up", "uploadPicsWifi");
    boolean result = true;

    if (this.mTaskList.size() > 0) {
      TaskItem item = this.mTaskList.get(0);
      if (item.mIsSending.booleanValue())
        result = true;
      else
        result = uploadNextPic();
    }
    return result;
  }

  public synchronized void addUploadTaskAsync(int emPhotoType, long msgId, long convID, String path)
  {
    Log.d("pic_up", "addUploadTaskAsync:" + msgId + "," + path + "," + emPhotoType);
    // Rejects ids <= 0 and paths that are null, empty or start with "http". A queued task with the
    // same type and message id only gets its path replaced, even while it is sending.
    if ((msgId <= 0L) || (path == null) || (path.length() < 1) || (path.indexOf("http") == 0))
      Log.w("pic_up", "addUploadTaskAsync: param error!");
    else {
      Iterator iterator = this.mTaskList.iterator();
      while (iterator.hasNext()) {
        TaskItem taskItem = (TaskItem)iterator.next();
        if ((taskItem.mType.intValue() != emPhotoType) || (taskItem.mMsgId.longValue() != msgId))
          continue;
        Log.d("pic_up", "addUploadTaskAsync: task exsit!");
        taskItem.mPath = path;
        return;
      }
      addUploadTask(emPhotoType, msgId, convID, path);
    }
  }

  private boolean addUploadTask(int emPhotoType, long msgId, long convID, String path) {
    Log.d("pic_up", "addUploadTask:" + msgId + "," + path + "," + emPhotoType);
    TaskItem item = new TaskItem(emPhotoType, path, msgId, convID, Boolean.valueOf(false));
    item.mType = emPhotoType;

    // indexOf matches through TaskItem.equals. A match that is already sending gets a new queued
    // entry instead of a changed path.
    int insertIndex = this.mTaskList.indexOf(item);
    if ((insertIndex < 0) || (this.mTaskList.get(insertIndex).mIsSending.booleanValue())) {
      this.mTaskList.add(item);
      Log.d("pic_up", "addUploadTask size=" + this.mTaskList.size());
    } else {
      this.mTaskList.get(insertIndex).mPath = path;
      Log.d("pic_up", "addUploadTask exits!");
    }

    return true;
  }

  private synchronized boolean uploadNextPic() {
    Log.d("pic_up", "uploadNextPic mTaskList=" + (this.mTaskList != null ? Integer.valueOf(this.mTaskList.size()) : "0"));
    boolean result = true;

    if ((this.mTaskList != null) && (this.mTaskList.size() > 0)) {
      TaskItem item = this.mTaskList.get(0);
      // A head that was already tried once, or has a non-positive id or a null path, is dropped
      // and false is returned. removeTask then schedules the next one.
      if ((item.mRetryCount.intValue() > 0) || (item.mMsgId <= 0L) || (item.mPath == null)) {
        Log.w("pic_up", "uploadNextPic error: mRetryCount=" + item.mRetryCount);
        removeTask(item);
        result = false;
      } else if (item.mIsSending.booleanValue()) {
        result = true;
      } else {
        // The try counter and sending flag are set before the send and restored if sendRequest
        // returns false, so the head can be tried again later.
        Integer previousRetryCount = item.mRetryCount;
        item.mRetryCount = Integer.valueOf(item.mRetryCount.intValue() + 1);

        item.mIsSending = Boolean.valueOf(true);

        result = ForeStageProxy.sendRequest(41, item.mType.intValue(), item.mPath, 0 + "");
        if (!result) {
          item.mRetryCount = previousRetryCount;
          item.mIsSending = Boolean.valueOf(false);
        }
      }
    }

    return result;
  }

  /**
   * Lazily creates one UploadRetryTask and reuses it, so every delayed post uses the same
   * runnable.
   */
  private Runnable getRetryTask() {
    if (this.mRetryTask == null)
      this.mRetryTask = new UploadRetryTask(this);
    return this.mRetryTask;
  }

  /**
   * Clears the sending flag before removal. The 3000 ms delay spaces the next attempt after each
   * finished or dropped task.
   */
  private void removeTask(TaskItem item) {
    item.mIsSending = Boolean.valueOf(false);
    this.mTaskList.remove(item);
    if (this.mTaskList.size() > 0)
      this.mHandler.postDelayed(getRetryTask(), 3000L);
  }

  /**
   * Treats the reply as belonging to the head task, and a negative result reports a null URL.
   * setCallback must have been called before a reply arrives, since mCallback is used without a
   * null check.
   */
  private synchronized void dealUploadResp(String url, int result)
  {
    Log.d("pic_up", "dealUploadResp: url=" + url);
    if ((this.mTaskList == null) || (this.mTaskList.size() < 1)) {
      return;
    }
    TaskItem item = this.mTaskList.get(0);

    Log.w("pic_up", "dealUploadResp: error=" + result);
    this.mCallback.onUploadResult(item.mType, item.mMsgId, item.mConvId, result < 0 ? null : url);

    removeTask(item);
  }

  private synchronized void initTaskMap() {
    Log.w("pic_up", "initTaskMap:");
    this.mTaskList = new ArrayList();

    Iterator iterator = this.mTaskList.iterator();
    while (iterator.hasNext()) {
      TaskItem taskItem = (TaskItem)iterator.next();
      taskItem.mIsSending = Boolean.valueOf(false);
    }
  }

  /**
   * Only what == 41 on the network topic is handled. data must be the URL string and arg1 the
   * result code.
   */
  public void onTPFEvent(String eventTopic, int what, int arg1, int arg2, Object data)
  {
    if ("topic_network_event".equals(eventTopic)) {
      int action = what;
      switch (action) {
      case 41:
        String url = (String)data;
        dealUploadResp(url, arg1);
      }
    }
  }
}
