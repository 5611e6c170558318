package com.tencent.qqpim.sdk.accesslayer.interfaces.basic;

import com.tencent.belnonor.sdk.interfaces.IEntity;

import java.util.List;

/**
 * Data access to one kind of record on the device (contacts, messages, call log). Records travel
 * as IEntity; ids are the provider's row ids as text.
 */
public interface IDao {

    /** Outcome of a single-record operation. */
    public enum ENUM_IDaoReturnValue {
        ACTION_SUCCEED, ACTION_FAILED, ENTITY_NOT_FOUND
    }

    /** Adds the record; its new id, or null when it was not added. */
    public String add(IEntity entity);

    /**
     * Adds the records; retIds gets each new id (null where one failed) and results each engine
     * error code. False when the batch could not be written at all.
     */
    public boolean add(List entities, List retIds, int[] results);

    public ENUM_IDaoReturnValue update(IEntity entity);

    /** Updates the records; results gets each engine error code. */
    public boolean update(List entities, int[] results);

    public ENUM_IDaoReturnValue delete(String entityId);

    public ENUM_IDaoReturnValue delete(String[] entityIds);

    public ENUM_IDaoReturnValue deleteAll();

    public boolean isExisted(String entityId);

    public IEntity query(String entityId);

    public IEntity query(String entityId, IEntity.ENUM_FILTER filter);

    /** Every record. */
    public List query();

    /** The records with these ids, in the same order (null where one is missing). */
    public IEntity[] queryBatch(String[] entityIds);

    /** Ids of the records, selected by the DAO's own rule from the arguments (null for all). */
    public List getAllEntityId(List selection, boolean flag);

    /** Number of records. */
    public int queryNumber();

    /** The record's display name (a contact's name, a message's address...). */
    public String queryNameById(String entityId);
}
