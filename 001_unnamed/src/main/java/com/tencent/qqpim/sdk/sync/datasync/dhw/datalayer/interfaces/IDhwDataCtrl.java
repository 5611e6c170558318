package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;

/**
 * The data side of a sync session for one kind of record (contacts, groups, photos, messages):
 * hands out packed data to upload and applies what the server sends back.
 */
public interface IDhwDataCtrl {

    /** Results of the data operations. */
    public enum IDHW_ERROR_CODE {
        SUCC(0), ERROR_NONE(1), READ_DB_ALLID_NULLORZERO(2), EXE_DB_ERROR(3), UNPACKAGE_ERROR(4);

        private final int value;

        private IDHW_ERROR_CODE(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    /** What the data side has next: more data to post, the end, or an error. */
    public enum IDHW_NEXT_CODE {
        DATA_STATUS_POST(0), DATA_STATUS_END(1), DATA_STATUS_ERROR(2);

        private final int value;

        private IDHW_NEXT_CODE(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    public void init(int batchNum, int maxNumber, byte[] dhwSessionKey, Context context);

    public void setOpType(int opType);

    public void setmKey(byte[] key);

    public byte[] getmKey();

    public int getDataCtrlType();

    public void registerListener(IDhwDataListener listener);

    public void setMapDataCtrl(IMapDataCtrl mapDataCtrl);

    /** Packed data of up to num records to upload, or null when there is none. */
    public byte[] getData(int num);

    /** Packed results of the server's changes as applied here, or null when there are none. */
    public byte[] getOpretData();

    /** Applies packed changes from the server. */
    public int writeBack(byte[] data);

    /** Applies whatever writeBack has kept back. */
    public int writeBackEnd();

    /** Takes the server's results for the uploaded records. */
    public int writeBackOpret(byte[] data);

    public IDHW_NEXT_CODE hasNext();

    public boolean delAll();

    public void clear();

    public int getLastError();

    public LocalOperateDetail getLocalOperateDetail();
}
