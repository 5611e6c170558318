package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.protobuf.ByteString;
import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.model.LbsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The card exchange by place (ContactChangeCard). requestLocation takes the phone's last known
 * position; startSync reports it with the account's own card (CsCmd.Cmd_CSReportLBSReq, 33) and
 * the server answers with the cards reported near it (SCReportLBSResp). The cards received are
 * kept (newest first; the exchange panel lists them) and published on "contact_event" event 9:
 * the list of this exchange, or null when it failed.
 */
public class LbsSyncManager implements RespDataListener {
    private static final String TAG = "LbsSyncManager";
    static final int CMD_REPORT_LBS = 33;
    static final String CMD_REPORT_LBS_NAME = "CsCmd.Cmd_CSReportLBSReq";
    private static final String FRIENDS_FILE = "lbs_card_friends";

    // ContactFieldType of the protocol's card fields.
    static final int F_PHONE = 0;
    static final int F_NAME = 1;
    static final int F_REMARK = 2;
    static final int F_IMGURL = 3;
    static final int F_EMAIL = 4;
    static final int F_OGNZ = 8;

    private static LbsSyncManager instance;

    /** Microdegrees; the defaults of LbsInfo stand until a position is known. */
    private final LbsInfo lbsInfo = new LbsInfo();

    public static synchronized LbsSyncManager getInstance() {
        if (instance == null) {
            instance = new LbsSyncManager();
        }
        return instance;
    }

