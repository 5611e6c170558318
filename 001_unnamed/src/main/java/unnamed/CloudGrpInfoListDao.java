/*
 * Keeps the tb_cloudgrps table in step with cloud group data. Local edits stamp rows with a new
 * sequence from RegisterHelper.nextSeq, and getOpLogList later collects rows above a given
 * sequence. Records passed to saveGrpInfo and doCmdList are written with grpseq 0. The static
 * lastCreateFlag, set when a group is added, lets doCmdList spot the record carrying the same flag
 * and lets deleteCreateFailGrp mark that row with optype 3. loadAllGrps builds the in-memory group
 * map and leaves out rows with optype 3 or a grpid of 0 or less.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v4.util.LongSparseArray;

import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.remote.PushService;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作cloudgrpInfo表的dao类
 * 
 */
public class CloudGrpInfoListDao {
	/**
	 * Create marker of the latest addGrpInfo call, a string of elapsed milliseconds since boot;
	 * null until the first call and replaced by each later one, so only the newest creation can be
	 * matched.
	 */
	private static String lastCreateFlag = null;
	
	/**
	 * 本地添加云端群数据到数据库
	 * 
	 * @param groupName
	 *            群名
	 * @param adminWxGrpId
	 *            adminWxGrpId
	 */
	public static boolean addGrpInfo(String groupName, String adminWxGrpId, String creatorId, String ownerId, 
			String title, String comment, int groupPrivateLevel) {
		// Offline returns before lastCreateFlag changes, so an earlier pending create stays
		// matchable.
		if (!NetworkUtil.isNetworkConnected()) {
			return false;
		}
		// Stored both in the createFlag column and inside the blob, so a record later passed to
		// doCmdList with the same flag can be recognized.
		lastCreateFlag = String.valueOf(SystemClock.elapsedRealtime());
		CloudGroupDbHelper dbHelper = CloudGroupDbHelper.getInstance();
		long seq = RegisterHelper.nextSeq();// 产生新的seq
		ContentValues cValues = new ContentValues();
		// grpid 0 is a placeholder: loadAllGrps only loads grpid > 0, so this row stays out of the
		// group map.
		cValues.put("grpid", 0);
		cValues.put("optype", 1);
		// The new sequence is what lets getOpLogList report this row when called with a lower
		// sequence.
		cValues.put("grpseq", seq);
		cValues.put("createFlag", lastCreateFlag);
		
		CloudGrpInfo grpInfo = new CloudGrpInfo();
		grpInfo.groupName = groupName;
		grpInfo.privateLevel = groupPrivateLevel;
		grpInfo.createFlag = lastCreateFlag;
		grpInfo.grpId = 0;
		grpInfo.adminWxGrpId = adminWxGrpId;
		grpInfo.ownerId = ownerId;
		grpInfo.creatorId = creatorId;
		grpInfo.title = title;
		grpInfo.comment = comment;
		cValues.put("fullinfo", NanoMessage.toByteArray(grpInfo));
		
		long result = dbHelper.insert("tb_cloudgrps", null,
				cValues);
		if(result<0) {
			Log.w("CloudGroup", "addGrpInfoItem result: " + result);
			return false;
		}
		// Only a successful insert triggers the sync request.
		SyncHelper.getInstance().doSendSyncReq(4);
		
		return true;
	}
	
