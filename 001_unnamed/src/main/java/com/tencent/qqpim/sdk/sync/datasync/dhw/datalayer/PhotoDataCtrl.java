/*
 * Moves contact photos in both directions as numbered pieces, and keeps the contact map's photoMd5
 * and hasPhoto flags in step with what happened. For upload, setPhotoMd5 queues the photos marked
 * needUpload. Each getData call then reads the next photo's bytes from the contact store, cuts
 * them into pieces of the caller's size, and returns one packed, zipped and encrypted piece. For
 * download, writeBack reverses that encoding, constructPhoto reassembles the pieces, and
 * catchUpdateList turns a finished photo into one write entry per target contact; updatePhoto
 * writes these in batches of ten or more, and writeBackEnd writes the remainder. Write outcomes
 * become OpRetObject records that getOpretData packs, and server results come back through
 * writeBackOpret. mnextCode, set to POST by init and to END when no more data remains, is what
 * hasNext reports to the caller.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

import PRILADOR.RequestPacket;
import PRILADOR.RecordList;
import PRILADOR.AppInfo;

import android.content.Context;

import com.tencent.qqpim.sdk.dao.DataDaoFactory;
import com.tencent.belnonor.sdk.defines.Credentials;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.a.VCardWithPhoto;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDao;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.PhotoObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.PhotoPiece;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util.PackageModel;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import com.qq.taf.jce.JceInputStream;
import unnamed.Md5Util3;
import unnamed.ZipUtil;
import unnamed.EncryptTool;
import unnamed.FileLogger;
import unnamed.StringUtil2;

public class PhotoDataCtrl
  extends DhwDataCtrl
{
  /**
   * Contact store from DataDaoFactory type 1, created lazily by getPhoto, delPhotoList,
   * updatePhoto and getLocalOperateDetail; handlePhotoUpdataSucc uses it directly and relies on
   * updatePhoto having set it first.
   */
  private SYSContactDao mReserved = null;
  private IMapDataCtrl mapDataCtrl = null;
  private String mAccount = null;
  /**
   * Map given to setPhotoMd5; its keys are written into contact.photoMd5, and handleOpRet looks
   * them up with the md5 strings the server reports as uploaded.
   */
  private Map<String, PhotoObject> photoMd5Map = null;
  /**
   * Photo id to the contact ids that should receive that downloaded photo, from
   * setNeedDownloadPhotoList.
   */
  private Map<String, List<String>> needAddPhotoMap = null;
  /**
   * Contact ids whose photos delPhotoList removes at the start of each updatePhoto.
   */
  private List<String> needDelPhotoList = null;
  /**
   * Outcome records waiting for getOpretData, which clears the list after packing it.
   */
  private List<OpRetObject> opretList = null;
  /**
   * Pieces of the photo currently being uploaded; getData drains it and catchData refills it only
   * once it is empty.
   */
  private Queue<PhotoPiece> photoPieceQueue = null;
  /**
   * Photos still waiting to be read and cut into pieces.
   */
  private Queue<PhotoObject> uploadQueue = null;
  /**
   * Downloaded pieces of one photo held until its last piece arrives; receivedLength is the sum of
   * their payload sizes.
   */
  private Queue<RequestPacket> receivePieceQueue = null;
  /**
   * One entry per contact to write a downloaded photo into: userId is the contact id, secret is
   * the photo id, sessionData is the photo bytes.
   */
  private List<Credentials> needUpdateList = null;
  private PackageModel packageModel = null;
  private int receivedLength = 0;
  /**
   * Reported by hasNext; init sets POST, and it becomes END once there are no upload pieces or no
   * op records left.
   */
  private IDhwDataCtrl.IDHW_NEXT_CODE mnextCode;
  private LocalOperateDetail mReserved1;
  /**
   * Number of photos queued by setPhotoMd5, used as the total in progress notices.
   */
  private int needUploadPhotoNum = 0;
  /**
   * Set once getPhoto empties uploadQueue, so getData can mark END after the last piece is sent.
   */
  private boolean uploadFinished = false;
  private final int defaultMode = 0;
  
  public PhotoDataCtrl(String account)
  {
    setDataCtrlType(3);
    mAccount = account;
  }
  
  /**
   * Serializes the packet, zips it and encrypts it with the session key from getmKey;
   * getPhotoPiece undoes these steps in reverse order.
   */
  private byte[] Stream2Bytes(RequestPacket stream)
  {
    if (stream == null) {
      return null;
    }
    notice(3, 9, 0, 0, null);
    byte[] bytes = stream.toByteArray();
    if (bytes != null) {
      bytes = ZipUtil.zip(bytes);
    }
    return EncryptTool.encryptBytes(bytes, getmKey());
  }
  
  /**
   * Reads a new photo only when no pieces remain, so all pieces of one photo go out before the
   * next one is read; pieceSize matters only at that moment.
   */
  private void catchData(int pieceSize)
  {
    if ((photoPieceQueue == null) || (photoPieceQueue.peek() == null)) {
      photoPieceQueue = getPhoto(pieceSize);
    }
  }
  
  /**
   * needUpdateList is created before the early returns, so later size checks find an empty list
   * rather than null. For example, photo id p1 mapped to contacts c1, a blank id, and c2 yields
   * two entries, and the blank id is only logged.
   */
  private void catchUpdateList(PhotoObject photo)
  {
    if (photo == null) {
      return;
    }
    if (needUpdateList == null) {
      needUpdateList = new ArrayList();
    }
    if (needAddPhotoMap == null) {
      return;
    }
    if (photo.id == null) {
      return;
    }
    List<String> contactIds = needAddPhotoMap.get(photo.id);
    if (contactIds == null) {
      return;
    }
    if (contactIds.size() == 0) {
      return;
    }
    FileLogger.info("PhotoDataCtrl", "catchUpdateList " + contactIds.size());
    for (String contactId : contactIds)
    {
      if (StringUtil2.isBlank(contactId)) {
        FileLogger.info("PhotoDataCtrl", "updatePhoto() id == null");
      } else {
        Credentials update = new Credentials();
        update.setUserId(contactId);
        update.setSecret(photo.id);
        update.setSessionData(photo.data);
        needUpdateList.add(update);
      }
    }
  }
  
  // Collects received pieces until the last one arrives, then joins them into one photo
  private PhotoObject constructPhoto(RequestPacket stream)
  {
    if (stream == null) {
      return null;
    }
    if (receivePieceQueue == null) {
      receivePieceQueue = new LinkedList();
    }
    PhotoObject photo = null;
    // The length is added before any check, so every return path below resets it.
    receivedLength += stream.payload.length;
    receivePieceQueue.offer(stream);
    AppInfo request = stream.request;
    // Only the piece whose seq equals num (the last one) triggers assembly; earlier pieces stay
    // queued and the call returns null.
    if (request.seq != request.num) {
      return null;
    }
    // Completeness is judged by count: if num is 3 but only 2 pieces are queued, everything is
    // discarded. With payloads of 100, 100 and 40 bytes, receivedLength is 240 and the pieces are
    // copied at offsets 0, 100 and 200.
    if (request.num == receivePieceQueue.size())
    {
      byte[] photoData = new byte[receivedLength];
      int offset = 0;
      while (receivePieceQueue.peek() != null)
      {
        RequestPacket piece = receivePieceQueue.poll();
        if (piece == null)
        {
          receivedLength = 0;
          receivePieceQueue.clear();
          return null;
        }
        byte[] payload = piece.payload;
        System.arraycopy(payload, 0, photoData, offset, payload.length);
        offset += payload.length;
      }
      photo = new PhotoObject();
      // The assembled photo takes its id from the last piece's request.
      photo.id = request.ID;
      photo.data = photoData;
      receivedLength = 0;
      return photo;
    }
    receivedLength = 0;
    receivePieceQueue.clear();
    return null;
  }
  
  /**
   * Removes photos from the contacts listed in needDelPhotoList. The contact map is changed only
   * if the batch delete succeeds, but the list is cleared either way, so the same ids are not
   * processed again.
   */
  private void delPhotoList()
  {
    List<String> delList = needDelPhotoList;
    if (delList != null)
    {
      if (delList.size() == 0) {
        return;
      }
      if (mReserved == null) {
        mReserved = ((SYSContactDao)DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT));
      }
      if (mReserved.delContactPhotoBatch(needDelPhotoList))
      {
        Map contactMap = mapDataCtrl.getContactMap();
        if (contactMap != null)
        {
          for (String contactId : needDelPhotoList)
          {
            if (contactId != null)
            {
              MapContactObject contact = (MapContactObject)contactMap.get(contactId);
              // Contacts without a recorded md5 keep their hasPhoto flag unchanged.
              if ((contact != null) && (contact.photoMd5 != null))
              {
                contact.photoMd5 = null;
                contact.hasPhoto = false;
              }
            }
          }
          mapDataCtrl.updateContactMap(contactMap);
        }
      }
      needDelPhotoList.clear();
      return;
    }
  }
  
  /**
   * Builds one record of opType 1 per written entry, with picId set to the photo id. A new md5 is
   * attached only when newMd5List lines up with updates and the value differs from picId; for
   * example, picId a rehashed to b gives newPhotoMd5 b. The status is 1 on success and 2 on
   * failure.
   */
  private void generalOpret(boolean success, List<Credentials> updates, List<String> newMd5List)
  {
    if (updates == null) {
      return;
    }
    if (opretList == null) {
      opretList = new ArrayList();
    }
    int size = updates.size();
    int index = 0;
    while (index < size)
    {
      String picId = updates.get(index).getSecret();
      String newMd5;
      if ((newMd5List == null) || (newMd5List.size() != size)) {
        newMd5 = null;
      } else {
        newMd5 = newMd5List.get(index);
      }
      OpRetObject opRet = new OpRetObject();
      opRet.setOpType(1);
      opRet.setPicId(picId);
      if ((newMd5 != null) && (!picId.equals(newMd5))) {
        opRet.setNewPhotoMd5(newMd5);
      }
      if (success) {
        opRet.setStatus(1);
      } else {
        opRet.setStatus(2);
      }
      opretList.add(opRet);
      index += 1;
    }
  }
  
  private int getNeedUploadPhotoNum()
  {
    return needUploadPhotoNum;
  }
  
  /**
   * Returns the pending records packed into a RecordList and clears them; when nothing is pending
   * it switches mnextCode to END and returns null.
   */
  private RecordList getOpretDataList()
  {
    List<OpRetObject> opRets = opretList;
    if ((opRets != null) && (opRets.size() != 0))
    {
      if (packageModel == null) {
        packageModel = new PackageModel();
      }
      RecordList recordList = packageModel.packageOpret(opretList);
      opretList.clear();
      return recordList;
    }
    mnextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
    return null;
  }
  
  private Queue<PhotoPiece> getPhoto(int pieceSize)
  {
    int total = getNeedUploadPhotoNum();
    // The store lookup happens only on the first call, so the total is announced and logged once
    // per store instance.
    if (mReserved == null)
    {
      mReserved = ((SYSContactDao)DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT));
      notice(3, 0, total, 0, null);
      StringBuilder builder = new StringBuilder();
      builder.append("getPhoto() needUploadPhotoNum = ");
      builder.append(total);
      FileLogger.info("PhotoDataCtrl", builder.toString());
    }
    if (uploadQueue == null)
    {
      FileLogger.info("PhotoDataCtrl", "getPhoto() mUploadIdqueue == null");
      mnextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
      return null;
    }
    byte[] photoData = null;
    PhotoObject photo = null;
    // Skips photos that have no contacts, and photos whose first contact has no stored image; only
    // the first contact's photo is read.
    while (uploadQueue.peek() != null)
    {
      photo = uploadQueue.poll();
      if ((photo == null) || (photo.contactIds == null) || (photo.contactIds.size() == 0)) {
        continue;
      }
      photoData = mReserved.getContactPhoto((String)photo.contactIds.get(0));
      if (photoData != null)
      {
        StringBuilder builder = new StringBuilder();
        builder.append("getPhoto() photo succ ");
        builder.append(uploadQueue.size());
        FileLogger.info("PhotoDataCtrl", builder.toString());
        break;
      }
      FileLogger.info("PhotoDataCtrl", "getPhoto() photo == null");
    }
    // uploadFinished is set whenever the queue is empty, even if this call found no readable
    // photo.
    int left = uploadQueue.size();
    if (left == 0) {
      uploadFinished = true;
    }
    if (photoData == null) {
      return null;
    }
    if (photoPieceQueue == null) {
      photoPieceQueue = new LinkedList();
    }
    // The piece count is rounded up. For 2500 bytes with pieceSize 1000, the count is 3 and the
    // pieces are 1000, 1000 and 500 bytes with seq 1 to 3. A pieceSize of zero throws at the
    // modulo.
    int remaining = photoData.length;
    int extra;
    if (photoData.length % pieceSize == 0) {
      extra = 0;
    } else {
      extra = 1;
    }
    short pieceCount = (short)(photoData.length / pieceSize + extra);
    int offset = 0;
    short seq = 1;
    while (remaining > 0)
    {
      int length;
      if (remaining >= pieceSize) {
        length = pieceSize;
      } else {
        length = remaining;
      }
      byte[] pieceData = new byte[length];
      System.arraycopy(photoData, offset, pieceData, 0, length);
      PhotoPiece piece = new PhotoPiece();
      piece.mPhotoId = photo.id;
      piece.mSeq = seq;
      piece.mTotal = pieceCount;
      piece.data = pieceData;
      photoPieceQueue.offer(piece);
      offset += length;
      remaining -= length;
      seq += 1;
    }
    // Photos already taken from the queue, including skipped ones, count as done in the progress
    // notice.
    int done = total - left;
    notice(3, 1, total, done, null);
    if (uploadFinished) {
      notice(3, 2, total, done, null);
    }
    return photoPieceQueue;
  }
  
  /**
   * Decrypts, unzips and parses one received packet. Any Throwable is logged and gives null, which
   * writeBack reports as UNPACKAGE_ERROR.
   */
  private RequestPacket getPhotoPiece(byte[] bytes)
  {
    if (bytes != null) {
      try
      {
        byte[] decrypted = EncryptTool.decryptBytes(bytes, getmKey());
        if (decrypted != null)
        {
          byte[] unzipped = ZipUtil.unzip(decrypted);
          if (unzipped != null)
          {
            JceInputStream payload = new JceInputStream(unzipped);
            RequestPacket stream = new RequestPacket();
            stream.readFrom(payload);
            return stream;
          }
        }
      }
      catch (Throwable e)
      {
        StringBuilder builder = new StringBuilder();
        builder.append("getPhotoPiece() ");
        builder.append(e.toString());
        FileLogger.error("PhotoDataCtrl", builder.toString());
        return null;
      }
    }
    return null;
  }
  
  /**
   * Returns the code from unpackOpret. Each md5 the server reports as uploaded is mapped through
   * photoMd5Map to its contacts: a DEL photo clears their photo fields, and any other type records
   * that md5. If unpacking itself throws, UNPACKAGE_ERROR is returned.
   */
  private int handleOpRet(RecordList recordList)
  {
    FileLogger.info("PhotoDataCtrl", "handleOpRet()");
    if (packageModel == null) {
      packageModel = new PackageModel();
    }
    int result = IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
    try
    {
      result = packageModel.unpackOpret(recordList);
      List succMd5List = packageModel.getUploadSuccPhotoMd5();
      Map contactMap = mapDataCtrl.getContactMap();
      if ((contactMap != null) && (succMd5List != null) && (photoMd5Map != null))
      {
        for (String md5 : (List<String>)succMd5List)
        {
          PhotoObject photo = photoMd5Map.get(md5);
          if ((photo != null) && (photo.contactIds != null))
          {
            for (String contactId : (List<String>)photo.contactIds)
            {
              MapContactObject contact = (MapContactObject)contactMap.get(contactId);
              if (contact != null) {
                if (photo.uploadType == PhotoObject.PhotoUploadType.DEL)
                {
                  contact.hasPhoto = false;
                  contact.photoMd5 = null;
                }
                else
                {
                  contact.hasPhoto = true;
                  contact.photoMd5 = md5;
                }
              }
            }
          }
        }
        mapDataCtrl.updateContactMap(contactMap);
      }
    }
    catch (Throwable e)
    {
      StringBuilder builder = new StringBuilder();
      builder.append("handleOpRet(DataList dlist)");
      builder.append(e.toString());
      FileLogger.error("PhotoDataCtrl", builder.toString());
      return result;
    }
    return result;
  }
  
  /**
   * Re-reads the contacts just written and hashes each stored photo with Md5Util3. A null entity
   * adds a null md5, so md5List stays aligned by index with updates, which generalOpret and
   * updateMap both depend on. If the query returns null, no records are made.
   */
  private void handlePhotoUpdataSucc(boolean success, List<Credentials> updates)
  {
    if ((updates != null) && (updates.size() != 0))
    {
      List<String> contactIds = new ArrayList();
      for (Credentials update : updates) {
        contactIds.add(update.getUserId());
      }
      IEntity[] entities = mReserved.queryContactsOnlyPhoto(contactIds);
      if (entities == null) {
        return;
      }
      List<String> md5List = new ArrayList();
      int count = entities.length;
      int index = 0;
      while (index < count)
      {
        if (entities[index] == null)
        {
          md5List.add(null);
        }
        else
        {
          String md5 = null;
          byte[] photoData = ((VCardWithPhoto)entities[index]).getEncryptedPhoto();
          if (photoData != null) {
            md5 = Md5Util3.toHex(photoData);
          }
          md5List.add(md5);
        }
        index += 1;
      }
      generalOpret(success, updates, md5List);
      updateMap(success, updates, md5List);
    }
  }
  
  private boolean isNeedUpdate()
  {
    List<Credentials> updates = needUpdateList;
    // A single photo assigned to 12 contacts crosses this threshold immediately.
    return (updates != null) && (updates.size() >= 10);
  }
  
  private void setNeedUploadPhotoNum(int num)
  {
    needUploadPhotoNum = num;
  }
  
  /**
   * On failure the map is left unchanged. If newMd5List does not line up with updates, the photo
   * id itself is stored as the md5. Entries exist only if needAddPhotoMap was non-null in
   * catchUpdateList, so the lookup below has a map.
   */
  private void updateMap(boolean success, List<Credentials> updates, List<String> newMd5List)
  {
    if (!success) {
      return;
    }
    Map contactMap = mapDataCtrl.getContactMap();
    if (contactMap != null)
    {
      int size = updates.size();
      int index = 0;
      while (index < size)
      {
        Credentials update = updates.get(index);
        if (update != null)
        {
          String oldMd5 = update.getSecret();
          String newMd5;
          if ((newMd5List != null) && (newMd5List.size() == size)) {
            newMd5 = newMd5List.get(index);
          } else {
            newMd5 = oldMd5;
          }
          if (oldMd5 != null)
          {
            List<String> contactIds = needAddPhotoMap.get(oldMd5);
            if (contactIds != null)
            {
              for (String contactId : contactIds)
              {
                MapContactObject contact = (MapContactObject)contactMap.get(contactId);
                if (contact != null)
                {
                  contact.photoMd5 = newMd5;
                  contact.hasPhoto = true;
                }
              }
            }
          }
        }
        index += 1;
      }
      mapDataCtrl.updateContactMap(contactMap);
    }
  }
  
  /**
   * Runs pending deletions first. It then removes the existing photos of every target contact and
   * adds the new ones only if that removal succeeds. Whether the write worked is reported through
   * op records, and the return code is SUCC whenever there was something to write; with nothing to
   * write it is ERROR_NONE.
   */
  private int updatePhoto()
  {
    delPhotoList();
    List<Credentials> updates = needUpdateList;
    IDhwDataCtrl.IDHW_ERROR_CODE code;
    if ((updates != null) && (updates.size() != 0))
    {
      notice(3, 10, 0, 0, null);
      // addSize counts photos and updateSize counts contact entries; both go to the progress
      // notice.
      int addSize = needAddPhotoMap.size();
      int updateSize = needUpdateList.size();
      StringBuilder builder = new StringBuilder();
      builder.append("updatePhoto() needAddList size = ");
      builder.append(updateSize);
      FileLogger.info("PhotoDataCtrl", builder.toString());
      if (mReserved == null) {
        mReserved = ((SYSContactDao)DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT));
      }
      List<String> contactIds = new ArrayList();
      for (Credentials update : needUpdateList) {
        contactIds.add(update.getUserId());
      }
      boolean succ = mReserved.delContactPhotoBatch(contactIds);
      if (succ)
      {
        FileLogger.info("PhotoDataCtrl", "delPhoto succ");
        succ = mReserved.addContactPhotoBatch(needUpdateList);
      }
      handlePhotoUpdataSucc(succ, needUpdateList);
      notice(3, 4, addSize, updateSize, null);
      if (!succ) {
        FileLogger.info("PhotoDataCtrl", "updatePhoto() updateFail");
      }
      needUpdateList.clear();
      code = IDhwDataCtrl.IDHW_ERROR_CODE.SUCC;
    }
    else
    {
      code = IDhwDataCtrl.IDHW_ERROR_CODE.ERROR_NONE;
    }
    return code.toInt();
  }
  
  /**
   * Photos that need no upload are recorded in the contact map immediately: a DEL type clears the
   * contact's photo, and any other type stores the map key as its md5.
   */
  private void updateUnNeedUploadPhotoMap(Map<String, PhotoObject> photoMap)
  {
    Map contactMap = mapDataCtrl.getContactMap();
    if (contactMap != null)
    {
      for (Map.Entry<String, PhotoObject> entry : photoMap.entrySet())
      {
        PhotoObject photo = entry.getValue();
        if ((photo != null) && (photo.contactIds != null) && (!photo.needUpload))
        {
          for (String contactId : (List<String>)photo.contactIds)
          {
            MapContactObject contact = (MapContactObject)contactMap.get(contactId);
            if (contact != null)
            {
              String md5;
              if (photo.uploadType == PhotoObject.PhotoUploadType.DEL)
              {
                contact.hasPhoto = false;
                md5 = null;
              }
              else
              {
                contact.hasPhoto = true;
                md5 = entry.getKey();
              }
              contact.photoMd5 = md5;
            }
          }
        }
      }
    }
    mapDataCtrl.updateContactMap(contactMap);
  }
  
  /**
   * Only drops references; mnextCode, the counters and uploadFinished keep their values until init
   * or setPhotoMd5 set them again.
   */
  @Override
  public void clear()
  {
    mReserved = null;
    photoMd5Map = null;
    needAddPhotoMap = null;
    needDelPhotoList = null;
    opretList = null;
    photoPieceQueue = null;
    uploadQueue = null;
    receivePieceQueue = null;
    needUpdateList = null;
    packageModel = null;
    mapDataCtrl = null;
  }
  
  @Override
  public boolean delAll()
  {
    return true;
  }
  
  @Override
  public byte[] getData(int pieceSize)
  {
    catchData(pieceSize);
    Queue<PhotoPiece> pieces = photoPieceQueue;
    if ((pieces != null) && (pieces.peek() != null))
    {
      PhotoPiece piece = photoPieceQueue.poll();
      // Marks END right after the last piece of the last photo is taken, so hasNext stops the loop
      // once this piece is sent.
      if ((photoPieceQueue.size() == 0) && (uploadFinished)) {
        mnextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
      }
      if (packageModel == null) {
        packageModel = new PackageModel();
      }
      RequestPacket stream = packageModel.packagePhoto(piece);
      if (stream != null)
      {
        StringBuilder builder = new StringBuilder();
        builder.append("getData() stream id = ");
        builder.append(stream.request.ID);
        builder.append("seq = ");
        builder.append(stream.request.num);
        builder.append("num = ");
        builder.append(stream.request.seq);
        FileLogger.info("PhotoDataCtrl", builder.toString());
      }
      return Stream2Bytes(stream);
    }
    // Reached when no photo data could be read, which ends the upload phase.
    mnextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
    return null;
  }
  
  @Override
  public int getLastError()
  {
    return 0;
  }
  
  /**
   * Reports how many contacts currently have a photo; a null id list counts as 0.
   */
  @Override
  public LocalOperateDetail getLocalOperateDetail()
  {
    if (mReserved1 == null) {
      mReserved1 = new LocalOperateDetail();
    }
    if (mReserved == null) {
      mReserved = ((SYSContactDao)DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT));
    }
    List idList = mReserved.getAllEntityIdWithPhoto();
    int total;
    if (idList == null) {
      total = 0;
    } else {
      total = idList.size();
    }
    mReserved1.setTotalAfterSync(total);
    return mReserved1;
  }
  
  @Override
  public byte[] getOpretData()
  {
    // An empty record list gives null here and has already set mnextCode to END.
    RecordList recordList = getOpretDataList();
    return dataList2Bytes(recordList);
  }
  
  @Override
  public IDhwDataCtrl.IDHW_NEXT_CODE hasNext()
  {
    return mnextCode;
  }
  
  @Override
  public void init(int arg1, int arg2, byte[] key, Context context)
  {
    // Resets mnextCode to POST, so every session begins in the sending state.
    super.init(arg1, arg2, key, context);
    mnextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST;
  }
  
  @Override
  public void setMapDataCtrl(IMapDataCtrl ctrl)
  {
    // Methods that read the contact map rely on this being called first; null is replaced by a
    // MapDataCtrl built for the account.
    if (ctrl == null) {
      ctrl = new MapDataCtrl(mAccount);
    }
    mapDataCtrl = ctrl;
  }
  
  public void setNeedDownloadPhotoList(NeedUpdatePhoto photo)
  {
    // A null argument keeps the previous lists.
    if (photo != null)
    {
      needAddPhotoMap = photo.getNeedAddPhotoList();
      needDelPhotoList = photo.getNeedDelPhotoList();
    }
  }
  
  public void setPhotoMd5(Map<String, PhotoObject> photoMap)
  {
    // A null or empty map leaves uploadQueue as it was; if it was never set, getPhoto finds it
    // null and reports END.
    if ((photoMap != null) && (photoMap.size() != 0))
    {
      photoMd5Map = photoMap;
      uploadQueue = new LinkedList();
      uploadFinished = false;
      for (Map.Entry<String, PhotoObject> entry : photoMap.entrySet())
      {
        PhotoObject photo = entry.getValue();
        if ((photo != null) && (photo.needUpload)) {
          uploadQueue.add(entry.getValue());
        }
      }
      setNeedUploadPhotoNum(uploadQueue.size());
      // Contacts whose photos need no upload are written to the contact map before any piece is
      // sent.
      updateUnNeedUploadPhotoMap(photoMap);
      StringBuilder builder = new StringBuilder();
      builder.append("setPhotoMd5() needupLoad size = ");
      builder.append(uploadQueue.size());
      FileLogger.info("PhotoDataCtrl", builder.toString());
    }
  }
  
  /**
   * Returns ERROR_NONE while a piece is only buffered, the code from updatePhoto once ten or more
   * entries are pending, and UNPACKAGE_ERROR for null or unreadable bytes.
   */
  @Override
  public int writeBack(byte[] bytes)
  {
    FileLogger.info("PhotoDataCtrl", "writeBack()");
    int result = IDhwDataCtrl.IDHW_ERROR_CODE.ERROR_NONE.toInt();
    if (bytes != null)
    {
      RequestPacket stream = getPhotoPiece(bytes);
      if (stream != null)
      {
        catchUpdateList(constructPhoto(stream));
        if (isNeedUpdate()) {
          return updatePhoto();
        }
        return result;
      }
    }
    return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
  }
  
  /**
   * Writes the entries left below the batch threshold and runs any pending deletions.
   */
  @Override
  public int writeBackEnd()
  {
    return updatePhoto();
  }
  
  @Override
  public int writeBackOpret(byte[] bytes)
  {
    return handleOpRet(byte2DataList(bytes));
  }
}
