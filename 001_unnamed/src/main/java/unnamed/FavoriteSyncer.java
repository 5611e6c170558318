/*
 * Synchronises favorite messages through BaseSyncDataMgr as sync type 2. Outgoing, fillOpLogList
 * reads the items after a sequence from FavoriteMsgDao, records the returned sequence, and packs
 * the serialized items into chunks, starting a new chunk when the summed item sizes pass the given
 * limit. Incoming, doServerCmdList parses an EntryList, saves its entries and has FavoriteManager
 * publish a change event. persistSyncState passes whatever sequence fillOpLogList last recorded to
 * deleteExpiredData.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;

public class FavoriteSyncer
  extends BaseSyncDataMgr
{
  private static FavoriteSyncer sInstance;
  
  public static FavoriteSyncer getInstance()
  {
    if (sInstance == null) {
      synchronized (FavoriteSyncer.class)
      {
        if (sInstance == null)
        {
          sInstance = new FavoriteSyncer();
          // The sync type is set inside the lock right after construction, before the instance is
          // returned.
          sInstance.setSyncType(2);
        }
      }
    }
    return sInstance;
  }
  
  // Packs the serialized items into chunks of about paramInt bytes each
  @Override
  public void fillOpLogList(long paramLong, int paramInt, ArrayList<byte[]> paramArrayList)
  {
    ArrayList localObject1 = new ArrayList();
    long l = FavoriteMsgDao.querySyncItemsAfter(paramLong, localObject1);
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("getOpLogList-> favoriteMsg:");
    localStringBuilder.append(localObject1.size());
    localStringBuilder.append(" mSyncSeq:");
    localStringBuilder.append(l);
    Log.d("sync", localStringBuilder.toString());
    // The sequence returned by the query is stored before packing; persistSyncState later passes
    // it to deleteExpiredData.
    setSyncSeq(l);
    // One PackedEntryList is reused for every chunk; that works because each chunk is turned into
    // bytes before packedEntries is replaced.
    SyncProto.PackedEntryList localPackedEntryList = new SyncProto.PackedEntryList();
    ArrayList localObject2 = new ArrayList();
    int i = 0;
    for (SyncProto.AppStatus localAppStatus : (ArrayList<SyncProto.AppStatus>)localObject1)
    {
      // The running size counts only each item's getSerializedSize.
      i += localAppStatus.getSerializedSize();
      // Example with a limit of 100 and items of 40, 40 and 40: the third item raises the sum to
      // 120, so the first two are flushed and the third starts a new chunk, counted from its size.
      if (i > paramInt)
      {
        byte[][] arrayOfByte = new byte[localObject2.size()][];
        localObject2.toArray(arrayOfByte);
        localPackedEntryList.packedEntries = arrayOfByte;
        paramArrayList.add(ProtoMessage.toByteArray(localPackedEntryList));
        localObject2.clear();
        i = localAppStatus.getSerializedSize();
      }
      localObject2.add(ProtoMessage.toByteArray(localAppStatus));
    }
    // Flushes the last partial chunk; with no items, nothing is added to paramArrayList.
    if (localObject2.size() > 0)
    {
      byte[][] arrayOfByte = new byte[localObject2.size()][];
      localObject2.toArray(arrayOfByte);
      localPackedEntryList.packedEntries = arrayOfByte;
      paramArrayList.add(ProtoMessage.toByteArray(localPackedEntryList));
    }
  }
  
  @Override
  public boolean doServerCmdList(byte[] paramArrayOfByte)
  {
    SyncProto.EntryList localObject1;
    try
    {
      localObject1 = SyncProto.EntryList.parseFrom(paramArrayOfByte);
    }
    catch (Exception localException)
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("e:");
      localStringBuilder.append(localException);
      localStringBuilder.append(localException.getStackTrace()[1].getClassName());
      localStringBuilder.append(" ");
      localStringBuilder.append(localException.getStackTrace()[1].getMethodName());
      Log.w("sync", localStringBuilder.toString());
      localObject1 = null;
    }
    // A parse failure is logged, nothing is stored and false is returned.
    if (localObject1 == null) {
      return false;
    }
    SyncProto.AppStatus[] entries = localObject1.entries;
    ArrayList<SyncProto.AppStatus> localObject2 = new ArrayList<>();
    boolean bool1;
    if (entries.length > 0)
    {
      for (SyncProto.AppStatus localAppStatus : entries) {
        localObject2.add(localAppStatus);
      }
      bool1 = FavoriteMsgDao.saveSyncList(localObject2);
      // The change event is published whatever saveSyncList returned; an empty entry list returns
      // true without saving or notifying.
      FavoriteManager.getInstance().notifyFavoriteChanged();
    }
    else
    {
      bool1 = true;
    }
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("doCmdList-> FavoriteSmsItems: ");
    localStringBuilder.append(entries.length);
    Log.d("sync", localStringBuilder.toString());
    return bool1;
  }
  
  @Override
  public void persistSyncState()
  {
    FavoriteMsgDao.deleteExpiredData(getSyncSeq());
  }
}
