package com.tencent.qqpim.sdk.accesslayer.interfaces.basic;

/**
 * Data access to one kind of record on the device (contacts, messages, call log).
 */
public interface IDao {

    /** Outcome of a single-record operation. */
    public enum ENUM_IDaoReturnValue {
        ACTION_SUCCEED, ACTION_FAILED, ENTITY_NOT_FOUND
    }
}
