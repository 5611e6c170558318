/*
 * Queues image uploads and sends them one at a time from the head of taskList. addUploadTask
 * validates a task and then either queues it or updates an existing one. uploadPicsWifi starts the
 * head task unless it is already in flight. The reply arrives as a type 41 network event; it is
 * reported to the UploadListener, and the head task is then dropped. If tasks remain,
 * UploadRetryRunnable runs on the main looper 3 seconds later to start the next one. Queue reads
 * and writes happen under this instance's lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.ownmsg.model.TaskItem;

import java.util.ArrayList;
import java.util.Iterator;

public class UploadQueueManager implements EventListener2 {
    private static final String TAG = "pic_up";
    private static UploadQueueManager instance;
    /**
     * The head item is the one being sent or awaiting its reply.
     */
    private ArrayList<TaskItem> taskList = null;
    private UploadListener listener = null;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface UploadListener {
        void onUploadResult(int type, long msgId, long convId, String url);
    }

    private final String[] mEventTopics = new String[]{"topic_network_event"};
    private Runnable uploadRunnable = null;

    public UploadQueueManager() {
        initTaskList();
        ((EventCenter) ServiceLocator.getService("EventCenter")).addEventListener(this, this.mEventTopics);
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true when the queue is empty or the head is already sending; otherwise returns
     * uploadNextPic's result.
     */
    public synchronized boolean uploadPicsWifi() {
        boolean ret = true;
        Log.d(TAG, "uploadPicsWifi");
        if (this.taskList.size() > 0) {
            if (this.taskList.get(0).mIsSending) {
                ret = true;
            } else {
                ret = uploadNextPic();
            }
        }
        return ret;
    }

    public void addUploadTask(int type, long msgId, long convId, String path) {
        synchronized (this) {
            Log.d(TAG, "addUploadTaskAsync:" + msgId + "," + path + "," + type);
            if (msgId <= 0 || path == null || path.length() < 1 || path.indexOf("http") == 0) {
                Log.w(TAG, "addUploadTaskAsync: param error!");
                return;
            }
            // A task with the same type and message id only gets its path replaced, even while it
            // is sending.
            for (TaskItem item : this.taskList) {
                if (item.mType.intValue() == type && item.mMsgId == msgId) {
                    Log.d(TAG, "addUploadTaskAsync: task exsit!");
                    item.mPath = path;
                    return;
                }
            }
            insertUploadTask(type, msgId, convId, path);
        }
    }

    /**
     * Uses TaskItem equality. An equal waiting item gets the new path, while an equal item that is
     * already sending lets a new one be appended behind it.
     */
    private boolean insertUploadTask(int type, long msgId, long convId, String path) {
        Log.d(TAG, "addUploadTask:" + msgId + "," + path + "," + type);
        TaskItem newitem = new TaskItem(type, path, msgId, convId, false);
        newitem.mType = type;
        int index = this.taskList.indexOf(newitem);
        if (index < 0 || this.taskList.get(index).mIsSending) {
            this.taskList.add(newitem);
            Log.d(TAG, "addUploadTask size=" + this.taskList.size());
        } else {
            this.taskList.get(index).mPath = path;
            Log.d(TAG, "addUploadTask exits!");
        }
        return true;
    }

    /**
     * Each task gets one send. The count is raised and the sending flag set before the request,
     * and both are restored if sendRequest fails, so a later call can retry. A head task with a
     * count above 0, a bad id or a null path is dropped and false is returned.
     */
    private synchronized boolean uploadNextPic() {
        Log.d(TAG, "uploadNextPic mTaskList=" + (this.taskList != null ? this.taskList.size() : 0));
        if (this.taskList != null && this.taskList.size() > 0) {
            TaskItem currentTask = this.taskList.get(0);
            if (currentTask.mRetryCount.intValue() <= 0 && currentTask.mMsgId > 0 && currentTask.mPath != null) {
                if (currentTask.mIsSending) {
                    return true;
                }
                Integer num = currentTask.mRetryCount;
                currentTask.mRetryCount = Integer.valueOf(currentTask.mRetryCount.intValue() + 1);
                currentTask.mIsSending = true;
                boolean sent = ForeStageProxy.sendRequest(41, currentTask.mType.intValue(), currentTask.mPath, String.valueOf(0));
                if (!sent) {
                    currentTask.mRetryCount = num;
                    currentTask.mIsSending = false;
                }
                return sent;
            }
            Log.w(TAG, "uploadNextPic error: mRetryCount=" + currentTask.mRetryCount);
            finishTask(currentTask);
            return false;
        }
        return true;
    }

    private Runnable getUploadRunnable() {
        if (this.uploadRunnable == null) {
            this.uploadRunnable = new UploadRetryRunnable(this);
        }
        return this.uploadRunnable;
    }

    /**
     * Removing the head and posting the runnable after 3000 ms is how the queue advances.
     */
    private void finishTask(TaskItem item) {
        item.mIsSending = false;
        this.taskList.remove(item);
        if (this.taskList.size() > 0) {
            this.mHandler.postDelayed(getUploadRunnable(), 3000);
        }
    }

    /**
     * arg1 is the error code; a negative value reports a null URL. The head task is finished
     * whether or not the upload succeeded, and an empty queue makes the call do nothing.
     */
    private synchronized void dealUploadResponse(String url, int error) {
        Log.d(TAG, "dealUploadResp: url=" + url);
        if (this.taskList == null) {
        } else if (this.taskList.size() < 1) {
        } else {
            TaskItem currentTask = this.taskList.get(0);
            Log.w(TAG, "dealUploadResp: error=" + error);
            UploadListener uploadListener = listener;
            Integer type = currentTask.mType;
            long msgId = currentTask.mMsgId;
            long convId = currentTask.mConvId;
            if (error < 0) {
                url = null;
            }
            uploadListener.onUploadResult(type, msgId, convId, url);
            finishTask(currentTask);
        }
    }

    private void initTaskList() {
        synchronized (this) {
            Log.w(TAG, "initTaskMap:");
            this.taskList = new ArrayList<>();
            Iterator<TaskItem> iterator = this.taskList.iterator();
            while (iterator.hasNext()) {
                iterator.next().mIsSending = false;
            }
        }
    }

    @Override
    public void onTPFEvent(String topic, int type, int arg1, int arg2, Object object) {
        if ("topic_network_event".equals(topic)) {
            switch (type) {
                case 41:
                    dealUploadResponse((String) object, arg1);
                    return;
                default:
                    return;
            }
        }
    }
}
