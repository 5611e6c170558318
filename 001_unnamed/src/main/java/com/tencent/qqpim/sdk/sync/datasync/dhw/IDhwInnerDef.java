package com.tencent.qqpim.sdk.sync.datasync.dhw;

/**
 * 定义同步引擎中内部需要使用到的相关定义——DHW server定义
 * 
 */
public interface IDhwInnerDef {
	
}
