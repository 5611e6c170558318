/*
 * Stores cloud group members in the tb_cloudgrpmems SQLite table and moves their changes between
 * local edits and server records. Local add, update and delete calls write rows stamped with a
 * fresh contactseq from RegisterHelper.nextSeq and an optype of 1, 2 or 3; deletes stay in the
 * table as optype 3 rows. getOpLogList later collects the rows above a client sequence as Record2
 * entries. doCmdList applies incoming Record2 entries inside one transaction with contactseq 0.
 * deleteOutOfTimeData prunes finished rows, getCloudGrpMemItemByPhoneList fills in-memory caches
 * from live rows, and a dash-separated file of group ids decides which inserted members are
 * flagged new.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.contact.model.ContactDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ContactProto.Operation;
import unnamed.CloudGrpProto.Record2;
import unnamed.ContactProto.Summary2;

public class CloudGrpMemListDao {
    private static final String TAG = "CloudGrpMemListDao";

    /**
     * Inserts one locally added member as an optype 1 row with a new contactseq, so getOpLogList
     * reports it on the next sync; memberId is not set here and flag goes to isself. Returns false
     * when the database can't be opened, the member can't be encoded, or the insert throws.
     */
    public static boolean addGroupMember(long groupId, ContactDetail info, boolean flag) {
        CloudGroupDbHelper helper = CloudGroupDbHelper.getInstance();
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
        } catch (Exception e) {
            Log.w(TAG, "addGroupMember excetption", e.getMessage());
            return false;
        }

        if (db == null) {
            return false;
        }

        try {
            ContentValues values = new ContentValues();
            long contactSeq = RegisterHelper.nextSeq();

            byte[] infobytes = ContactEngine.buildGrpMemberBytes(info, 0L, 1);
            if (infobytes == null) {
                return false;
            }

            values.put("grpid", groupId);
            values.put("optype", 1);
            values.put("contactseq", contactSeq);
            values.put("fullinfo", infobytes);
            values.put("isNew", 0);
            values.put("isself", flag ? 1 : 0);

            long value = db.insertOrThrow("tb_cloudgrpmems", null, values);
            Log.d(TAG, "addGroupMember ret =", value);
            return (value >= 0);
        } catch (Exception e) {
            Log.w(TAG, "addGroupMember:" + e.getMessage());
        }
        return false;
    }

    /**
     * Batch form of addGroupMember. Members whose bytes can't be built are skipped, and every row
     * shares the single contactseq drawn before the loop. Returns false for a null or empty list,
     * and otherwise true only when insertAll returns a count above zero.
     */
    public static boolean addGroupMembers(long groupId, List<ContactDetail> info, boolean flag) {
        if (info == null || info.size() <= 0) {
            return false;
        }

        CloudGroupDbHelper helper = CloudGroupDbHelper.getInstance();
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
        } catch (Exception e) {
            Log.w(TAG, "addGroupMember excetption", e.getMessage());
            return false;
        }

        if (db == null) {
            return false;
        }

        boolean ret = true;
        try {
            List<ContentValues> childList = new ArrayList<ContentValues>();
            ContentValues values = new ContentValues();
            long contactSeq = RegisterHelper.nextSeq();
            for (ContactDetail detailInfo : info) {
                values = new ContentValues();

                byte[] infobytes = ContactEngine.buildGrpMemberBytes(detailInfo, 0L, 1);
                if (infobytes == null) {
                    continue;
                }

                values.put("grpid", groupId);
                values.put("optype", 1);
                values.put("contactseq", contactSeq);
                values.put("fullinfo", infobytes);
                values.put("isNew", 0);
                values.put("isself", flag ? 1 : 0);
                childList.add(values);
            }

            ret = helper.insertAll("tb_cloudgrpmems", null, childList) > 0;
            Log.d(TAG, "addGroupMember bSuccess =", ret);
        } catch (Exception e) {
            Log.w(TAG, "addGroupMembers:" + e.getMessage());
            ret = false;
        }
        return ret;

    }

    /**
     * Resets isNew on every flagged row of the group. Returns false when no row changed, which
     * includes a group with nothing flagged.
     */
    public static boolean clearNewFlag2(long groupId) {
        ContentValues values = new ContentValues();
        values.put("isNew", 0);
        int ret = CloudGroupDbHelper.getInstance().update("tb_cloudgrpmems", values, "grpid"
                + "='" + groupId + "' AND " + "isNew" + "!= 0", null);
        Log.d(TAG, "clearNewFlag()... ", groupId, ret);
        if (ret <= 0) {
            return false;
        }

        return true;
    }

    /**
     * Rewrites the row matched by group and memberId as an optype 2 change with a new contactseq,
     * so it is reported again on the next sync. Returns false when info is null, can't be encoded,
     * or no row matched.
     */
    public static boolean updateGrpMemInfo(long groupId, String wxId, ContactDetail info, boolean flag) {
        if (info == null) {
            return false;
        }

        String whereClause = "";
        StringBuilder sb = new StringBuilder();
        sb.append("grpid");
        sb.append("='");
        sb.append(groupId);
        sb.append("' AND ");
        sb.append("memberId");
        sb.append("=?");
        whereClause = sb.toString();

        Log.d(TAG, "updateGrpMemInfo", whereClause);

        ContentValues values = new ContentValues();
        long contactSeq = RegisterHelper.nextSeq();

        byte[] infobytes = ContactEngine.buildGrpUpdateBytes(info, groupId, 2);
        if (infobytes == null) {
            return false;
        }

        values.put("optype", 2);
        values.put("contactseq", contactSeq);
        values.put("fullinfo", infobytes);
        values.put("isNew", 0);
        values.put("isself", flag ? 1 : 0);

        int ret = CloudGroupDbHelper.getInstance().update("tb_cloudgrpmems", values, whereClause,
                new String[] { String.valueOf(wxId) });
        if (ret <= 0) {
            return false;
        }

        return true;
    }

    /**
     * Marks the member as deleted instead of removing the row. Optype 3 and a new contactseq keep
     * the row visible to getOpLogList until deleteOutOfTimeData prunes it.
     */
    public static boolean deleteGrpMember(long groupId, String wxId) {
        long contactSeq = RegisterHelper.nextSeq();
        ContentValues values = new ContentValues();
        values.put("optype", 3);
        values.put("contactseq", contactSeq);
        int ret = CloudGroupDbHelper.getInstance().update("tb_cloudgrpmems", values, "grpid"
                        + "='" + groupId + "' AND " + "memberId" + "=?",
                new String[] { String.valueOf(wxId) });
        if (ret <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Same soft delete as deleteGrpMember, but keyed on row id. The list must be non-empty, since
     * its last element is read unconditionally. For groupId 7 and ids [4, 9], the loop adds 4 and
     * an OR, then the last id closes the bracket: grpid='7' AND (id ='4' OR id = '9').
     */
    public static boolean deleteGrpMembers(long groupId, List<Integer> deleteMemList) {
        String whereClause = "";
        StringBuilder sb = new StringBuilder();
        sb.append("grpid");
        sb.append("='");
        sb.append(groupId);
        sb.append("' AND ");

        sb.append("(");
        sb.append("id");
        sb.append(" ='");
        for (int i = 0; i < deleteMemList.size() - 1; i++) {
            sb.append(deleteMemList.get(i));
            sb.append("' OR ");
            sb.append("id");
            sb.append(" = '");
        }
        sb.append(deleteMemList.get(deleteMemList.size() - 1));
        sb.append("')");
        whereClause = sb.toString();

        long contactSeq = RegisterHelper.nextSeq();
        ContentValues values = new ContentValues();
        values.put("optype", 3);
        values.put("contactseq", contactSeq);
        int ret = CloudGroupDbHelper.getInstance().update("tb_cloudgrpmems", values, whereClause, null);
        if (ret <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Loads one member's stored protobuf by row id and turns it into a ContactDetail. Returns null
     * when the cursor is null, no row matches, the blob is null, or parsing fails.
     */
    public static ContactDetail queryGrpMemDetail(long groupId, int memberId) {
        String[] columns = {
                "fullInfo"
        };

        SafeCursor cursor = CloudGroupDbHelper.getInstance().query("tb_cloudgrpmems", columns,
                "grpid" + "='" + groupId + "' AND " + "id" + "='" + memberId + "'",
                null, null, null, null);

        ContactDetail detailInfo = null;
        if (cursor == null) {
            Log.d(TAG, "queryGrpMemDetail cursor grpId = ", groupId, memberId);
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }

            byte[] infoStream = cursor.getBlob(0);
            if (infoStream == null) {
                return null;
            }

            Operation fullInfoOp = Operation.parseFrom(infoStream);
            detailInfo = new ContactDetail();
            detailInfo.setCloudGrpFullInfo(fullInfoOp);
            ContactEngine.fillDetailFromInfo(fullInfoOp, detailInfo);

        } catch (Exception e) {
            return null;
        } finally {
            cursor.close();
        }
        return detailInfo;
    }

    /**
     * Collects every row whose contactseq is above clientSeq into list, in ascending contactseq
     * order, and returns the highest sequence seen for the caller to pass next time. Example:
     * clientSeq 10 with rows 11, 12 and 15 returns 15. If any row throws, the list is cleared and
     * clientSeq is returned.
     */
    public static long getOpLogList(long clientSeq, ArrayList<Record2> list) {
        String[] columns = {
                "grpid", "optype", "contactseq", "fullinfo"
                , "isself", "adderwxgrpid", "adderwxname"
        };

        SafeCursor cursor = CloudGroupDbHelper.getInstance().query("tb_cloudgrpmems", columns,
                "contactseq" + ">'" + clientSeq + "'", null, null, null, "contactseq"
                        + " " + "asc");

        if (cursor == null) {
            return clientSeq;
        }

        long maxSeq = clientSeq;
        try {
            if (!cursor.moveToFirst()) {
                return clientSeq;
            }

            do {
                Record2 opLog = new Record2();
                long grpId = cursor.getLong(0);
                int opType = cursor.getInt(1);
                long contactSeq = cursor.getLong(2);
                // Rows with isself 1 get priority 0 and all others get 1. The branch below uses
                // this value to choose between the reduced and the full operation.
                int isGrpNotification = cursor.getInt(4) == 1 ? 0 : 1;

                String adderWxGrpId = cursor.getString(5);
                String adderWxName = cursor.getString(6);

                // maxSeq advances before parsing, so a row whose blob fails to parse is skipped
                // but still counts toward the returned sequence.
                if (maxSeq < contactSeq) {
                    maxSeq = contactSeq;
                }

                Operation op = null;
                byte[] fullInfo = cursor.getBlob(3);
                try {
                    op = Operation.parseFrom(fullInfo);
                } catch (Exception localException) {
                }

                if (op == null) {
                    continue;
                }

                // The blob's own optype is replaced with the row's column, which holds the latest
                // local change, such as a soft delete.
                op.optype = opType;

                // The group id travels in timestamp, the notification flag in priority, and the
                // adder's wx group id and name in description and label. doCmdList reads them back
                // from the same fields.
                opLog.timestamp = grpId;
                opLog.priority = isGrpNotification;
                if (!StringUtils.isTrimmedEmpty(adderWxGrpId)) {
                    opLog.description = adderWxGrpId;
                }
                if (!StringUtils.isTrimmedEmpty(adderWxName)) {
                    opLog.label = adderWxName;
                }

                if (isGrpNotification == 0) {
                    // the user's own entries only carry a subset of the fields
                    Operation opSim = new Operation();
                    opSim.optype = opType;
                    ArrayList<Summary2> items = new ArrayList<Summary2>();

                    // Only items of these six kinds are copied into the reduced operation; when
                    // none are present, inputs stays unset.
                    ContactEngine.addItemsFromFullInfo(items, op, 1);
                    ContactEngine.addItemsFromFullInfo(items, op, 0);
                    ContactEngine.addItemsFromFullInfo(items, op, 17);
                    ContactEngine.addItemsFromFullInfo(items, op, 43);
                    ContactEngine.addItemsFromFullInfo(items, op, 44);
                    ContactEngine.addItemsFromFullInfo(items, op, 45);
                    if (items.size() > 0) {
                        Summary2[] inputs = new Summary2[items.size()];
                        items.toArray(inputs);
                        opSim.inputs = inputs;
                    }

                    opLog.location = opSim;
                } else {
                    opLog.location = op;
                }

                list.add(opLog);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            list.clear();
            Log.w(TAG, "Exception getOpLogList", e.getMessage());
            return clientSeq;
        } finally {
            cursor.close();
        }
        return maxSeq;
    }

    /**
     * Applies server records to the table in one transaction. Returns false if the database can't
     * be opened or an insert fails, and in that case nothing is committed.
     */
    public static boolean doCmdList(List<Record2> resultList) {
        boolean ret = true;
        CloudGroupDbHelper helper = CloudGroupDbHelper.getInstance();
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            if (db == null) {
                return false;
            }

            CloudGroupDbHelper.ensureTables(db);
        } catch (Exception e) {
            Log.w(TAG, "doCmdList excetption", e.getMessage());
            return false;
        }

        // Ids of groups whose member page was already shown; only new members of these groups are
        // inserted with isNew 1.
        Set<Long> grpIdSet = initGrpIdListCache2();
        int newUpdateCount = 0;
        String wxid = WxAccountManager.getWxId();

        WxProfileInfo ui = ContactEngine2.getInstance().getWxProfileInfo();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            for (Record2 record2 : resultList) {
                long grpId = record2.timestamp;

                // Records with a group id below 1, or a member id shorter than 5 characters, are
                // skipped without failing the batch.
                if (grpId < 1) {
                    Log.w(TAG, "doCmdList exception grpid = ", grpId);
                    continue;
                }

                Operation op = record2.location;
                int optype = op.optype;

                ContactDetail contactDetail = new ContactDetail();
                ContactEngine.fillDetailFromInfo(op, contactDetail);
                String memberWxId = contactDetail.mWxGrpId.mValue;

                if (memberWxId == null || memberWxId.length() < 5) {
                    Log.w(TAG, "doCmdList excetption wxGrpId=", memberWxId == null ? "null" : memberWxId);
                    continue;
                }

                // isSelf compares the member id case-insensitively with the current account's wx
                // id. isUserOrAdderSelf is true when the record's label equals the profile
                // nickname, and it is never true when isSelf is.
                boolean isSelf = (!StringUtils.isBlank(wxid) && wxid.equalsIgnoreCase(memberWxId)) ? true : false;

                boolean isUserOrAdderSelf = (!isSelf && (ui != null && !StringUtils.isBlank(ui.nickName) && ui.nickName
                        .equalsIgnoreCase(record2.label))) ? true : false;

                StringBuilder sb = new StringBuilder();
                sb.append("memberId");
                sb.append("=? AND ");
                sb.append("grpid");
                sb.append("='");
                sb.append(grpId);
                sb.append("'");
                String whereClause = sb.toString();
                String[] whereArgs = new String[] { memberWxId };
                boolean isDeleteMem = (optype == 3);

                // Add and update share one path: update by memberId and group first, and insert
                // only when no row matched. values is cleared on each pass and isNew is put only
                // on the insert path, so an update keeps the row's existing isNew. contactseq 0
                // keeps these rows out of getOpLogList for any non-negative clientSeq.
                if (!isDeleteMem && (optype == 1 || optype == 2)) {
                    values.clear();
                    values.put("grpid", grpId);
                    values.put("memberId", memberWxId);
                    values.put("optype", optype);
                    values.put("contactseq", 0);
                    values.put("memberType", record2.priority);
                    values.put("isself", isSelf ? 1 : 0);
                    values.put("adderwxname", record2.label);
                    values.put("fullinfo", ProtoMessage.toBytes(op));
                    values.put("adderwxgrpid", record2.description);

                    // More than one matching row is only logged, and the batch continues.
                    int updateRet = db.update("tb_cloudgrpmems", values, whereClause, whereArgs);
                    if (updateRet == 1) {
                        // existing row updated
                    } else if (updateRet < 1) {
                        boolean isNotify = false;
                        if (!isSelf && !isUserOrAdderSelf && (grpIdSet.contains(grpId))) {
                            isNotify = true;
                            newUpdateCount++;
                        }

                        values.put("isNew", isNotify ? 1 : 0);
                        // A failed insert stops the loop with ret false, so
                        // setTransactionSuccessful is skipped and endTransaction discards every
                        // change made in this call.
                        long rowId2 = db.insert("tb_cloudgrpmems", null, values);
                        if (rowId2 == -1) {
                            Log.d(TAG, "doCmdList CloudGrpMemListDao insert error");
                            ret = false;
                            break;
                        }
                    } else {
                        Log.w(TAG, "doCmdList CloudGrpMemListDao exception update error ");
                    }
                } else if (isDeleteMem) {
                    // A server delete removes the row outright instead of leaving the optype 3
                    // marker used for local deletes; any other optype is ignored.
                    db.delete("tb_cloudgrpmems", whereClause, whereArgs);
                }
            }

            if (true == ret) {
                db.setTransactionSuccessful();
            }

        } catch (Exception e) {
            Log.w("sync", "Exception doCmdList", e.getMessage());
            ret = false;
        } finally {
            // Closes the transaction begun above even when the loop threw.
            try {
                db.endTransaction();
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
        Log.w(TAG, "doCmdList CloudGrpMemListDao  ", ret, newUpdateCount);
        return ret;
    }

    /**
     * Removes rows that are soft-deleted (optype 3) or have no memberId, such as those
     * addGroupMember inserts, once their contactseq is at most timeStamp. Returns true only if at
     * least one row was deleted. Example: timeStamp 50 removes an optype 3 row at seq 40 but keeps
     * one at seq 60.
     */
    public static boolean deleteOutOfTimeData(long timeStamp) {
        CloudGroupDbHelper helper = CloudGroupDbHelper.getInstance();
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
        } catch (Exception e) {
            Log.w(TAG, "deleteOutOfTimeData cloudGrpMemListDao excetption", e.getMessage());
            return false;
        }

        if (db == null) {
            return false;
        }
        int deleteCount = 0;
        StringBuilder sb = new StringBuilder();
        sb.append("(").append("optype").append("='").append(3);
        sb.append("' OR ").append("memberId").append(" is null) AND ");
        sb.append("(").append("contactseq").append(" <= '").append(timeStamp).append("')");

        try {
            deleteCount = db.delete("tb_cloudgrpmems", sb.toString(), null);
        } catch (Exception e) {
            Log.w(TAG, "Exception CloudGrpMemListDao deleteOutOfTimeData", e.getMessage());
        }

        Log.d("sync", "deleteOutOfTimeData CloudGrpMemListDao affect :" + deleteCount);
        if (deleteCount <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when countRows reports zero or more rows; a null helper leaves count at -1 and gives
     * false.
     */
    public static boolean isTableReady() {
        CloudGroupDbHelper helper = CloudGroupDbHelper.getInstance();
        int count = -1;
        if (helper != null) {
            count = helper.countRows("tb_cloudgrpmems", null, null);
        }

        return (count >= 0 ? true : false);
    }


    /**
     * Fills two caches from every row whose optype isn't 3. phoneCloudGrpItemCache maps each
     * stripped phone number to the first member seen with it, and cloudGrpItemCache lists the
     * members per group id. Rows of groups missing from cloudGrpCache, or with unparseable blobs,
     * are skipped. Returns at once when either output cache is null.
     */
    public static void getCloudGrpMemItemByPhoneList(LongSparseArray<GrpContactAbstract> cloudGrpCache, HashMap<String,
            GrpMemContactAbstract> phoneCloudGrpItemCache, LongSparseArray<ArrayList<GrpMemContactAbstract>> cloudGrpItemCache) {
        if (phoneCloudGrpItemCache == null || cloudGrpItemCache == null) {
            return;
        }

        String[] columns = {
                "id", "grpid", "fullinfo", "memberType",
                "adderwxname", "isNew", "adderwxgrpid",
                "isself"
        };

        CloudGroupDbHelper helper = CloudGroupDbHelper.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("optype").append(" != '").append(3).append("'");
        SafeCursor cursor = null;
        try {
            cursor = helper.query("tb_cloudgrpmems", columns,
                    sb.toString(), null, null, null, null);
        } catch (Throwable e) {
            Log.w(TAG, "getCloudGrpMemItemByPhoneList exception1");
            return;
        }

        if (cursor == null) {
            Log.w(TAG, "getCloudGrpMemItemByPhoneList cursor null");
            return;
        }
        int count = 0;
        try {
            try {
                if (!cursor.moveToFirst()) {
                    return;
                }

                GrpMemContactAbstract selfItemFirst = null;
                do {
                    long grpId = cursor.getLong(1);
                    GrpContactAbstract grpItem = cloudGrpCache.get(grpId);
                    if (grpItem == null) {
                        continue;
                    }

                    byte[] infoStream = cursor.getBlob(2);
                    Operation info = null;
                    try {
                        info = Operation.parseFrom(infoStream);
                    } catch (Exception localException) {
                    }
                    if (info == null) {
                        continue;
                    }

                    ContactDetail detailInfo = new ContactDetail();
                    ContactEngine.fillDetailFromInfo(info, detailInfo);

                    GrpMemContactAbstract itemNew = new GrpMemContactAbstract();
                    CloudGroupManager.copyDetailToAbstract(detailInfo, itemNew);

                    itemNew.setWxGrpId(detailInfo.mWxGrpId.mValue);
                    itemNew.mContactId = cursor.getInt(0);
                    itemNew.setGrpId(grpId);
                    itemNew.setMemberType(cursor.getInt(3));
                    itemNew.setAdderWxName(cursor.getString(4));
                    boolean adderIsSelf = (cursor.getInt(7) == 1);
                    itemNew.setNew(cursor.getInt(5) == 1);
                    // count only tallies rows flagged new, for the log line at the end.
                    if (cursor.getInt(5) == 1) {
                        count++;
                    }

                    String adderWxGrpId = cursor.getString(6);
                    itemNew.setAdderWxGrpId(adderWxGrpId);

                    // A member shown as A in a group shown as G gets the display name A-G.
                    itemNew.setDisplayName(itemNew.getDisplayName() + "-" + grpItem.getDisplayName());

                    // A missing or non-numeric add time leaves grpAddTime at 0.
                    long grpAddTime = 0;
                    try {
                        grpAddTime = Long.valueOf(detailInfo.mGrpAddTime.mValue);
                    } catch (Exception e) {
                    }
                    itemNew.setGrpAddTime(grpAddTime);

                    if (detailInfo.mGrpMemberIndustry != null) {
                        itemNew.industry = detailInfo.mGrpMemberIndustry.mValue;
                    }
                    if (detailInfo.mGrpMemberSpeech != null) {
                        itemNew.speech = detailInfo.mGrpMemberSpeech.mValue;
                    }
                    if (detailInfo.mGrpMemberRemark != null) {
                        itemNew.remark = detailInfo.mGrpMemberRemark.mValue;
                    }

                    // Phones are registered before the group list is updated, so a row that the
                    // self rule below leaves out of the group list still stays in the phone cache.
                    String[] phoneArray = itemNew.getPhoneNumbers();
                    for (String phone : phoneArray) {
                        String singlePhone = PhoneBookUtils.stripCountryCode(phone);
                        if (singlePhone == null) {
                            continue;
                        }

                        if (!phoneCloudGrpItemCache.containsKey(singlePhone)) {
                            phoneCloudGrpItemCache.put(singlePhone, itemNew);
                        }
                    }

                    ArrayList<GrpMemContactAbstract> tempCloudGrpItemList = cloudGrpItemCache.get(grpId);
                    if (tempCloudGrpItemList != null) {
                        // Among rows with isself 1, a later one with a non-blank wx group id
                        // replaces the previously kept one in this group's list, and one with a
                        // blank id is left out once a self row has been kept. selfItemFirst is
                        // declared outside the loop, so it carries over across rows of all groups.
                        if (adderIsSelf) {
                            if (selfItemFirst != null) {

                                if (StringUtils.isTrimmedEmpty(itemNew.getWxGrpId())) {
                                    continue;
                                }
                                tempCloudGrpItemList.remove(selfItemFirst);
                            }

                            selfItemFirst = itemNew;
                        }

                        tempCloudGrpItemList.add(itemNew);
                    } else {
                        tempCloudGrpItemList = new ArrayList<GrpMemContactAbstract>(10);
                        cloudGrpItemCache.put(grpId, tempCloudGrpItemList);

                        if (adderIsSelf) {
                            selfItemFirst = itemNew;
                        }
                        tempCloudGrpItemList.add(itemNew);
                    }
                } while (cursor.moveToNext());
            } catch (Throwable e) {
                // A failure while reading rows keeps the entries added so far, and the cursor is
                // still closed.
                Log.w(TAG, "getDbItemByPhoneList exception2");
            }
        } finally {
            cursor.close();
        }
        Log.d(TAG, "getAllGroupMember()...", count);
    }

    /**
     * Parses the current account's dash-separated group id file into a set. Non-numeric parts and
     * ids of 0 or less are dropped; for example, "12-abc-30" gives {12, 30}.
     */
    private static Set<Long> initGrpIdListCache2() {
        String filePath = CacheFilePaths.getFirstShowCloudGrpMemberListPagePath(WxAccountManager.getUin());
        String grpIdListStr = FileUtil.readStringFromFile(filePath);

        Set<Long> grpIdSet = new HashSet<Long>();
        if (!StringUtils.isTrimmedEmpty(grpIdListStr) && grpIdListStr.length() > 0) {
            String[] grpIdArray = grpIdListStr.split("-");
            if (grpIdArray != null && grpIdArray.length > 0) {
                for (String tempStr : grpIdArray) {
                    long grpId;
                    try {
                        grpId = Long.valueOf(tempStr);
                    } catch (NumberFormatException nfe) {
                        grpId = 0;
                        Log.w(TAG, "isGrpIdShown Exception. ", nfe);
                    }

                    if (grpId <= 0) {
                        continue;
                    }

                    grpIdSet.add(grpId);
                }
            }
        }

        Log.d(TAG, "initGrpIdListCache()... ", grpIdListStr, grpIdSet.size());
        return grpIdSet;
    }

    /**
     * Appends grpId to the same file if it isn't listed yet; ids of 0 or less are ignored.
     * Example: the file "12-30" with grpId 45 is rewritten as "12-30-45", grpId 30 returns without
     * writing, and a blank file is replaced by "45".
     */
    public static void setGrpIdListShown2(long grpId) {
        if (grpId <= 0) {
            return;
        }

        String grpIdListStr = FileUtil.readStringFromFile(
                CacheFilePaths.getFirstShowCloudGrpMemberListPagePath(WxAccountManager.getUin()));

        StringBuilder newGrpListStr = new StringBuilder();
        if (StringUtils.isTrimmedEmpty(grpIdListStr)) {
            newGrpListStr.append(grpId);
        } else if (grpIdListStr.length() > 0) {
            newGrpListStr.append(grpIdListStr);

            String[] grpIdArray = grpIdListStr.split("-");
            if (grpIdArray != null && grpIdArray.length > 0) {
                for (String tempStr : grpIdArray) {
                    long tempGrpId;
                    try {
                        tempGrpId = Long.valueOf(tempStr);
                    } catch (NumberFormatException nfe) {
                        tempGrpId = 0;
                        Log.w(TAG, "isGrpIdShown Exception. ", nfe);
                    }

                    if (tempGrpId <= 0) {
                        continue;
                    }

                    if (tempGrpId == grpId) {
                        return;
                    }
                }
            }

            newGrpListStr.append("-");
            newGrpListStr.append(grpId);
        }

        FileUtil.writeStringToFile(CacheFilePaths.getFirstShowCloudGrpMemberListPagePath(WxAccountManager.getUin()),
                newGrpListStr.toString());
        Log.d(TAG, "setGrpIdListShown()... ", newGrpListStr.toString());
    }
}
