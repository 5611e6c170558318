/*
 * Implements a call-log data access object over the Android call log content provider, turning
 * vCard-style entity lines into call-log rows and back into row ids. add() and update() walk an
 * entity's lines, collect column values into ContentValues, fill in number and duration defaults,
 * then insert or update one row. getAllEntityId reads row ids, either all of them or only rows
 * matching given phone numbers in batches of 900. getIDao hands out the adaptive instance kept by
 * AdaptiveDaoManager, so callers share one DAO per manager. Deleting and name lookup by id are not
 * supported here.
 */
package com.tencent.qqpim.sdk.sync.calllog;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveDaoManager;
import com.tencent.qqpim.sdk.dao.DataDaoFactory;
import com.tencent.qqpim.sdk.defines.EngineErrorCode;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.interfaces.IPhoneLookup;
import com.tencent.belnonor.sdk.object.VCardLine;
import com.tencent.qqpim.sdk.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileLogger;

/**
 * System call log dao
 *
 */
public abstract class SYSCallLogDao implements IDao {

    /**
     * Log tag passed to every FileLogger call in this class.
     */
    private static final String TAG = "SYSCallLogDao";

    /**
     * System provided ContentResolver
     */
    protected ContentResolver contentResolver;

    /**
     * Context
     */
    protected Context context;

    /**
     * Whether the HTC extended raw contact id column exists.
     */
    protected boolean htcRawContactIDColumnExist = false;

    /**
     * HTC device extended column name
     */
    protected String mHtcExtendedColumnName;

    /**
     * Only the content resolver is taken from the Context; every query, insert and update in this
     * class goes through it.
     */
    public SYSCallLogDao(Context c) {
        this.contentResolver = c.getContentResolver();
    }

    /**
     * Returns the adaptive call log dao, creating a default one when none is set.
     *
     * @param c
     * @return
     */
    public static IDao getIDao(Context c) {
        // Reuses whatever call-log DAO the manager already holds; a SYSCallLogDaoV2 is created and
        // stored only on the first call that finds none, so later calls get the same instance.
        IDao callLog = AdaptiveDaoManager.getInstance(c).getCallLogDao();
        if (callLog == null) {
            FileLogger.warn("IDao"," IDao callLog is null model is" + android.os.Build.MODEL);
            callLog = new SYSCallLogDaoV2(c);
            AdaptiveDaoManager.getInstance(c).setCallLogDao(callLog);
        }
        return callLog;
    }

