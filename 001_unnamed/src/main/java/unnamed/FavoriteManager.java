/*
 * Wraps FavoriteMsgDao in a lazily created singleton. Favorites are added with deduplication on an
 * MD5 hex key of phone plus content together with the date, and are also looked up, counted,
 * listed and marked deleted. notifyFavoriteChanged publishes event 107 on the
 * msg_conv_evt_topic_caller topic, and FavoriteSyncer calls it after storing server entries.
 */
package unnamed;

import java.util.List;

public class FavoriteManager
{
  private static FavoriteManager sInstance;
  
  private FavoriteManager() {}
  
  public static FavoriteManager getInstance()
  {
    if (sInstance == null) {
      synchronized (FavoriteManager.class)
      {
        if (sInstance == null) {
          sInstance = new FavoriteManager();
        }
      }
    }
    return sInstance;
  }
  
  // An already stored message counts as added
  public boolean addFavorite(FavoriteMsg paramFavoriteMsg)
  {
    if (paramFavoriteMsg != null)
    {
      // A record already stored under the same key and date makes this return true without
      // inserting again, so adding the same message twice inserts it only once.
      FavoriteMsg localFavoriteMsg = FavoriteMsgDao.queryByMd5AndTime(CryptoUtil.md5Hex(paramFavoriteMsg.phone + paramFavoriteMsg.content), paramFavoriteMsg.date);
      if (localFavoriteMsg != null) {
        return true;
      }
      return FavoriteMsgDao.insertMsg(paramFavoriteMsg.name, paramFavoriteMsg.content.toString(), paramFavoriteMsg.phone, paramFavoriteMsg.msgId, paramFavoriteMsg.date) > 0L;
    }
    return false;
  }
  
  public boolean addFavoriteMessage(long paramLong1, String paramString1, String paramString2)
  {
    return FavoriteMsgDao.updateMsg(paramLong1, paramString1, paramString2, null, System.currentTimeMillis(), 0L) > 0L;
  }
  
  public boolean deleteFavorite(long paramLong)
  {
    return FavoriteMsgDao.markDeleted(paramLong) > 0;
  }
  
  public FavoriteMsg findFavorite(String paramString1, String paramString2, long paramLong)
  {
    // Builds the same key as addFavorite, so passing phone then content finds what addFavorite
    // stored.
    FavoriteMsg localFavoriteMsg = FavoriteMsgDao.queryByMd5AndTime(CryptoUtil.md5Hex(paramString1 + paramString2), paramLong);
    if (localFavoriteMsg != null) {
      return localFavoriteMsg;
    }
    return null;
  }
  
  public int getFavoriteCount()
  {
    return FavoriteMsgDao.queryCount();
  }
  
  public List<FavoriteMsg> getFavorites()
  {
    return FavoriteMsgDao.queryAll();
  }
  
  public FavoriteMsg getLatestFavorite()
  {
    return FavoriteMsgDao.queryLast();
  }
  
  public boolean hasFavorites()
  {
    // Returns true when FavoriteMsgDao.markAllDeleted reports more than zero.
    return FavoriteMsgDao.markAllDeleted() > 0;
  }
  
  public void notifyFavoriteChanged()
  {
    ((EventCenter)ServiceLocator.getService("EventCenter")).publish("msg_conv_evt_topic_caller", 107, 0, 0, null);
  }
}
