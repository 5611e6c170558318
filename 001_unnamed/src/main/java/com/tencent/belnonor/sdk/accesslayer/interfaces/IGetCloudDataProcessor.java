package com.tencent.belnonor.sdk.accesslayer.interfaces;

import NORVANO.AccInfo;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

import java.util.ArrayList;

/**
 * 从服务器获取自定义数据接口
 *
 */
public interface IGetCloudDataProcessor {
    /**
     * 获取服务器数据列表
     * @param ai	 	用户帐号信息
     * @param userAgent	userAgent
     * @param cmdId		命令Id
     * @param paraList	参数
     * @return
     */
     PMessage getCloudData(AccInfo ai, String userAgent, int cmdId, ArrayList paraList);
}
