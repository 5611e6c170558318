package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces;

import java.util.Map;

/**
 * The id maps kept between syncs (local contact/group id -> what the server knows of it) and the
 * sync key.
 */
public interface IMapDataCtrl {
    public void setKey(byte[] readKey, byte[] writeKey);

    public boolean isMapAvail();

    public Map getContactMap();

    /** The contact map keyed by server id. */
    public Map getContactMapKeyServerId();

    public Map getGroupMap();

    public void updateContactMap(Map contactMap);

    public void updateGroupMap(Map groupMap);

    public void clearMap();

    public String getSyncKey();

    public void saveSyncKey(String syncKey);

    /** Packed maps to upload. */
    public byte[] getData(int maxSendLength);

    /** Applies maps sent by the server. */
    public int writeBack(byte[] data);

    public IDhwDataCtrl.IDHW_NEXT_CODE hasNext();
}
