/*
 * Holds the counters for one data sync run. They cover local uploads, additions, modifications,
 * deletions and invalid records, the matching outcomes on the server side, and totals of contacts,
 * groups and photos before or after the sync. Every value is a plain int that starts at zero. It
 * changes only through its setter or, for the four public fields, by direct assignment. No method
 * computes, checks or relates one counter to another, so callers fill each count themselves and
 * any value, even a negative one, is stored as given.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

/**
 * 数据同步操作详情类
 */
public class SyncOperateDetail {

    /**
     * Set on its own; nothing here keeps it equal to the sum of the add, modify and delete counts.
     */
    private int localUploadNum = 0;// 本地上传的记录数目

    private int localInvalidNum = 0;// 本地无效记录数量

    private int localAddNum = 0; // 新增给服务端的联系人数目

    private int localMdfNum = 0; // 本地修改过传给服务端的联系人数目

    private int localDelNum = 0; // 本地删除的联系人数目

    public int getLocalUploadNum() {
        return localUploadNum;
    }

    /**
     * The lower-case i means bean-style tools see this property as localinvalidNum rather than the
     * field's name; the matching setter uses the same spelling.
     */
    public int getLocalinvalidNum() {
        return localInvalidNum;
    }

    public int getLocalAddNum() {
        return localAddNum;
    }

    public int getLocalMdfNum() {
        return localMdfNum;
    }

    public int getLocalDelNum() {
        return localDelNum;
    }

    /**
     * 同步前本地存储联系人总数
     */
    private int localTotalNumBeforeSync = 0;

    /**
     * 同步后本地存储联系人总数
     */
    private int localTotalNumAfterSync = 0;

    /**
     * 从服务端更新的联系人数目
     */
    private int serverAddNum = 0; // 从服务端更新的联系人数目

    private int serverMdfNum = 0; // 从服务端修改的联系人数目

    private int serverDelNum = 0; // 从服务端删除的联系人数目

    private int serverFailNum = 0; // 从服务端更新失败的联系人数目

    private int serverInvalidNum = 0;// 服务端无效记录数量

    /**
     * Only one server total is kept, unlike the before and after pair on the local side.
     */
    private int serverTotalNum = 0;// 服务端记录总数

    private int groupNumBefore = 0;// 同步前组数量
    private int groupNumAfter = 0;// 同步后组数量
    /**
     * Photos have only an after count, while groups have both before and after.
     */
    private int photoNumAfter = 0;// 同步后头像数量

    /**
     * These four have no accessors and are read and written directly; like the others they default
     * to zero.
     */
    public int extraNumH = 0;
    public int extraNumI = 0;
    public int extraNumJ = 0;
    public int extraNumK = 0;

    public int getServerFailNum() {
        return serverFailNum;
    }

    public int getServerInvalidNum() {
        return serverInvalidNum;
    }

    public void setServerInvalidNum(int serverInvalidNum) {
        this.serverInvalidNum = serverInvalidNum;
    }

    public void setServerFailNum(int serverFailNum) {
        this.serverFailNum = serverFailNum;
    }

    public int getServerDelNum() {
        return serverDelNum;
    }

    public void setServerDelNum(int serverDelNum) {
        this.serverDelNum = serverDelNum;
    }

    /**
     * @return the localTotalNumBeforeSync
     */
    public int getLocalTotalNumBeforeSync() {
        return localTotalNumBeforeSync;
    }

    /**
     * @return the localTotalNumAfterSync
     */
    public int getLocalTotalNumAfterSync() {
        return localTotalNumAfterSync;
    }

    /**
     * @param localTotalNumBeforeSync the localTotalNumBeforeSync to set
     */
    public void setLocalTotalNumBeforeSync(int localTotalNumBeforeSync) {
        // The before and after totals are never compared, so a drop such as 120 before and 100
        // after is kept as is.
        this.localTotalNumBeforeSync = localTotalNumBeforeSync;
    }

    /**
     * @param localTotalNumAfterSync the localTotalNumAfterSync to set
     */
    public void setLocalTotalNumAfterSync(int localTotalNumAfterSync) {
        this.localTotalNumAfterSync = localTotalNumAfterSync;
    }

    public int getServerMdfNum() {
        return serverMdfNum;
    }

    public void setServerMdfNum(int serverMdfNum) {
        this.serverMdfNum = serverMdfNum;
    }

    public void setLocalUploadNum(int localUploadNum) {
        this.localUploadNum = localUploadNum;
    }

    public void setLocalinvalidNum(int localInvalidNum) {
        this.localInvalidNum = localInvalidNum;
    }

    public void setLocalAddNum(int localAddNum) {
        this.localAddNum = localAddNum;
    }

    public void setLocalMdfNum(int localMdfNum) {
        this.localMdfNum = localMdfNum;
    }

    public void setLocalDelNum(int localDelNum) {
        this.localDelNum = localDelNum;
    }

    public int getServerAddNum() {
        return serverAddNum;
    }

    public void setServerAddNum(int serverAddNum) {
        // Counts contacts updated from the server, stored as given; it is not checked against
        // serverTotalNum.
        this.serverAddNum = serverAddNum;
    }

    public int getServerTotalNum() {
        return serverTotalNum;
    }

    public void setServerTotalNum(int serverTotalNum) {
        this.serverTotalNum = serverTotalNum;
    }

    public int getGroupNumBefore() {
        return groupNumBefore;
    }

    public void setGroupNumBefore(int groupNumBefore) {
        this.groupNumBefore = groupNumBefore;
    }

    public int getGroupNumAfter() {

        return groupNumAfter;
    }

    public void setGroupNumAfter(int groupNumAfter) {
        this.groupNumAfter = groupNumAfter;
    }

    public int getPhotoNumAfter() {
        return photoNumAfter;
    }

    public void setPhotoNumAfter(int photoNumAfter) {
        // Overwrites any earlier value rather than adding to it, as every setter here does.
        this.photoNumAfter = photoNumAfter;
    }
}
