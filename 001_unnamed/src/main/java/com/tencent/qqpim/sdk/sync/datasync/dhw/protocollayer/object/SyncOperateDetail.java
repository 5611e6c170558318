/*
 * Records the counts that sum up one sync: local uploads, invalid, added, modified and deleted
 * contacts and totals before and after, the matching server-side counts, group counts before and
 * after, and photo counts. Every count is an int that starts at 0 and is changed only by its
 * setter or, for the four photo operation counts, by direct assignment; no count is derived from
 * another.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object;

/**
 * 操作结果对象
 *
 */
public class SyncOperateDetail {
    /**
     * 上传到服务器的个数
     * */
    private int localUploadNum = 0;

    /**
     * 非法联系人个数
     * */
    private int localInvalidNum = 0;

    /**
     * 本地新增联系人个数
     * */
    private int localAddNum = 0;

    /**
     * 本地修改联系人个数
     * */
    private int localMdfNum = 0;

    /**
     * 本地删除联系人个数
     * */
    private int localDelNum = 0;

    /**
     * 本地同步前的联系人个数
     * */
    private int localTotalNumBeforeSync = 0;

    /**
     * 本地同步后的联系人个数
     * */
    private int localTotalNumAfterSync = 0;

    /**
     * 服务器新增联系人个数
     * */
    private int serverAddNum = 0;

    /**
     * 服务器修改联系人个数
     * */
    private int serverMdfNum = 0;

    /**
     * 服务器删除联系人个数
     * */
    private int serverDelNum = 0;

    /**
     * 服务器操作失败的联系人个数
     * */
    private int serverFailNum = 0;

    /**
     * 服务器中非法联系人的个数
     * */
    private int serverInvalidNum = 0;

    /**
     * 服务器中联系人的总数
     * */
    private int serverTotalNum = 0;

    /**
     * 同步前分组的个数
     * */
    private int groupNumBefore = 0;

    /**
     * 同步后分组的个数
     * */
    private int groupNumAfter = 0;

    /**
     * 同步后，服务器端照片个数
     * */
    private int photoNumAfter = 0;

    /**
     * These four photo counts are public fields with no getter or setter, so callers read and
     * write them directly.
     */
    public int photoUploadNum = 0;

    public int photoDownloadNum = 0;

    public int photoDeleteNum = 0;

    public int photoMdfNum = 0;

    public int getGroupNumAfter() {
        return groupNumAfter;
    }

    public int getGroupNumBefore() {
        return groupNumBefore;
    }

    public int getLocalAddNum() {
        return localAddNum;
    }

    public int getLocalDelNum() {
        return localDelNum;
    }

    public int getLocalMdfNum() {
        return localMdfNum;
    }

    /**
     * The class does not check that the after-sync total equals the before total plus adds minus
     * deletes; each total holds exactly what was set.
     */
    public int getLocalTotalNumAfterSync() {
        return localTotalNumAfterSync;
    }

    public int getLocalTotalNumBeforeSync() {
        return localTotalNumBeforeSync;
    }

    public int getLocalUploadNum() {
        return localUploadNum;
    }

    /**
     * The accessor pair for localInvalidNum is spelled getLocalinvalidNum and setLocalinvalidNum,
     * with a lowercase i.
     */
    public int getLocalinvalidNum() {
        return localInvalidNum;
    }

    /**
     * photoNumAfter is private with accessors, unlike the four public photo counts above.
     */
    public int getPhotoNumAfter() {
        return photoNumAfter;
    }

    public int getServerAddNum() {
        return serverAddNum;
    }

    public int getServerDelNum() {
        return serverDelNum;
    }

    public int getServerFailNum() {
        return serverFailNum;
    }

    public int getServerInvalidNum() {
        return serverInvalidNum;
    }

    public int getServerMdfNum() {
        return serverMdfNum;
    }

    public int getServerTotalNum() {
        return serverTotalNum;
    }

    /**
     * Setters accept any int, including negatives, and overwrite the previous value rather than
     * adding to it.
     */
    public void setGroupNumAfter(int groupNumAfter) {
        this.groupNumAfter = groupNumAfter;
    }

    public void setGroupNumBefore(int groupNumBefore) {
        this.groupNumBefore = groupNumBefore;
    }

    public void setLocalAddNum(int localAddNum) {
        this.localAddNum = localAddNum;
    }

    public void setLocalDelNum(int localDelNum) {
        this.localDelNum = localDelNum;
    }

    public void setLocalMdfNum(int localMdfNum) {
        this.localMdfNum = localMdfNum;
    }

    public void setLocalTotalNumAfterSync(int localTotalNumAfterSync) {
        this.localTotalNumAfterSync = localTotalNumAfterSync;
    }

    public void setLocalTotalNumBeforeSync(int localTotalNumBeforeSync) {
        this.localTotalNumBeforeSync = localTotalNumBeforeSync;
    }

    public void setLocalUploadNum(int localUploadNum) {
        this.localUploadNum = localUploadNum;
    }

    public void setLocalinvalidNum(int localInvalidNum) {
        this.localInvalidNum = localInvalidNum;
    }

    public void setPhotoNumAfter(int photoNumAfter) {
        this.photoNumAfter = photoNumAfter;
    }

    public void setServerAddNum(int serverAddNum) {
        this.serverAddNum = serverAddNum;
    }

    public void setServerDelNum(int serverDelNum) {
        this.serverDelNum = serverDelNum;
    }

    /**
     * serverFailNum is kept apart from serverInvalidNum; neither setter touches the other.
     */
    public void setServerFailNum(int serverFailNum) {
        this.serverFailNum = serverFailNum;
    }

    public void setServerInvalidNum(int serverInvalidNum) {
        this.serverInvalidNum = serverInvalidNum;
    }

    public void setServerMdfNum(int serverMdfNum) {
        this.serverMdfNum = serverMdfNum;
    }

    /**
     * serverTotalNum is set on its own and is not computed from the server add, modify and delete
     * counts.
     */
    public void setServerTotalNum(int serverTotalNum) {
        this.serverTotalNum = serverTotalNum;
    }

}
