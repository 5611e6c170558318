package com.tencent.pb.qqpimsecure.dao;

/**
 * Ordinals follow declaration order, so reordering changes each constant's ordinal().
 */
public enum ConfigDao$EDeskAssistanceMinWindowStyle {
    EShowRamUseage,
    ERocket,
    ;
}