	/**
	 * 本地添加云端群数据到数据库
	 */
	public static boolean saveGrpInfo(CloudGrpInfo grpInfo) {
		if (null == grpInfo) {
			return false;
		}

		boolean result = true;
		long groupid = grpInfo.grpId;
		// Needs both a positive grpid and a non-empty adminWxGrpId; otherwise nothing is written.
		if (groupid <= 0 || StringUtils.isNullOrEmpty(grpInfo.adminWxGrpId)) {
			Log.w("CloudGroup", "addGrpInfoItem exception grpid = ", groupid);
			
			return false;
		}
		
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("grpid");
		strBuilder.append("='");
		strBuilder.append(groupid + "");
		strBuilder.append("'");
		ContentValues cValues = new ContentValues();
		try {
			cValues.put("grpid", groupid);
			cValues.put("optype", 1);
			// grpseq 0 keeps this row out of getOpLogList for any start sequence of 0 or more;
			// createFlag becomes the literal text "null", not SQL NULL.
			cValues.put("grpseq", 0);
			cValues.put("createFlag", "null");
			cValues.put("fullinfo", NanoMessage.toByteArray(grpInfo));

			CloudGroupDbHelper dbHelper = CloudGroupDbHelper.getInstance();
			// 先更新
			int n = dbHelper.getWritableDatabase().update("tb_cloudgrps", cValues,
					strBuilder.toString(), null);
			// Upsert: when the update touches no rows the same values are inserted, and an insert
			// id of 0 or less counts as failure.
			if (n <= 0) { // 更新失败，就插入
				result = dbHelper.getWritableDatabase().insert("tb_cloudgrps", null, cValues) <= 0 ? false
						: true;
			}
		} catch (Exception e) {
			// Any exception, from serializing or from the database, yields false.
			result = false;
		}

		return result;
	}
	
	/**
	 * 批量更新群属性
	 */
	public static boolean batchUpdateGrpAttr(ArrayList<Long> grpIds, long grpAttr) {
		CloudGroupDbHelper dbHelper = CloudGroupDbHelper.getInstance();
		// One sequence is shared by every group in the batch, and it is drawn even when grpIds is
		// empty.
		long seq = RegisterHelper.nextSeq();// 产生新的seq
		
		ArrayList<String> whereArgs = new ArrayList<String>();
		ArrayList<ContentValues> cValuesList = new ArrayList<ContentValues>();
		
		ContentValues commonValues = new ContentValues();
		commonValues.put("optype", 2);
		commonValues.put("grpseq", seq);
		// Only this column, optype and grpseq change; loadAllGrps and getOpLogList read
		// personGrpAttr from this column over the blob's copy.
		commonValues.put("persongrpattr", grpAttr);
		
		// Each entry pairs a full where clause, not a bound argument, with the same ContentValues
		// object.
		for (Long grpId : grpIds) {
			whereArgs.add("grpid" + "='" + grpId + "'");
			cValuesList.add(commonValues);
		}
		
		return dbHelper.batchUpdate("tb_cloudgrps", whereArgs, cValuesList);
	}

	/**
	 * 更新数据库中的群信息
	 */
	public static boolean updateGrpContact(long grpId, GrpContactAbstract grpContactAbstract) {
		if (null == grpContactAbstract) {
			return false;
		}
		CloudGroupDbHelper dbHelper = CloudGroupDbHelper.getInstance();
		long seq = RegisterHelper.nextSeq();// 产生新的seq
		ContentValues cValues = new ContentValues();
		// optype 2 with a new sequence queues the change for getOpLogList; persongrpattr is left
		// as it was.
		cValues.put("optype", 2);
		cValues.put("grpseq", seq);
		cValues.put("fullinfo", NanoMessage.toByteArray(grpContactAbstract.grpInfo));
		int result = dbHelper.update("tb_cloudgrps", cValues, "grpid" + "='" + grpId + "'", new String[] {});
		// An unknown grpid updates nothing and gives false; no row is inserted.
		return result > 0;
	}

