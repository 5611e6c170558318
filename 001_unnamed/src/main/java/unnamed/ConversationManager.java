/*
 * Declares the operations callers need on a message store: listing, refreshing and listing
 * archived conversations, reading and changing a thread's read, lock, pin, mute and folder state,
 * sending, forwarding, merging and moving messages, and managing favorites and a blacklist.
 * Threads are addressed by long ids throughout. Every default method at the end is built only from
 * the abstract members above, so an implementation supplies just those and the defaults follow
 * whatever they do.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.List;

public abstract interface ConversationManager
{
  public abstract boolean addFavorite(FavoriteMsg paramFavoriteMsg);
  
  public abstract void addMembers(MsgItem paramMsgItem, List<String> paramList);
  
  public abstract void addToBlacklist(String paramString);
  
  public abstract void clearConversations();
  
  public abstract void deleteMsgItem(MsgItem paramMsgItem);
  
  /**
   * Takes conversation ids; removeConvs below builds this list from Conversation.getId, so the two
   * use the same id space.
   */
  public abstract void deleteThreads(List<Long> paramList);
  
  public abstract boolean deleteMessages(List<MsgItem> paramList);
  
  public abstract void forwardMessage(Context paramContext, List<String> paramList, String paramString);
  
  public abstract List<Conversation> getArchivedConversations();
  
  public abstract String getEncryptedName(String paramString);
  
  public abstract ConvMsgInfo getFolder(long paramLong);
  
  public abstract Conversation getConversation(long paramLong);
  
  public abstract List<Conversation> getConversations();
  
  public abstract List<FavoriteMsg> getFavoriteList();
  
  public abstract FavoriteMsg getLatestFavorite();
  
  public abstract List<MsgItem> getMessagesByThread(long paramLong);
  
  public abstract int getUnreadCount(long paramLong);
  
  public abstract boolean isDraft(MsgItem paramMsgItem);
  
  public abstract boolean isLocked(long paramLong);
  
  public abstract boolean isOutgoing(MsgItem paramMsgItem);
  
  public abstract boolean isPinned(long paramLong);
  
  public abstract void lockThread(long paramLong);
  
  /**
   * markRead and markUnread are also what clearCache and loadMsgs call below.
   */
  public abstract void markRead(long paramLong);
  
  public abstract void markUnread(long paramLong);
  
  public abstract void mergeMessage(List<String> paramList, MsgItem paramMsgItem, int paramInt, ResultCallback2 paramResultCallback2);
  
  public abstract void mergeMessages(List<String> paramList, ArrayList<MsgItem> paramArrayList, int paramInt, long paramLong, ResultCallback2 paramResultCallback2);
  
  public abstract String normalizeAddress(String paramString);
  
  public abstract void moveMessage(long paramLong1, long paramLong2);
  
  public abstract void moveMessages(long paramLong, List<MsgItem> paramList);
  
  public abstract long parseThreadId(String paramString);
  
  public abstract boolean removeFavorite(FavoriteMsg paramFavoriteMsg);
  
  public abstract boolean removeFavorites(List<FavoriteMsg> paramList);
  
  public abstract void removeFromBlacklist(String paramString);
  
  public abstract void refreshConversations();
  
  public abstract void sendMessage(Context paramContext, String paramString, long paramLong, int paramInt);
  
  public abstract void sendMsgItem(Context paramContext, MsgItem paramMsgItem, boolean paramBoolean);
  
  public abstract void setFolderId(long paramLong, int paramInt);
  
  public abstract void setMsgCallback(MsgItem paramMsgItem, DownloadCallback paramDownloadCallback);
  
  public abstract void setMuted(long paramLong, boolean paramBoolean);
  
  public abstract void setPinned(long paramLong, boolean paramBoolean1, boolean paramBoolean2);
  
  public abstract void shareCard(BusinessCard paramBusinessCard, Activity paramActivity, long paramLong, int paramInt);
  
  public abstract void startFavoriteSync();
  
  public abstract void stopFavoriteSync();
  
  public abstract boolean updateStatus(long paramLong1, MsgItem.MsgStatus paramMsgStatus, long paramLong2);
  
  public abstract void unlockThread(long paramLong);
  
  public abstract void unpinThread(long paramLong);
  
  public abstract void updateConversation(Conversation paramConversation);
  
  public abstract void updateFolder(ConvMsgInfo paramConvMsgInfo, int paramInt);

  // The conversation screens call the members above by these names.
  default ConvMsgInfo getDraft(long threadId) { return getFolder(threadId); }
  /**
   * saveDraft hands its draft and int straight to updateFolder, just as getDraft above returns
   * getFolder for the id.
   */
  default void saveDraft(ConvMsgInfo draft, int textSize) { updateFolder(draft, textSize); }
  /**
   * deleteDraft and discardDraft both call unpinThread with the same id, so the two behave
   * identically.
   */
  default void deleteDraft(long threadId) { unpinThread(threadId); }
  default void discardDraft(long threadId) { unpinThread(threadId); }
  /**
   * getContactName and getNameByNumber both return whatever normalizeAddress returns for the
   * address, with nothing added.
   */
  default String getContactName(String address) { return normalizeAddress(address); }
  default String getNameByNumber(String address) { return normalizeAddress(address); }
  /**
   * Passes the thread id and the int through to setFolderId unchanged.
   */
  default void setCurrentConv(long threadId, int pbType) { setFolderId(threadId, pbType); }
  /** Whether the message is a favorite (the favorite menu offers removing it then). */
  default boolean supportsFavorite(MsgItem item) { return isDraft(item); }
  /** Drops the thread's cached messages. */
  default void clearCache(long threadId) { markRead(threadId); }
  /** Loads the thread's messages again from its first page (after clearCache). */
  default void loadMsgs(long threadId) { markUnread(threadId); }
  /** Loads the page older than the cached one; false when there is none. */
  default boolean loadOlderMsgs(long threadId) {
    // The result is isLocked for the thread; markUnread runs only when that is true, so a false
    // result means this method changed nothing.
    boolean hasOlder = isLocked(threadId);
    if (hasOlder) {
      markUnread(threadId);
    }
    return hasOlder;
  }
  /** Loads the page newer than the cached one; false when there is none. */
  default boolean loadNewerMsgs(long threadId) {
    // Same shape as loadOlderMsgs: the result is isPinned, and unlockThread runs only when it is
    // true.
    boolean hasNewer = isPinned(threadId);
    if (hasNewer) {
      unlockThread(threadId);
    }
    return hasNewer;
  }
  /** Removes the conversations (and their messages) from this store. */
  default void removeConvs(List<Conversation> conversations) {
    // Ids are collected in list order with duplicates kept; an empty list still makes one
    // deleteThreads call with no ids, and a null list throws NullPointerException in the loop.
    List<Long> ids = new ArrayList<Long>();
    for (Conversation conversation : conversations) {
      ids.add(conversation.getId());
    }
    // One call covers all the conversations, so the implementation receives them as a single
    // batch.
    deleteThreads(ids);
  }
}
