/*
 * Wraps one package handed between the protocol and data layers, either as raw TLV bytes with an
 * id or as a SessionData payload with item and total counts.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object;

import PRILADOR.SessionData;

/**
 * 包的封装类，提供给数据模块的接口取包单位
 *
 */
public class DhwPackage {
    /**
     * 包的类型
     * */
    public DhwPackage.DhwPackageType packageType = DhwPackage.DhwPackageType.TYPE_PACKAGE_DATA;

    /**
     * 包的id号
     * */
    public int packageId = 0;

    /**
     * TLV包的数据部分
     * */
    public byte[] data = null;

    /**
     * 数据包中数据的个数
     * */
    public int itemCount = 0;

    /**
     * 总数
     * */
    public int totalCount = 0;

    /**
     * 待组包的对象
     * */
    public SessionData payload = null;

    /**
     * 扩展信息
     */
    public String extraInfo;

    /**
     * Builds a raw-bytes package; payload stays null, itemCount and totalCount stay 0 and
     * extraInfo stays null.
     */
    public DhwPackage(int packageId, byte[] data, DhwPackage.DhwPackageType packageType) {
        this.packageId = packageId;
        this.data = data;
        this.packageType = packageType;
    }

    /**
     * Builds a payload package; data stays null, packageId stays 0 and extraInfo is left null.
     */
    public DhwPackage(DhwPackage.DhwPackageType packageType, SessionData payload, int itemCount, int totalCount) {
        this.payload = payload;
        this.packageType = packageType;
        this.itemCount = itemCount;
        this.totalCount = totalCount;
    }

    /**
     * Same as the four-argument form but also records extraInfo.
     */
    public DhwPackage(DhwPackage.DhwPackageType packageType, SessionData payload, int itemCount, int totalCount, String extraInfo) {
        this.payload = payload;
        this.packageType = packageType;
        this.itemCount = itemCount;
        this.totalCount = totalCount;
        this.extraInfo = extraInfo;
    }

    /** Data package, command package sent by the client, or channel control package. */
    public enum DhwPackageType {
        TYPE_PACKAGE_DATA, TYPE_PACKAGE_COMMAND, TYPE_PACKAGE_PROCEDUE
    }
}