    /**
     * Add one call log
     */
    @Override
    public String add(IEntity entity) {
        // Builds one call-log row from the entity's lines and inserts it; returns the new row id
        // as a string, or null when the entity is null or empty or the insert fails.
        FileLogger.info(TAG , "add enter ");
        // Check parameters
        if (null == entity) {
            return null;
        }

        // To first position
        if (false == entity.moveToFirst()) {
            return null;
        }

        // Columns accumulate in cv as lines are read, so when a column is written twice the later
        // line wins, e.g. a DATE line after STARTTIME replaces the date.
        ContentValues cv = new ContentValues();
        String num = null;
        boolean hasNumber = false;
        boolean hasDuration = false;
        long startTime = 0;
        long endTime = 0;
        VCardLine vcardLine;
        while (true) {
            // End checking
            if (entity.isAfterLast()) {
                break;
            }

            // Get current line success
            vcardLine = entity.getCurrentValue();
            // Null lines are skipped, but the cursor must still advance or the loop would never
            // reach isAfterLast.
            if (null == vcardLine) {
                entity.moveToNext();
                continue;
            }

            // Phone number
            if (vcardLine.get(0).equals("TEL")) {
                // The number is also kept in num because a later N line uses it for contact
                // lookups.
                num = vcardLine.get(2);
                cv.put("number", num);
                hasNumber = true;

                // Number help to find name
            } else if (vcardLine.get(0).equals("N")) {
                // Lookups use num from the most recent TEL line read so far, so the result depends
                // on TEL appearing before N in the entity.
                String name = null;

                // Number style on HTC devices
                if (htcRawContactIDColumnExist == true) {

                    IPhoneLookup phoneLookupDao = (IPhoneLookup)DataDaoFactory.getDataDao(1, context);
                    if (null != phoneLookupDao) {
                        String rawId = phoneLookupDao.lookupFirstContactIDByPhone(num);
                        if (null != rawId && 0 < rawId.length()) {
                            // Set HTC extended column
                            cv.put(this.mHtcExtendedColumnName, rawId);
                        }
                    }
                }

                // Get name
                IPhoneLookup phoneLookupDao = (IPhoneLookup)DataDaoFactory.getDataDao(1, context);
                if (null != phoneLookupDao) {
                    name = phoneLookupDao.lookupFirstContactNameByPhone(num);
                }

                // Name not exist,also set it using number
                if (null == name || 0 == name.length()) {
                    // With no contact name found, the value carried by the N line itself becomes
                    // the stored name.
                    name = vcardLine.get(2);
                }
                cv.put("name", name);

                // Start time
            } else if (vcardLine.get(0).equals("STARTTIME")) {
                // STARTTIME is kept both as the row's date and in startTime for the duration
                // fallback below.
                startTime = ConvertUtils.convertToLong(vcardLine.get(2));
                cv.put("date", startTime);
            }

            // End time
            if (vcardLine.get(0).equals("ENDTIME")) {
                // This is a second, separate chain from the one above, so each line is tested
                // against both; ENDTIME is only remembered for computing duration and is never
                // written as a column.
                endTime = ConvertUtils.convertToLong(vcardLine.get(2));
            } else if (vcardLine.get(0).equals("DURATION")) {
                cv.put("duration", vcardLine.get(2));
                hasDuration = true;
            } else if (vcardLine.get(0).equals("CALLTYPE")) {
                if (vcardLine.get(2).equals("INCOMING")) {
                    // Call types map to the platform call-log type codes: INCOMING to 1, OUTGOING
                    // to 2, MISS to 3; any other value leaves type unset.
                    cv.put("type", 1);;
                } else if (vcardLine.get(2).equals("OUTGOING")) {
                    cv.put("type", 2);
                } else if (vcardLine.get(2).equals("MISS")) {
                    cv.put("type", 3);
                }
            } else if (vcardLine.get(0).equals("NEW")) {
                cv.put("new", vcardLine.get(2));
            } else if (vcardLine.get(0).equals("DATE")) {
                cv.put("date", vcardLine.get(2));
            }

            // Move to next line
            entity.moveToNext();
        }

        // Number not exist,must set number to -1
        if (hasNumber == false) {
            // Rows without a TEL line get the placeholder number "-1" so the number column is
            // always filled.
            cv.put("number", "-1");
        }

        // Duration not exist,must compute it
        if (hasDuration == false) {
            if (startTime != 0 && endTime != 0 && startTime < endTime) {
                // Duration is derived in seconds from millisecond times, e.g. start 1000000 and
                // end 1065000 give (65000)/1000 = 65; a zero or reversed range skips this.
                cv.put("duration", (endTime - startTime) / 1000);
                hasDuration = true;
            }
        }

        // Duration not exist,must reset it to 0
        if (hasDuration == false) {
            // When neither a DURATION line nor a valid time range is present, duration is stored
            // as 0.
            cv.put("duration", 0);
        }

        // Do insert
        String id = null;
        try {
            Uri uri = null;
            uri = contentResolver.insert(CallLog.Calls.CONTENT_URI, cv);
            if (null != uri) {
                // The new row id is the numeric last path segment of the returned URI.
                id = String.valueOf(ContentUris.parseId(uri));
            }
        } catch (Throwable e1) {
            // Any failure during insert is logged and swallowed, so the caller only sees a null
            // id.
            FileLogger.error(TAG, "add Throwable " + e1.getMessage());
        }

        // Return success
        return id;
    }