	/**
	 * 查询全部群的信息
	 */
	public static void loadAllGrps(LongSparseArray<GrpContactAbstract> grps) {
		// The map is only added to, never cleared, so entries from earlier calls stay unless the
		// same grpid overwrites them.
		if (grps == null) {
			return;
		}
		// Column order matters: values are read by index 0 to 3 below.
		String[] dbString = new String[] { "id", "grpid", "fullinfo", "persongrpattr" };
		StringBuilder builder = new StringBuilder();
		// Builds optype != '3' AND grpid > '0', leaving out optype 3 rows and the grpid 0
		// placeholders from addGrpInfo.
		builder.append("optype");
		builder.append(" != '");
		builder.append(3);
		builder.append("'");
		
		builder.append(" AND ");
		builder.append("grpid");
		builder.append(" > '");
		builder.append("0");
		builder.append("'");
		
		CloudGroupDbHelper dbHelper = CloudGroupDbHelper.getInstance();
		SafeCursor cursor = dbHelper.query("tb_cloudgrps", dbString,
				builder.toString(), null, null, null, null);
		if (cursor == null) {
			Log.w("CloudGroup", "queryAll cloud grp cursor null");
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				do {
					GrpContactAbstract grpContactAbstract = new GrpContactAbstract();

					grpContactAbstract.mContactId = cursor.getInt(0);
					grpContactAbstract.setGrpId(cursor.getLong(1));

					byte[] byteArray = cursor.getBlob(2);
					CloudGrpInfo grpInfo = null;
					// A blob that fails to parse is swallowed and the row skipped, so one bad
					// record does not stop the load.
					try {
						grpInfo = CloudGrpInfo.parseFrom(byteArray);
						if (grpInfo != null) {
							grpContactAbstract.grpInfo = grpInfo;
						}
					} catch (Throwable e) {
					}
					
					if (grpInfo == null) {
						continue ;
					}
					grpInfo.personGrpAttr = cursor.getInt(3);
					
					// Rows with bit 0 set are left out: personGrpAttr 5 (binary 101) is skipped, 4
					// (binary 100) is kept.
					if ((grpInfo.personGrpAttr & 1) == 1) {
						continue;
					}
					
					String groupName = grpInfo.groupName;
					grpContactAbstract.sortKey = ContactEngine.getPinyinToBytes(ContactEngine
							.getSortKey(groupName, null));
					grpContactAbstract.setGroupName(groupName);
					grpContactAbstract.setMemberCount(grpInfo.memberCount);
					grpContactAbstract.setAdminWxGrpId(grpInfo.adminWxGrpId);
					grpContactAbstract.mHeadUrl = grpInfo.headUrl;
					grpContactAbstract.setPersonGrpAttr(grpInfo.personGrpAttr);
					grpContactAbstract.setMemberWxGrpId(grpInfo.memberWxGrpId);
					grpContactAbstract.setCreateTime(grpInfo.createTime);
					grpContactAbstract.setPrivateLevel(grpInfo.privateLevel);
					
					grpContactAbstract.setAnnouncement(grpInfo.announcement);
					grpContactAbstract.setTitle(grpInfo.title);
					grpContactAbstract.setExtInfo(grpInfo.extInfo);
					grpContactAbstract.setCreatorId(grpInfo.creatorId);
					
					// Keyed by grpId, so if two rows share a grpid only the later one remains.
					grps.put(grpContactAbstract.getGrpId(), grpContactAbstract);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// An exception ends the scan early; groups already put in the map remain.
			Log.w("CloudGroup", "Exception queryAll cloud grp getContactCache", e.getMessage());
		} finally {
			cursor.close();
		}
	}

	/**
	 * 查询全部的操作日志
	 * 
	 */
	public static long getOpLogList(long bigSequence, List<CloudGrpInfo> cloudgrpInfoList) {
		// Returns the highest grpseq seen, or bigSequence when nothing qualifies; e.g. bigSequence
		// 10 with rows 11, 12 and 15 returns 15 and adds three entries.
		long seq = bigSequence;
		String[] dbString = new String[] { "grpseq", "optype", "fullinfo", "persongrpattr" };
		StringBuilder builder = new StringBuilder();
		// Rows written with grpseq 0 fall outside this range whenever bigSequence is 0 or more;
		// optype 3 rows are also left out.
		builder.append("grpseq > '");
		builder.append(seq);
		builder.append("' AND grpseq < '");
		builder.append(Long.MAX_VALUE);
		builder.append("' AND optype != ");
		builder.append(3);

		CloudGroupDbHelper dbHelper = CloudGroupDbHelper.getInstance();
		SafeCursor cursor = dbHelper.query("tb_cloudgrps", dbString, builder.toString(), null, null, null,
				"grpseq asc");
		if (cursor == null) {
			return seq;
		}
		try {
			if (cursor.moveToFirst()) {
				do {
					// seq is raised before parsing, so a row whose blob fails to parse still moves
					// the returned sequence past it.
					seq = Math.max(seq, cursor.getLong(0));
					int optype = cursor.getInt(1);
					byte[] byteArray = cursor.getBlob(2);
					CloudGrpInfo cloudgrpInfo = null;

					try {
						cloudgrpInfo = CloudGrpInfo.parseFrom(byteArray);
					} catch (Exception e) {
					}
					if (cloudgrpInfo != null && cloudgrpInfo != null) {
						// Column values replace the blob's personGrpAttr and opType so callers see
						// the stored attribute and operation.
						cloudgrpInfo.personGrpAttr = cursor.getInt(3);
						cloudgrpInfo.opType = optype;
						cloudgrpInfoList.add(cloudgrpInfo);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// On failure the list is emptied, including anything the caller put in it beforehand,
			// and the caller's own sequence comes back.
			cloudgrpInfoList.clear();
			seq = bigSequence;
			Log.w("CloudGroup", "Exception CloudGrpInfoListDao getOpLogList", e.getMessage());
		} finally {
			cursor.close();
		}
		return seq;
	}

	/**
	 * 在一个事务中批量执行群的增改删操作
	 */
	public static boolean doCmdList(List<CloudGrpInfo> cloudgrpInfoList) {
		// cloudgrpInfoList must be non-null; its size is read before anything else.
		Log.d("CloudGroup", "doCmdList start CloudGrpInfoListDao size = ", cloudgrpInfoList.size());
		boolean result = true;
		CloudGroupDbHelper dbHelper = CloudGroupDbHelper.getInstance();
		SQLiteDatabase db;
		try {
			db = dbHelper.getWritableDatabase();
			if (db == null) {
				return false;
			}
			// Everything below runs in one transaction; endTransaction in finally commits only if
			// setTransactionSuccessful was reached.
			DbHelperBase.beginTransaction(db);
		} catch (Exception e) {
			Log.w("CloudGroup", "doCmdList excetption", e.getMessage());
			return false;
		}

		int newSize = 0;
		long dbGrpid = -1;
		try {
			ContentValues cValues = new ContentValues();
			long grpid = -1;
			int opType;
			// Per item: skip grpid < 1, delete on opType 3, skip types other than 1 and 2, skip a
			// missing adminWxGrpId, then update by grpid and insert only when no row matched.
			for (CloudGrpInfo grpInfo : cloudgrpInfoList) {
				grpid = grpInfo.grpId;
				if (grpid < 1) {
					Log.w("CloudGroup", "doCmdList exception grpid = ", grpid);
					continue;
				}
				
				opType = grpInfo.opType;
				StringBuilder strBuilder = new StringBuilder();
				strBuilder.append("grpid");
				strBuilder.append("='");
				strBuilder.append(grpid);
				strBuilder.append("'");
				
				if (opType == 3) {
					db.delete("tb_cloudgrps", strBuilder.toString(), null);
					continue;
				}
				
				if (opType != 1 && opType != 2) {
					continue;
				}
				
				if (StringUtils.isNullOrEmpty(grpInfo.adminWxGrpId)) {
					Log.w("CloudGroup", "doCmdList item adminWxGrpid is null or empty");
					continue;
				}
				
				// One ContentValues object is reused, so it is cleared before each item's values
				// go in.
				cValues.clear();
				cValues.put("grpid", grpid);
				cValues.put("optype", opType);
				// grpseq 0 keeps these rows out of getOpLogList for start sequences of 0 or more.
				cValues.put("grpseq", 0);
				cValues.put("persongrpattr", grpInfo.personGrpAttr);
				cValues.put("fullinfo", NanoMessage.toByteArray(grpInfo));
				
				int affectRows = db.update("tb_cloudgrps", cValues, strBuilder.toString(), null);
				// One updated row means the group already existed; more than one is logged and
				// left updated, with no insert.
				if (affectRows == 1) {
					continue;
				} else if (affectRows > 1) {
					Log.w("CloudGroup", "doCmdList CloudGrpInfoListDao exception update error ");
					continue;
				}
				
				// dbGrpid is only recorded on the insert path, for an opType 1 record whose
				// createFlag equals the latest addGrpInfo flag; a later match overwrites an
				// earlier one.
				if (opType == 1 && grpInfo.createFlag != null && lastCreateFlag != null && grpInfo.createFlag.equals(lastCreateFlag)) {
					dbGrpid = grpInfo.grpId;
				}

				long row2 = db.insert("tb_cloudgrps",
						null, cValues);
				if (row2 != -1) {
					// newSize counts inserts only; updates and deletes leave it unchanged.
					newSize++;
				} else {
					Log.w("CloudGroup", "doCmdList CloudGrpInfoListDao insert error ");
					result = false;
					// The first failed insert stops the loop and skips setTransactionSuccessful,
					// so endTransaction rolls back the whole batch.
					break;
				}
			}

			if (true == result) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			result = false;
			Log.w("CloudGroup", "Exception doCmdList", e);
		} finally {
			db.endTransaction();
		}
		// Change flags are set after the transaction ends, and only when at least one row was
		// inserted.
		if (newSize > 0) {
			CloudGroupManager.setChangeFlag(1);
			CloudGroupManager.setDataChanged(true);
		}
		if (PushService.notifier != null) {
			// The notifier gets code 100000 with the insert count, or 100002 with the count and
			// the matched grpid as text.
			if (-1 == dbGrpid) {
				PushService.notifier.setStringValue(100000, newSize, null);
			} else {
				PushService.notifier.setStringValue(100002, newSize, String.valueOf(dbGrpid));
			}
		}
		Log.w("CloudGroup", "doCmdList CloudGrpInfoListDao  ", result);
		return result;
	}

	/**
	 * 删除optype为删除状态的群数据
	 */
	public static void deleteOutOfTimeData(long groupId) {
		CloudGroupDbHelper dbHelper = CloudGroupDbHelper.getInstance();
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			Log.w("CloudGroup", "deleteOutOfTimeData cloudgrpInfo excetption", e.getMessage());
			return;
		}

		// Deletes every row with optype '3' in one statement; loadAllGrps and getOpLogList already
		// leave these rows out.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("(");
		strBuilder.append("optype");
		strBuilder.append("='");
		strBuilder.append(3);
		strBuilder.append("')");

		int n = 0;
		try {
			n = db.delete("tb_cloudgrps", strBuilder.toString(), null);
		} catch (Exception e) {
			Log.w("CloudGroup", "Exception cloudgrpInfo deleteOutOfTimeData", e.getMessage());
		}
		// No deleted rows, or a failed delete, only logs; the caller learns nothing.
		if (n <= 0) {
			Log.d("CloudGroup", "deleteOutOfTimeData cloudgrpInfo affect null");
		}
	}

	/**
	 * 判断表是否存在
	 */
	public static boolean hasGrpTable() {
		CloudGroupDbHelper dbHelper = CloudGroupDbHelper.getInstance();
		long size = -1;
		if (dbHelper != null) {
			size = dbHelper.count("tb_cloudgrps", (String) null, (String[]) null);
		}
		// True for any count of 0 or more, so an empty table still counts as present; a null
		// helper keeps -1 and gives false.
		return size >= 0;
	}

	/**
	 * 将最近一次创建的群记录标记为删除
	 */
	public static boolean deleteCreateFailGrp(String adminWxGrpid) {
		Log.w("group", "delete CreateFailCloudgroup adminwxGrpId = ", adminWxGrpid);
		long result = 0;
		// Both adminWxGrpid and lastCreateFlag must be non-null; the row itself is found through
		// createFlag = lastCreateFlag.
		if (adminWxGrpid != null && lastCreateFlag != null) {
			StringBuilder builder = new StringBuilder();
			builder.append("createFlag");
			builder.append("='");
			builder.append(lastCreateFlag);
			builder.append("'");

			ContentValues values = new ContentValues();
			// optype 3 with grpseq 0 hides the row from loadAllGrps and getOpLogList and lets
			// deleteOutOfTimeData remove it.
			values.put("optype", 3);
			values.put("grpseq", 0);

			CloudGroupDbHelper dbHelper = CloudGroupDbHelper.getInstance();
			if (dbHelper != null) {
				result = dbHelper.update("tb_cloudgrps", values, builder.toString(), null);
			}
		}

		// True only when exactly one row changed; no match, several matches or a missing flag give
		// false.
		return result == 1;
	}

}
