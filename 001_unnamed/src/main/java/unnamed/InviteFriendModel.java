/*
 * Declares, with no behaviour of its own, a set of invite-friend operations: accepting and
 * rejecting by an int and a string, deleting by an id list, listing InviteFriend entries, unread
 * and pending counts, marking all read, a notification switch, refreshing, sending a request and
 * updating a status by two ints.
 */
package unnamed;

import java.util.List;

public abstract interface InviteFriendModel
{
  public abstract void acceptInvite(int paramInt, String paramString);
  
  public abstract void clearAllInvites();
  
  public abstract void clearInviteNotify();
  
  public abstract void deleteFriendsByIds(List<Integer> paramList);
  
  public abstract List<InviteFriend> getFriendList();
  
  public abstract int getNewCountType3();
  
  public abstract int getNewCountType6();
  
  public abstract int getPendingCount(int paramInt1, int paramInt2);
  
  public abstract int getUnreadTotal();
  
  public abstract boolean isInviteNotifyEnabled();
  
  public abstract boolean markAllRead();
  
  public abstract void refreshInviteData();
  
  public abstract void rejectInvite(int paramInt, String paramString);
  
  public abstract void sendInviteRequest(String paramString1, int paramInt, String paramString2);
  
  public abstract void updateFriendStatus(int paramInt1, int paramInt2);
}
