/*
 * A lazily created singleton sync provider registered as sync type 8. fillSyncData serializes the
 * local friend operation log since a sequence number and records the new sequence.
 * handleServerCmdList applies server commands and raises two change flags. notifySyncStart and
 * afterSyncFinish each consume one of those flags, sending notifier flag 19 with 0 or 1
 * respectively, so each change produces one notification at each point.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.PushService;

import java.util.ArrayList;

/**
 * description: 同步联系人信息
 *
 **/
public class ContactSyncManager extends SyncDataProvider {
    private static ContactSyncManager instance = null;
    private boolean friendChanged = false;
    private boolean syncChanged = false;

    public static ContactSyncManager getInstance(){
        if(instance==null){
            synchronized (ContactSyncManager.class){
                if(instance==null){
                    instance = new ContactSyncManager();
                    // The sync type is set once, inside the lock, before any other thread can see
                    // the instance.
                    instance.setSyncType(8);
                }
            }
        }

        return instance;
    }

    @Override
    public void fillSyncData(long seq, int subType, ArrayList<byte[]> items) {
        ArrayList friendList = new ArrayList();
        // getWecallOpList2 fills friendList and returns the sequence reached, which is stored
        // before the list is serialized into a FriendOpList and appended to items.
        long newSeq = ContactEngine.getWecallOpList2(seq, friendList);
        setSyncSeq(newSeq);
        Log.d("sync", "getOpLogList-> friendList:" + friendList.size() + " mSyncSeq:" + newSeq);
        FriendOpList friends = new FriendOpList();
        friends.items = ((ContactProto.RangeInfo[]) friendList.toArray(new ContactProto.RangeInfo[friendList.size()]));
        items.add(NanoMessage.toByteArray(friends));
    }

    @Override
    public boolean handleServerCmdList(byte[] cmdsList) {
        FriendCmdList listItems = null;

        // A parse failure is only logged; listItems stays null, so the method returns false and
        // leaves both flags unchanged.
        try{
            listItems = FriendCmdList.parseFrom(cmdsList);
        }catch (Exception e){
            Log.d("sync", "ContactSyncDataMgr Exception doServerCmdList");
        }

        boolean ret = false;
        if ((listItems!=null) && (listItems.items!=null)){
            ContactProto.RangeInfo[] cmds = listItems.items;
            int length = cmds.length;
            Log.d("sync", "doCmdList-> friendListItems: "+(listItems.items).length);
            if(length>0){
                ret = ContactEngine.doWecallSyncCmdList(cmds);
            }

            // The flags are only ever raised here, so a true result from one call survives later
            // false results until the notify methods clear them.
            if(this.friendChanged==false){
                this.friendChanged = ret;
            }
            if(this.syncChanged==false){
                this.syncChanged = ret;
            }
        }

        return ret;
    }

    @Override
    public void notifySyncStart() {
        // The flag is cleared before notifying, so a second call without a new change sends
        // nothing.
        if(this.friendChanged){
            this.friendChanged = false;
            if(PushService.notifier!=null){
                PushService.notifier.applyFlags(19, 0, 0);
            }
        }
    }

    @Override
    public void afterSyncFinish(int result) {
        Log.d("sync", "doAfterSyncFinish()... ", this.syncChanged,Integer.valueOf(result));
        if(this.syncChanged){
            this.syncChanged = false;
            if(PushService.notifier!=null){
                PushService.notifier.applyFlags(19, 1, 0);
            }
        }
    }
}
