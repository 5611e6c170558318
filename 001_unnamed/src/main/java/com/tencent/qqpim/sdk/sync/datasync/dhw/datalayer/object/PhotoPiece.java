package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

/**
 * One piece of a photo being uploaded: piece mSeq (from 1) of mTotal.
 */
public class PhotoPiece {
    public String mPhotoId = null;
    public short mSeq = 0;
    public short mTotal = 0;
    public byte[] data = null;
}
