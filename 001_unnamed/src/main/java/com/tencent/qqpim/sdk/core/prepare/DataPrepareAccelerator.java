/*
 * Serves entities by id to a caller walking an id list in order, prefetching up to 300 ids at a
 * time with dao.queryBatch into a HashMap keyed by entity id. getEntity checks whether the
 * requested position lies past the current window [cacheStartPos, cacheStartPos + cache size). If
 * so it refills from that position, and on a cache miss it falls back to a single dao.query. The
 * cache and its start position are the only state shared between calls.
 */
package com.tencent.qqpim.sdk.core.prepare;

import android.text.TextUtils;

import unnamed.FileLogger;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.interfaces.IEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 数据预准备加速器
 * 按批（每批最多300条）预查询数据并缓存，减少逐条查询数据库的次数；
 * 缓存中取不到时直接查询
 */
public class DataPrepareAccelerator {

    private IDao dao = null; // 使用哪个dao预查询
    /**
     * Elements must be Strings, because batches are converted with toArray(new String[0]).
     */
    private final List idList;

    /**
     * @param dao  使用的Dao
     * @param ids  预准备的数据的ID
     */
    public DataPrepareAccelerator(IDao dao, List ids) {
        this.dao = dao;
        idList = ids;
        setCacheStartPos(0);
    }

    /**
     * 数据预准备Cache缓冲
     */
    private HashMap cache = null;
    private int cacheStartPos = 0;

    /**
     * 返回缓存起始位置
     */
    private int getCacheStartPos() {
        return cacheStartPos;
    }

    /**
     * 从ids中找到准备的ID列表,返回需要预准备的id，[startPos, startPos+300)
     * @param startPos 开始位置
     * @param ids id列表
     */
    private String[] getNeedPrepareIdList(int startPos, List ids) {
        String[] ret = null;
        // A null list or a start at or past the end returns null, and prepareDataCache then
        // reports false.
        if (ids == null || startPos >= ids.size()) {
            return ret;
        }
        List arrayIdList = null;
        final int allIdListSize = ids.size();
        int realReadSize = allIdListSize - startPos;
        // Caps the batch at 300. With 750 ids and startPos 600, the batch is 150 ids, covering
        // positions 600 to 749.
        if (realReadSize > 300) {
            realReadSize = 300;
        }
        FileLogger.v("DataPrepareAccelerator", "prepareDataCache allIdListSize="
                + allIdListSize + " startPos=" + startPos + " realReadSize="
                + realReadSize);
        int tempEnd = startPos + realReadSize;
        try {
            arrayIdList = ids.subList(startPos, tempEnd);
        } catch (Exception e) {
            FileLogger.e("DataPrepareAccelerator", "getNeedPrepareIdList e="
                    + e.toString());
        }
        if (arrayIdList != null) {
            FileLogger.v("DataPrepareAccelerator", "prepareDataCache subList size="
                    + arrayIdList.size());
            ret = (String[]) arrayIdList.toArray(new String[0]);
        }
        return ret;
    }

    /**
     * 是否需要重新预准备DataCache
     * @param currentPos 预加载当前位置
     */
    private boolean isNeedReprepareDataCache(int currentPos) {
        if (cache != null) {
            final int startPos = getCacheStartPos();
            final int cacheSize = cache.size();
            FileLogger.v("DataPrepareAccelerator", "isNeedReprepareDataCache startPos="
                    + startPos + " cacheSize=" + cacheSize + " currentPos="
                    + currentPos);
            // The window uses the cached entity count, not the batch size. If 300 ids return only
            // 290 entities, position 290 triggers a refill, and positions before startPos never
            // trigger one.
            if (startPos + cacheSize > currentPos) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * 从ids中找到准备的ID列表，进行批处理，并把得到的IEntity[] 转成HashMap存储
     * @param startPos 开始位置
     */
    private boolean prepareDataCache(int startPos) {
        FileLogger.v("DataPrepareAccelerator", "prepareDataCache startPos="
                + startPos);
        String[] ids = getNeedPrepareIdList(startPos, idList);
        IEntity[] entitys = null;
        if (ids != null) {
            FileLogger.v("DataPrepareAccelerator", "prepareDataCache ids size="
                    + ids.length);
            try {
                // Any Throwable is logged. The old cache and start position are kept, and the
                // method returns false.
                entitys = dao.queryBatch(ids);
            } catch (Throwable e) {
                FileLogger.e("DataPrepareAccelerator", "prepareDataCache queryBatch t="
                        + e.toString());
            }
            if (entitys != null) {
                // The old cache is dropped only after a batch query has returned a result.
                clearCache();
                cache = new HashMap();
                String id = null;
                for (IEntity entity : entitys) {
                    if (entity != null) {
                        id = entity.getId();
                        if (!TextUtils.isEmpty(id)) {
                            cache.put(id, entity);
                        }
                    }
                }
                // The window now starts at the requested position, so refills are not aligned to
                // multiples of 300.
                setCacheStartPos(startPos);
                return true;
            }
        } else {
            FileLogger.v("DataPrepareAccelerator", "prepareDataCache ids is null");
            return false;
        }
        return false;
    }

    private void setCacheStartPos(int cacheStartPos) {
        this.cacheStartPos = cacheStartPos;
    }

    /**
     * 获取该IEntity的相关属性<br>
     * 先从预准备缓存cache获得，cache中获得为null时直接查询
     * @param id
     * @param pos ID在列表中的位置
     */
    public IEntity getEntity(String id, int pos) {
        IEntity retEntity = null;
        // pos should be the id's index in the list given to the constructor, since refills and
        // window checks are based on it.
        boolean isNeedRepare = isNeedReprepareDataCache(pos);
        if (isNeedRepare) {
            prepareDataCache(pos);
        }
        if (cache != null) {
            retEntity = (IEntity) (cache.get(id));
        }
        // A cache miss, including a failed refill, falls back to a single query for that id.
        if (retEntity == null && dao != null) {
            retEntity = dao.query(id);
        }
        return retEntity;
    }

    /**
     * 清除缓存cache
     */
    public void clearCache() {
        // Dropping the map makes the next getEntity refill from its position.
        if (cache != null) {
            cache.clear();
            cache = null;
        }
    }
}
