package com.tencent.qqpim.sdk.defines;

/**
 * Per-record results of the sync engine's database operations.
 */
public enum EngineErrorCode {
    TCC_ERR_NONE(0), TCC_ERR(1), TCC_ERR_DATA_INVALID(2);

    private final int value;

    private EngineErrorCode(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