    /**
     * Deleting a list of call logs is not supported, returns null
     */
    @Override
    public IDao.ENUM_IDaoReturnValue delete(String[] selectionArgs) {
        // Returns null rather than a status value.
        return null;
    }

    /**
     * Clearing all call logs is not supported
     */
    @Override
    public IDao.ENUM_IDaoReturnValue deleteAll() {
        // Always reports failure; no rows are removed.
        return ENUM_IDaoReturnValue.ACTION_FAILED;
    }

    /**
     * Get all entity identitfiers by given selection statement
     *
     * @param selection
     * @param selectionArgs
     * @return
     */
    public abstract List getAllEntityId(String selection, String selectionArgs);

    /**
     * Get all entity identifiers, either all of them or those matching the given numbers
     */
    @Override
    public List getAllEntityId(List selectionArgs, boolean isQueryByNum) {
        // Returns row ids as decimal strings, or null when the all-rows query gives no cursor or
        // any exception is caught.
        List lstId = new ArrayList();
        Cursor cursor = null;
        StringBuilder selectonStr = null;

        try {
            // All
            if (false == isQueryByNum) {
                // Without a number filter, every row id is read in default sort order.
                cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, new String[]{ "_id" }, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);

                if (null != cursor) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        lstId.add(String.valueOf(cursor.getLong(0)));
                    }
                } else {
                    // Has no data
                    return null;
                }
                // Query by number
            } else {
                if (null != selectionArgs) {
                    int twoHundredTimes;
                    int twoHundredRest;
                    // Numbers are split into full chunks of 900 and a remainder, keeping the bound
                    // parameters of each query at 900 or fewer.
                    twoHundredTimes = selectionArgs.size() / 900;
                    twoHundredRest = selectionArgs.size() % 900;

                    // Times bigger than zero, size the string builder for a full chunk of 900 numbers
                    if (twoHundredTimes > 0) {
                        // Capacity is sized as 46 characters per placeholder clause; it only
                        // pre-sizes the builder and does not limit its length.
                        selectonStr = new StringBuilder(900 * 46);
                    } else {
                        selectonStr = new StringBuilder(twoHundredRest * 46);
                    }

                    // Do action, last chunk first
                    String[] tempSelectionArgs;
                    // Full chunks read from the end of the list, offset by the remainder: with
                    // 2000 numbers, times is 2 and rest is 200, so chunk 1 takes indices
                    // 1100..1999 and chunk 0 takes 200..1099, leaving 0..199 for the remainder
                    // query.
                    for (int i = twoHundredTimes - 1, j; i >= 0; i--) {
                        // Every 900 get data
                        tempSelectionArgs = new String[900];
                        for (j = 0; j < 900; j++) {
                            tempSelectionArgs[j] = (String) selectionArgs.get(i * 900 + j + twoHundredRest);
                        }
                        // The builder is cleared each round because it is shared across chunks.
                        selectonStr.delete(0, selectonStr.length());

                        // Every round make selection statement
                        for (j = 899; j > 0; j--) {
                            // 899 clauses joined by OR plus the final one give exactly 900
                            // placeholders, matching the 900 bound arguments.
                            selectonStr.append("PHONE_NUMBERS_EQUAL(?,number) OR ");
                        }
                        selectonStr.append("PHONE_NUMBERS_EQUAL(?,number)");

                        // Do query action
                        cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, new String[]{ "_id" }, selectonStr.toString(), tempSelectionArgs, CallLog.Calls.DEFAULT_SORT_ORDER);
                        if (null != cursor) {
                            for (j = 0; j < cursor.getCount(); j++) {
                                cursor.moveToPosition(j);
                                lstId.add(String.valueOf(cursor.getLong(0)));
                            }
                            // Each chunk's cursor is closed here because the variable is
                            // reassigned on the next query.
                            cursor.close();
                        }
                    }

                    // Check rest (less than 900)
                    if (twoHundredRest > 0) {
                        selectonStr.delete(0, selectonStr.length());

                        // Every round make selection statement
                        String[] restSelectionArgs = new String[twoHundredRest];
                        // Counting down from rest-1 to 1 appends rest-1 OR clauses and fills
                        // arguments 1..rest-1; index 0 and the last clause are added after the
                        // loop, giving rest placeholders in all.
                        for (int j = twoHundredRest - 1; j > 0; j--) {
                            restSelectionArgs[j] = (String) selectionArgs.get(j);
                            selectonStr.append("PHONE_NUMBERS_EQUAL(?,number) OR ");
                        }
                        restSelectionArgs[0] = (String) selectionArgs.get(0);
                        selectonStr.append("PHONE_NUMBERS_EQUAL(?,number)");

                        // Do query action
                        cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, new String[]{ "_id" }, selectonStr.toString(), restSelectionArgs, CallLog.Calls.DEFAULT_SORT_ORDER);

                        if (null != cursor) {
                            for (int j = 0; j < cursor.getCount(); j++) {
                                cursor.moveToPosition(j);
                                lstId.add(String.valueOf(cursor.getLong(0)));
                            }
                            cursor.close();
                        }
                    }
                } else {
                    // A null list with number filtering is thrown here and caught below by the
                    // Throwable handler, so the method returns null.
                    throw new Exception("If isQueryByNum is true, selection can not be null");
                }
            }
            return lstId;
        } catch (IllegalArgumentException e) {
            FileLogger.error(TAG, "getAllEntityId(String[] selectionArgs, boolean isQueryByNum):" + e.getMessage());
        } catch (Throwable e1) {
            FileLogger.error(TAG, "getAllEntityId(String[] selectionArgs, boolean isQueryByNum):" + e1.getMessage());
        } finally {
            // Closes whichever cursor was opened last on every path out of the try block.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Get selection statement with string array
     */
    protected String getSelectionStrings(String[] ids) {
        // Check parameters
        if (null == ids) {
            // Null input gives null, while an empty array gives an empty string because neither
            // the opening nor the closing part is appended.
            return null;
        }

        StringBuilder strb = new StringBuilder();
        int len = ids.length - 1;

        // Statement begin
        if (ids.length > 0) {
            // Builds an IN clause over the raw-contact id column, e.g. ids {"3","7"} give "_id IN
            // (3,7)"; ids are inserted as raw text, not as bound arguments.
            strb.append(ContactsContract.RawContacts._ID).append(" IN (");
        }

        // Add value for each id
        for (int i = 0; i <= len; i++) {
            strb.append(ids[i]);
            if (i != len) {
                strb.append(",");
            }
        }

        // Statement ending
        if (strb.length() > 1) {
            strb.append(")");
        }

        return strb.toString();
    }

    /**
     * Not supported for call logs, returns null
     */
    @Override
    public String queryNameById(String strEntityId) {
        return null;
    }

    /**
     * Update a call log
     */
    @Override
    public IDao.ENUM_IDaoReturnValue update(IEntity entity) {
        // Rewrites the row whose id is entity.getId() using the same line mapping as add(), except
        // that names are stored as given, without contact lookup, and NEW and DATE lines are
        // ignored.
        FileLogger.info(TAG , "update enter");
        // Check parameters
        if (null == entity) {
            FileLogger.info(TAG , "update leave IDao.ENUM_IDaoReturnValue.ENTITY_NOT_FOUND");
            return IDao.ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;

            // To first position
        } else if (false == entity.moveToFirst()) {
            FileLogger.info(TAG , "update leave IDao.ENUM_IDaoReturnValue.ENTITY_NOT_FOUND");
            return IDao.ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
        }


        String strEntityId = entity.getId();
        FileLogger.info(TAG , "update  strEntityId = " + strEntityId);

        try {
            // The target row is addressed by appending the entity id to the call-log URI.
            Uri uri = Uri.withAppendedPath(CallLog.Calls.CONTENT_URI, strEntityId);

            // Call log should set: number,name,startTime,endTime,type
            ContentValues cv = new ContentValues();
            VCardLine vcardLine;
            boolean hasNumber = false;
            boolean hasDuration = false;
            long startTime = 0;
            long endTime = 0;
            while (true) {
                // End checking
                if (entity.isAfterLast()) {
                    break;
                }

                // Get current line success
                vcardLine = entity.getCurrentValue();
                if (null == vcardLine) {
                    entity.moveToNext();
                    continue;
                }

                // Phone number
                if (vcardLine.get(0).equals("TEL")) {
                    cv.put("number", vcardLine.get(2));
                    hasNumber = true;
                } else if (vcardLine.get(0).equals("N")) {
                    cv.put("name", vcardLine.get(2));

                    // Start time
                } else if (vcardLine.get(0).equals("STARTTIME")) {
                    startTime = ConvertUtils.convertToLong(vcardLine.get(2));
                    cv.put("date", startTime);

                    // End time
                } else if (vcardLine.get(0).equals("ENDTIME")) {
                    endTime = ConvertUtils.convertToLong(vcardLine.get(2));
                } else if (vcardLine.get(0).equals("DURATION")) {
                    cv.put("duration", vcardLine.get(2));
                    hasDuration = true;
                } else if (vcardLine.get(0).equals("CALLTYPE")) {
                    if (vcardLine.get(2).equals("INCOMING")) {
                        cv.put("type", 1);
                    } else if (vcardLine.get(2).equals("OUTGOING")) {
                        cv.put("type", 2);
                    } else if (vcardLine.get(2).equals("MISS")) {
                        cv.put("type", 3);
                    }
                }
                // Move to next line
                entity.moveToNext();
            }

            // Number not exist,must set number to -1
            if (hasNumber == false) {
                // As in add(), a missing TEL line writes the placeholder number "-1", overwriting
                // any number the row had.
                cv.put("number", "-1");
            }

            // Duration not exist,must compute it
            if (hasDuration == false) {
                // Unlike add(), there is no reset to 0 here, so a row with no DURATION line and no
                // valid time range keeps its current duration.
                if (startTime != 0 && endTime != 0 && startTime < endTime) {
                    cv.put("duration", (endTime - startTime) / 1000);
                }
            }

            // No row updated means the call log can not be found
            if (this.contentResolver.update(uri, cv, null, null) > 0) {
                FileLogger.info(TAG , "update leave IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED");
                return IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED;
            } else {
                FileLogger.info(TAG , "update leave IDao.ENUM_IDaoReturnValue.ENTITY_NOT_FOUND");
                return IDao.ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
            }
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is mapped to ACTION_FAILED; other runtime exceptions
            // from the update reach the caller.
            FileLogger.error(TAG , "update IllegalArgumentException");
            return IDao.ENUM_IDaoReturnValue.ACTION_FAILED;
        }
    }

    /**
     * Updates each entity in turn and writes one engine result code per entity into ret at the
     * same index, so ret must hold at least entities.size() slots; the return value is always
     * true.
     */
    @Override
    public boolean update(List entities, int[] ret) {

        ENUM_IDaoReturnValue enumIEntityDaoReturnValue = IDao.ENUM_IDaoReturnValue.ACTION_FAILED;

        for (int i = 0; i < entities.size(); i++) {
            IEntity bEntity = (IEntity) entities.get(i);

            if (null == bEntity) {
                // A null entry is recorded as invalid data and the loop moves on to the next
                // entity.
                ret[i] = EngineErrorCode.TCC_ERR_DATA_INVALID.toInt();
            } else {
                enumIEntityDaoReturnValue = update(bEntity);
                // Each DAO result is converted to an engine error code before it is stored.
                ret[i] = ConvertUtils.convertDaoRetToEngineRet(enumIEntityDaoReturnValue);
            }
        }

        return true;
    }
}