    /** The newest last known position of the enabled providers; none known keeps the last one. */
    public void requestLocation() {
        LocationManager manager = (LocationManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "requestLocation", e.getMessage());
        }
        if (best != null) {
            synchronized (lbsInfo) {
                lbsInfo.latitude = (int) Math.round(best.getLatitude() * 1000000);
                lbsInfo.longitude = (int) Math.round(best.getLongitude() * 1000000);
            }
        }
    }

    /** Reports the position and the own card; the answer comes to onRespData. */
    public void startSync() {
        ProtocolContacts.LBSPosItem.Builder pos = ProtocolContacts.LBSPosItem.newBuilder();
        synchronized (lbsInfo) {
            pos.setPosX(lbsInfo.longitude).setPosY(lbsInfo.latitude);
            if (lbsInfo.payload != null) {
                pos.setLbskey(ByteString.copyFrom(lbsInfo.payload));
            }
        }
        ProtocolContacts.CSReportLBSReq req = ProtocolContacts.CSReportLBSReq.newBuilder().setPos(pos)
                .setCardItem(toCardItem(ContactEngine2.getInstance().getCloudSyncedUserInfo())).build();
        if (NetworkSender.getInstance().send(this, CMD_REPORT_LBS, CMD_REPORT_LBS_NAME, req.toByteArray()) <= 0) {
            publish(null);
        }
    }

    @Override
    public void onRespData(String cmd, int task, int errCode, byte[] data) {
        if (!CMD_REPORT_LBS_NAME.equals(cmd)) {
            return;
        }
        ArrayList<ContactDetail> cards = null;
        if (errCode == 0 && data != null) {
            try {
                ProtocolContacts.SCReportLBSResp resp = ProtocolContacts.SCReportLBSResp.parseFrom(data);
                cards = new ArrayList<ContactDetail>();
                for (int i = 0; i < resp.getItemListCount(); i++) {
                    cards.add(toDetail(resp.getItemList(i)));
                }
                saveFriends(cards);
            } catch (Exception e) {
                Log.w(TAG, "onRespData", e.getMessage());
                cards = null;
            }
        } else {
            Log.w(TAG, "onRespData", errCode);
        }
        publish(cards);
    }

    /** The cards received so far, newest first; empty when none. */
    @SuppressWarnings("unchecked")
    public synchronized ArrayList<ContactDetail> getFriends() {
        try {
            Object stored = CacheStore.getObject(FRIENDS_FILE);
            if (stored instanceof ArrayList) {
                return (ArrayList<ContactDetail>) stored;
            }
        } catch (Exception e) {
            Log.w(TAG, "getFriends", e.getMessage());
        }
        return new ArrayList<ContactDetail>();
    }

    /** A card received again (same guid) replaces its earlier copy. */
    private synchronized void saveFriends(List<ContactDetail> cards) {
        ArrayList<ContactDetail> friends = new ArrayList<ContactDetail>(cards);
        for (ContactDetail old : getFriends()) {
            boolean again = false;
            for (ContactDetail card : cards) {
                again |= old.mGuid != 0 && old.mGuid == card.mGuid;
            }
            if (!again) {
                friends.add(old);
            }
        }
        CacheStore.saveObject(FRIENDS_FILE, friends);
    }

    private static void publish(ArrayList<ContactDetail> cards) {
        EventCenter center = (EventCenter) ServiceLocator.getService("EventCenter");
        if (center != null) {
            center.publishEvent("contact_event", 9, 0, 0, cards);
        }
    }

    static ProtocolContacts.ContactItem toCardItem(ContactDetail detail) {
        ProtocolContacts.ContactItem.Builder item = ProtocolContacts.ContactItem.newBuilder();
        if (detail == null) {
            return item.build();
        }
        item.setGuid(detail.mGuid);
        if (detail.getName() != null) {
            addField(item, F_NAME, detail.getName());
        }
        for (ContactValueItem phone : detail.getPhones()) {
            addField(item, F_PHONE, phone);
        }
        for (ContactValueItem email : detail.getEmails()) {
            addField(item, F_EMAIL, email);
        }
        for (ContactValueItem org : detail.getOrgs()) {
            addField(item, F_OGNZ, org);
        }
        for (ContactValueItem note : detail.getNotes()) {
            addField(item, F_REMARK, note);
        }
        if (detail.mHeadUrl != null) {
            item.addFieldItemList(ProtocolContacts.ContactFieldItem.newBuilder().setFieldType(F_IMGURL).setFieldValue(detail.mHeadUrl));
        }
        return item.build();
    }

    private static void addField(ProtocolContacts.ContactItem.Builder item, int type, ContactValueItem value) {
        if (value.getValue() == null || value.getValue().length() == 0) {
            return;
        }
        ProtocolContacts.ContactFieldItem.Builder field = ProtocolContacts.ContactFieldItem.newBuilder()
                .setFieldType(type).setFieldValue(value.getValue()).setFieldLabelId(value.getLabelId());
        if (value.getCustomLabel() != null) {
            field.setFieldLabel(value.getCustomLabel());
        }
        item.addFieldItemList(field);
    }

    static ContactDetail toDetail(ProtocolContacts.ContactItem item) {
        ContactDetail detail = new ContactDetail();
        detail.mGuid = item.getGuid();
        for (int i = 0; i < item.getFieldItemListCount(); i++) {
            ProtocolContacts.ContactFieldItem field = item.getFieldItemList(i);
            ContactValueItem value = new ContactValueItem();
            value.setValue(field.getFieldValue());
            value.setLabelId(field.getFieldLabelId());
            if (field.hasFieldLabel()) {
                value.setCustomLabel(field.getFieldLabel());
            }
            switch (field.getFieldType()) {
                case F_NAME:
                    detail.setName(value);
                    break;
                case F_PHONE:
                    value.setItemType(ContactValueItem.PHONE_TYPE);
                    detail.getPhones().add(value);
                    break;
                case F_EMAIL:
                    value.setItemType(ContactValueItem.EMAIL_TYPE);
                    detail.getEmails().add(value);
                    break;
                case F_OGNZ:
                    value.setItemType(ContactValueItem.ORG_TYPE);
                    detail.getOrgs().add(value);
                    break;
                case F_REMARK:
                    value.setItemType(ContactValueItem.NOTE_TYPE);
                    detail.getNotes().add(value);
                    break;
                case F_IMGURL:
                    detail.mHeadUrl = field.getFieldValue();
                    break;
                default:
                    break;
            }
        }
        return detail;
    }
}
