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
}
