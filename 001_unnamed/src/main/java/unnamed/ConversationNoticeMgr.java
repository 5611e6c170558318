/*
 * Marks conversations as pending for 30 seconds after an SMS update. onSmsUpdate records the
 * thread id, and the id of its folder conversation, in a shared set, rewrites the conversation's
 * date and number, and applyPendingPrefix prepends a resource string to the number while the id is
 * in the set. A RemoveIdTask posted to the main looper later calls removePending, which drops the
 * ids so that applyPendingPrefix strips the prefix again. Each prefix change re-sorts
 * ConversationStore, and update event 256 is posted through ConversationMsgEngine when anything
 * changed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.HashSet;

public class ConversationNoticeMgr
{
  /**
   * Read once when the class loads, from the application's string resources, so
   * PhoneBookUtils.APPLICATION_CONTEXT must be set before anything touches this class.
   */
  private static final String pendingPrefix = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625004);
  
  private static ConversationNoticeMgr sInstance;
  
  /**
   * Thread and folder ids currently pending; read and changed only inside the synchronized
   * methods, which share the instance lock.
   */
  private HashSet<Long> pendingIds = new HashSet();
  
  public static synchronized ConversationNoticeMgr getInstance()
  {
    if (sInstance == null) {
      sInstance = new ConversationNoticeMgr();
    }
    return sInstance;
  }
  
  private synchronized boolean isPending(long paramLong)
  {
    if (paramLong < 0L) {
      return false;
    }
    return pendingIds.contains(Long.valueOf(paramLong));
  }
  
  // Adds the prefix while the conversation is pending and strips it afterwards; true when the conversation changed
  public boolean applyPendingPrefix(Conversation paramConversation)
  {
    if (paramConversation == null) {
      return false;
    }
    if (paramConversation.getId() < 0L) {
      return false;
    }
    if (isPending(paramConversation.getId()))
    {
      // The prefix is prepended without checking for an existing one, so callers reset the plain
      // number first, as onSmsUpdate does before calling here.
      String str1 = paramConversation.getNumber();
      StringBuilder localStringBuilder = new StringBuilder(pendingPrefix);
      if (str1 != null) {
        localStringBuilder.append(str1);
      }
      paramConversation.setChecked(false);
      paramConversation.setNumber(localStringBuilder.toString());
      paramConversation.setTime(System.currentTimeMillis());
      ConversationStore.getInstance().sort();
      return true;
    }
    String str2 = paramConversation.getNumber();
    // replace strips every occurrence of the prefix, wherever it sits in the number.
    if ((str2 != null) && (str2.indexOf(pendingPrefix) >= 0))
    {
      String str1 = str2.replace(pendingPrefix, "");
      paramConversation.setTime(System.currentTimeMillis());
      paramConversation.setChecked(false);
      paramConversation.setNumber(str1);
      ConversationStore.getInstance().sort();
      return true;
    }
    return false;
  }
  
  public synchronized void onSmsUpdate(long paramLong1, String paramString, long paramLong2, int paramInt)
  {
    if (paramLong1 < 0L) {
      return;
    }
    pendingIds.add(Long.valueOf(paramLong1));
    Conversation localConversation2 = ConversationStore.getInstance().findById(paramLong1);
    Conversation localConversation1 = localConversation2;
    if (localConversation2 == null) {
      localConversation1 = AdvertiseSmsManager.getDisabledAdConv(paramLong1);
    }
    if (localConversation1 == null) {
      // With no conversation found, the id still stays pending and is dropped by the same delayed
      // task.
      new Handler(Looper.getMainLooper()).postDelayed(new RemoveIdTask(this, paramLong1), 30000L);
      return;
    }
    localConversation1.setDate(DateUtil.formatRelativeDate(paramLong2));
    localConversation1.setNumber(paramString);
    boolean bool1 = applyPendingPrefix(localConversation1);
    if (localConversation1.getFolderId() > 0L)
    {
      pendingIds.add(Long.valueOf(localConversation1.getFolderId()));
      localConversation2 = ConversationStore.getInstance().findById(localConversation1.getFolderId());
      if (localConversation2 != null)
      {
        localConversation2.setDate(DateUtil.formatRelativeDate(paramLong2));
        localConversation2.setNumber(paramString);
        boolean bool2 = applyPendingPrefix(localConversation2);
        if (bool2) {
          bool1 = true;
        }
      }
    }
    if (bool1) {
      ConversationMsgEngine.postUpdateEvent(256, 0, null);
    }
    // The pending state is dropped again after 30 seconds
    Handler localHandler = new Handler(Looper.getMainLooper());
    // Each update schedules its own removal, so a second update within 30 seconds does not extend
    // the window: the earlier task removes the id first.
    localHandler.postDelayed(new RemoveIdTask(this, paramLong1), 30000L);
  }
  
  public synchronized void removePending(long paramLong)
  {
    if (paramLong >= 0L)
    {
      if (pendingIds == null) {
        return;
      }
      pendingIds.remove(Long.valueOf(paramLong));
      Conversation localConversation2 = ConversationStore.getInstance().findById(paramLong);
      Conversation localConversation1 = localConversation2;
      if (localConversation2 == null) {
        localConversation1 = AdvertiseSmsManager.getDisabledAdConv(paramLong);
      }
      if (localConversation1 == null) {
        return;
      }
      boolean bool1 = applyPendingPrefix(localConversation1);
      if (localConversation1.getFolderId() > 0L)
      {
        pendingIds.remove(Long.valueOf(localConversation1.getFolderId()));
        if (applyPendingPrefix(ConversationStore.getInstance().findById(localConversation1.getFolderId()))) {
          bool1 = true;
        }
      }
      if (bool1) {
        ConversationMsgEngine.postUpdateEvent(256, 0, null);
      }
      return;
    }
  }
}
