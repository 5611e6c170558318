/*
 * Listens on the event center for the change-mobile topic and turns each batch of records into
 * ContactEntry objects for ContactEngine2. registerEvents has to run before any event arrives, and
 * the one instance comes from getInstance. For event code 20 the data is a list of RecordEntry.
 * Each payload is decoded as a MobileChangeInfo protobuf message, the entries are collected one
 * per userId, and they are handed over as a single SparseArray.
 */
package unnamed;

import android.util.SparseArray;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.common.util.Log;

import java.util.List;

public class MobileChangeNotifyHelper implements EventListener2 {

    private static MobileChangeNotifyHelper instance = null;

    /**
     * Creates the instance lazily, checking again under the class lock before constructing it.
     */
    public static MobileChangeNotifyHelper getInstance() {
        if (instance == null) {
            synchronized (MobileChangeNotifyHelper.class) {
                if (instance == null) {
                    instance = new MobileChangeNotifyHelper();
                }
            }
        }
        return instance;
    }

    private static final String[] eventNames = new String[] {
            "topic_change_mobile_msg"
    };

	@Override
	public void onTPFEvent(String eventName, final int what, int errType,
			int errCode, final Object data) {
        Log.d("MobileChangeNotifyParseHelper", "onTPFEvent", eventName, what, errType, errCode);
        if ("topic_change_mobile_msg".equals(eventName)) {
        	switch(what) {
            case 20:
                if(data == null) return;
                try {
                    // The cast is unchecked; a list of another element type fails only when an
                    // element is read in the loop, which is still inside the try.
                    List<CsProto.RecordEntry> recordList = (List<CsProto.RecordEntry>) data;
                    if(recordList == null || recordList.size() <= 0)
                    {
                        return;
                    }
                    SparseArray<MobileChangeModel.ContactEntry> changedSafetyList = new SparseArray<MobileChangeModel.ContactEntry>();
                    for (CsProto.RecordEntry entry : recordList) {
                        // mergeFrom decodes the payload bytes into a fresh message; a malformed
                        // payload throws and lands in the catch.
                        MobileChangeInfo fields = MessageNano.mergeFrom(new MobileChangeInfo(), entry.payload);
                        // Entries are kept one per user. An entry whose retryCount is lower than
                        // the kept one is dropped; an equal or higher one replaces it.
                        MobileChangeModel.ContactEntry oldEntity = changedSafetyList.get(fields.userId);
                        if(oldEntity != null && oldEntity.updateTime > entry.retryCount)
                        {
                            continue;
                        }
                        MobileChangeModel.ContactEntry contactEntry = new MobileChangeModel.ContactEntry();
                        contactEntry.countryCode = fields.countryCode;
                        contactEntry.phone = fields.phone;
                        contactEntry.userId = fields.userId;
                        contactEntry.oldCountryCode = fields.oldCountryCode;
                        contactEntry.oldPhone = fields.oldPhone;
                        // New entries start unread.
                        contactEntry.isRead = false;
                        // updateTime takes the record's retryCount, the value that the duplicate
                        // check above compares.
                        contactEntry.updateTime = entry.retryCount;
                        // nickName is never null in the stored entry.
                        contactEntry.nickName = fields.nickName == null ? "": fields.nickName;
                        changedSafetyList.put(contactEntry.userId, contactEntry);
                    }
                    // Entries are passed on only after the whole list is read, so an exception in
                    // any record drops the whole batch.
                    if(changedSafetyList.size() > 0) {
                        ContactEngine2.getInstance().addMobileChangeMsgs(changedSafetyList);
                    }
                } catch (Exception e) {
                    Log.w("MobileChangeNotifyParseHelper", "onTPFEvent MsgChangeMid parse Exception. ", e);
                }
                break;
            default:
                break;
        	}
       }
	}

	/**
	 * Subscribes this listener to each name in eventNames through the EventCenter service.
	 */
	public void registerEvents(){
		((EventCenter) (ServiceLocator.getService("EventCenter"))).addEventListener(this, eventNames);
	}
}
