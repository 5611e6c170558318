package unnamed;

import java.util.List;

/**
 * Invite data behind the notification controller. getTypeThreeCount and getTypeSixSevenCount
 * choose between the singular and plural notification text.
 */
public abstract interface InviteDataSource {
    public abstract int getPendingCount();

    public abstract void refresh();

    public abstract void reload();

    public abstract boolean isNotifyEnabled();

    public abstract List<InviteFriend> getItems();

    public abstract void updateStatus(int id, int status);

    public abstract void updateName(int id, String name);

    public abstract void insertRecord(String name, int type, String extra);

    public abstract int queryStatus(int uuid, int type);

    public abstract void deleteByIds(List<Integer> ids);

    public abstract int getTypeThreeCount();

    public abstract int getTypeSixSevenCount();

    public abstract void clearPending();

    public abstract boolean markAllRead();

    /** The invite list screen's names: accept (or save) an invite, and the invites. */
    public default void agreeFriend(int id, int oldStatus) {
        updateStatus(id, oldStatus);
    }

    public default List<InviteFriend> getInviteFriendList() {
        return getItems();
    }

    /** The invite screen's names: send the friend request of a pending invite, or a new one to a number. */
    public default void addFriend(int id, String msg) {
        updateName(id, msg);
    }

    public default void sendFriendRequest(String phone, int uuid, String msg) {
        insertRecord(phone, uuid, msg);
    }

    /** The notification controller's names. */
    public default boolean isInviteNotifyEnabled() {
        return isNotifyEnabled();
    }

    public default int getNewCountType3() {
        return getTypeThreeCount();
    }

    public default int getNewCountType6() {
        return getTypeSixSevenCount();
    }
}
