package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.remote.PushService;

import unnamed.ContactProto.ItemList3;
import unnamed.ContactProto.Operation;
import unnamed.ContactProto.Summary2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class ContactSyncToLocal {
	static boolean syncing;
	static ArrayList<Operation> pendingCommands;

	public static boolean isRunning() {
		return syncing;
	}

	/**
	 * Numbers are compared by their last 11 characters. For example, a 13-character
	 * "0012345678901" becomes "12345678901", and shorter strings are returned unchanged.
	 */
	private static String lastElevenChars(final String phone) {
		int len = phone.length();
		if (len <= 11)
			return phone;
		return phone.substring(len - 11, len);
	}

	/**
	 * 添加变动联系人到本地
	 */
	private static int insertContactsBatched(ArrayList<Operation> data,
			HashMap<String, Long> groups) {
		final SafeContentResolver resolver = new SafeContentResolver(
				PhoneBookUtils.APPLICATION_CONTEXT);
		final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		int result = 0;
		for (int x = 0, y = data.size(); x < y; ++x) {
			// The batch is flushed once it holds more than 200 operations, and always after the
			// last item. A batch can therefore run past 200 by one contact's rows. With empty data
			// nothing is applied and 0 is returned.
			if (appendInsertOps(batch, data.get(x), groups) || x == y - 1) {
				Log.d("ContactSyncToLocal", "addToSysBatch()... ", x);
				result = applyOperations(resolver, batch);
				batch.clear();
			}
		}
		return result;
	}

	/**
	 * 用于新添加一个联系人, 添加操作添加到batch中
	 */
	private static boolean appendInsertOps(
			final ArrayList<ContentProviderOperation> batch,
			final Operation op, HashMap<String, Long> groups) {
		// The raw-contact insert sits at this index, and every data row below back-references it.
		// A contact's rows must therefore go into the same applyBatch as its raw-contact insert.
		// That is why the caller flushes only between whole contacts.
		final int rawContactInsertIndex = batch.size();
		batch.add(ContentProviderOperation
				.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.STARRED,
						op.offset == 1 ? "1" : "0").build());
		for (Summary2 item : op.inputs) {
			if (item.level == 1) {
				// Add name
				batch.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
						.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.GIVEN_NAME, item.description).build());
			} else if (item.level == 0) {
				// Add phone
				if (!StringUtils.isTrimmedEmpty(item.description)) {
					// With an empty label, priority is used as the phone type. Otherwise type 0 is
					// written together with the label.
					int ptype = TextUtils.isEmpty(item.label) ? item.priority
							: 0;
					ContentProviderOperation.Builder builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
							.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, item.description)
							.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
							.withValue(Phone.TYPE, ptype);
					if (ptype == 0)
						builder.withValue(Phone.LABEL, item.label);
					batch.add(builder.build());
				}
			} else if (item.level == 14) {
				// Add IM
				int ptype = TextUtils.isEmpty(item.label) ? item.priority
						: -1;
				ContentProviderOperation.Builder builder = ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
						.withValue(ContactsContract.Data.MIMETYPE, Im.CONTENT_ITEM_TYPE)
						.withValue(Im.TYPE, Im.TYPE_OTHER)
						.withValue(Im.PROTOCOL, ptype)
						.withValue(Im.DATA, item.description);
				if (ptype == -1)
					builder.withValue(Im.CUSTOM_PROTOCOL, item.label);
				batch.add(builder.build());
			} else if (item.level == 4) {
				// Add Email
				ContentProviderOperation.Builder builder = ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
						.withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
						.withValue(Email.DATA, item.description);
				int itype = item.priority;
				builder.withValue(Email.TYPE, itype);
				if (itype == 0)
					builder.withValue(Email.LABEL, item.label);
				batch.add(builder.build());
			} else if (item.level == 9) {
				// Add postal address
				ContentProviderOperation.Builder builder = ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
						.withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
						.withValue(StructuredPostal.STREET, item.description);
				int itype = item.priority;
				builder.withValue(StructuredPostal.TYPE, itype);
				if (itype == 0)
					builder.withValue(StructuredPostal.LABEL, item.label);
				batch.add(builder.build());
			} else if (item.level == 8) {
				// organization and title new ops
				ContentProviderOperation.Builder opsBuilder = ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID, rawContactInsertIndex)
						.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
				// The description has the form "company|title", for example "A|B". Splitting a
				// string with no '|' gives one element, which becomes the company only.
				String[] tempOA = item.description.split("\\|");
				if (tempOA.length > 0)
					opsBuilder.withValue(Organization.COMPANY, tempOA[0]);
				if (tempOA.length > 1)
					opsBuilder.withValue(Organization.TITLE, tempOA[1]);
				int itype = item.priority;
				opsBuilder.withValue(Organization.TYPE, itype);
				if (itype == 0)
					opsBuilder.withValue(Organization.LABEL, item.label);
				batch.add(opsBuilder.build());
			} else if (item.level == 17) {
				// Add nickname
				ContentProviderOperation.Builder opsBuilder = ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID, rawContactInsertIndex)
						.withValue(Data.MIMETYPE, Nickname.CONTENT_ITEM_TYPE)
						.withValue(Nickname.DATA, item.description);
				batch.add(opsBuilder.build());
			} else if (item.level == 2) {
				// Add note
				ContentProviderOperation.Builder opsBuilder = ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID, rawContactInsertIndex)
						.withValue(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE)
						.withValue(Note.NOTE, item.description);
				batch.add(opsBuilder.build());
			} else if (item.level == 13) {
				// group 分组
				if (item.description != null) {
					// Group names are separated by '|'. Names that are not in the groups map are
					// skipped silently.
					String[] groupNames = item.description.split("\\|");
					if (groupNames != null && groupNames.length > 0)
						for (int i = 0; i < groupNames.length; i++) {
							Long gid = groups.get(groupNames[i]);
							if (gid != null) {
								ContentProviderOperation.Builder opsBuilder = ContentProviderOperation
										.newInsert(
												ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(Data.RAW_CONTACT_ID,
												rawContactInsertIndex)
										.withValue(
												Data.MIMETYPE,
												GroupMembership.CONTENT_ITEM_TYPE)
										.withValue(GroupMembership.GROUP_ROW_ID,
												gid);
								batch.add(opsBuilder.build());
							}
						}
				}
			}
		}
		// 操作数超过 200 时通知调用方提交
		return batch.size() > 200;
	}

	/**
	 * 从手机系统联系人中取出联系人id、姓名、电话(多个)； 若联系人有分组信息，同时取出分组信息
	 */
	private static boolean loadSystemContactDetails(SparseArray<SystemContact> result) {
		final SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
		StringBuilder sbSel = new StringBuilder();
		sbSel.append(Data.MIMETYPE).append("='").append(Phone.CONTENT_ITEM_TYPE).append("'")
				.append(" OR ")
				.append(Data.MIMETYPE).append("='").append(StructuredName.CONTENT_ITEM_TYPE).append("'")
				.append(" OR ")
				.append(Data.MIMETYPE).append("='").append(GroupMembership.CONTENT_ITEM_TYPE).append("'");
		final String[] projection = new String[] {
				Data._ID,
				Data.MIMETYPE,
				Data.RAW_CONTACT_ID,
				Data.DATA1
		};
		final SafeCursor cursor = resolver.query(
				Data.CONTENT_URI,
				projection,
				sbSel.toString(),
				null,
				null);
		if (cursor == null)
			return false;
		if (cursor.getCount() <= 0) {
			cursor.close();
			return true;
		}
		try {
			if (cursor.moveToFirst()) {
				int columnMI = cursor.getColumnIndex(Data.MIMETYPE);
				int columnCI = cursor.getColumnIndex(Data.RAW_CONTACT_ID);
				// StructuredName.DISPLAY_NAME, Phone.NUMBER and GroupMembership.GROUP_ROW_ID are
				// all the DATA1 column. These three indices are the same projected column, read
				// according to the row's mimetype.
				int columnSDN = cursor.getColumnIndex(StructuredName.DISPLAY_NAME);
				int columnNP = cursor.getColumnIndex(Phone.NUMBER);
				int columnGI = cursor.getColumnIndex(GroupMembership.GROUP_ROW_ID);
				do {
					// A failure on one row is logged and that row is skipped. The remaining rows
					// are still read.
					try {
						int contactId = cursor.getInt(columnCI);
						// Rows are kept only for raw contacts already loaded by
						// loadAllSystemContactIds. That method must run first, or every row is
						// dropped.
						SystemContact contact = result.get(contactId);
						if (contact != null) {
							try {
								// columnMI STRING NOT NULL
								String mimetype = cursor.getString(columnMI);
								if (mimetype.equals(Phone.CONTENT_ITEM_TYPE)) {
									// columnNP STRING
									String number = CallNumberHelper.normalizeNumber(cursor.getString(columnNP));
									if (number != null && number.length() >= 1) {
										PhoneValue pv = new PhoneValue();
										pv.mValue = lastElevenChars(number);
										contact.phones.add(pv);
									}
								} else if (mimetype.equals(StructuredName.CONTENT_ITEM_TYPE)) {
									// columnSDN STRING
									contact.name.mValue = cursor.getString(columnSDN);
								} else if (mimetype.equals(GroupMembership.CONTENT_ITEM_TYPE)) {
									if (contact.groupIds == null)
										contact.groupIds = new ArrayList<Long>();
									contact.groupIds.add(cursor.getLong(columnGI));
								}
							} catch (Exception e) {
								Log.w("ContactSyncToLocal", "Exception loadSystemContactSimpleInfo in 2" + e);
							}
						}
					} catch (Exception e) {
						Log.w("ContactSyncToLocal", "Exception loadSystemContactSimpleInfo in 1" + e);
					}
				} while (cursor.moveToNext());
			} else {
				return true;
			}
		} catch (Exception e) {
			Log.w("ContactSyncToLocal", "Exception loadSystemContactSimpleInfo" + e.getMessage());
			return false;
		} finally {
			cursor.close();
		}
		return true;
	}

	private static boolean loadAllSystemContactIds(SparseArray<SystemContact> contacts) {
		final SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
		StringBuilder sbSel = new StringBuilder();
		sbSel.append(RawContacts.DELETED).append(" = '0'");
		final String[] projection = new String[] {
				RawContacts._ID,
				RawContacts.STARRED
		};
		final SafeCursor cursor = resolver.query(
				RawContacts.CONTENT_URI,
				projection,
				sbSel.toString(),
				null,
				null);
		if (cursor == null)
			return false;
		if (cursor.getCount() <= 0) {
			cursor.close();
			return true;
		}
		try {
			if (cursor.moveToFirst()) {
				do {
					SystemContact sc = new SystemContact();
					sc.contactId = cursor.getInt(0);
					sc.starred = cursor.getInt(1) == 1;
					contacts.put(sc.contactId, sc);
				} while (cursor.moveToNext());
			} else {
				return true;
			}
		} catch (Exception e) {
			Log.w("ContactSyncToLocal", "Exception loadAllSysContactId" + e.getMessage());
			return false;
		} finally {
			cursor.close();
		}
		return true;
	}

	private static void loadSimCardNumbers(ArrayList<String> numbers) {
		List<Integer> simCardList = DualSimManager.getInstance().getAvailableSimPosList();
		if (simCardList != null && simCardList.size() > 0) {
			for (Integer simSlot : simCardList) {
				loadSimCardNumbersForSlot(simSlot, numbers);
			}
		} else {
			// With no available SIM slot, slot -1 is read, unless this issue setting is on, in
			// which case no SIM numbers are read.
			if (IssueSettings.lenovoK910)
				return;
			loadSimCardNumbersForSlot(-1, numbers);
		}
	}

	private static void loadSimCardNumbersForSlot(int slotId, ArrayList<String> numbers) {
		final SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
		Uri iccSimUri = DualSimManager.getInstance().getSimContactUriBySimslot(slotId);
		final SafeCursor cursor = resolver.query(iccSimUri, null, null, null, null);
		if (null == cursor) {
			Log.d("ContactSyncToLocal", "Exception loadSimcardPhone null == cursor", slotId);
			return;
		}
		if (cursor.getCount() <= 0) {
			Log.d("ContactSyncToLocal", "Exception loadSimcardPhone cursor.getCount() <= 0", slotId);
			cursor.close();
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				// SIM providers name the number column either "phone" or "number". If neither
				// exists, the read throws, and the numbers already collected are kept.
				int clPhone = cursor.getColumnIndex("phone");
				if (clPhone == -1)
					clPhone = cursor.getColumnIndex("number");
				do {
					String simNumber = cursor.getString(clPhone);
					String normalized = simNumber == null ? null : CallNumberHelper.normalizeNumber(simNumber);
					numbers.add(normalized == null ? simNumber : lastElevenChars(normalized));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.w("ContactSyncToLocal", "Exception loadSimcardContact" + e);
		} finally {
			cursor.close();
		}
	}

	/**
	 * 缓存待同步的新增联系人命令，同步进行中时不接收
	 */
	public static boolean queueCommands(List<Operation> commands) {
		// Commands are refused while a sync runs, and false tells the caller nothing was queued.
		// Only optype 4 commands are kept.
		if (syncing)
			return false;
		if (pendingCommands == null)
			pendingCommands = new ArrayList<Operation>();
		for (Operation op : commands)
			if (op.optype == 4)
				pendingCommands.add(op);
		return true;
	}

	/**
	 * 将待同步命令保存到缓存文件
	 */
	private static void savePendingCommands() {
		// offset-2 commands are written to the file but left out of the stored size.
		if (pendingCommands == null || pendingCommands.size() <= 0)
			return;
		/** 不计 offset 为 2 的命令 */
		int size = 0;
		for (Operation op : pendingCommands) {
			if (op.offset != 2) {
				++size;
			}
		}
		ItemList3 cmds = new ItemList3();
		cmds.items = new Operation[pendingCommands.size()];
		cmds.items = pendingCommands.toArray(cmds.items);
		Log.d("ContactSyncToLocal", " saveCmdList()... ", cmds.items != null ? cmds.items.length : 0);
		byte[] data = ProtoMessage.toByteArray(cmds);
		FileUtil.writeFile(CacheFilePaths.getContactContentCachePath(WxAccountManager.getUserId()), data);
		FileUtil.writeIntToFile(CacheFilePaths.getContactSizeCachePath(WxAccountManager.getUserId()), size);
		// The in-memory list is dropped once written, so later commands start a new list.
		pendingCommands.clear();
		pendingCommands = null;
	}

	/**
	 * 从缓存文件读取待同步命令
	 */
	static void loadPendingCommands() {
		byte[] buf = FileUtil.readFile(CacheFilePaths.getContactContentCachePath(WxAccountManager.getUserId()));
		ItemList3 cmds = null;
		try {
			cmds = ItemList3.parseFrom(buf);
		} catch (Exception e) {
			Log.d("ContactSyncToLocal", "readCmdList", e);
		}
		// A missing or unparsable cache file leaves the pending list unchanged.
		if (cmds == null || cmds.items.length <= 0)
			return;
		Log.d("ContactSyncToLocal", "readCmdList()... ", cmds.items.length);
		// Loaded commands are appended to any commands already pending.
		if (pendingCommands == null)
			pendingCommands = new ArrayList<Operation>();
		for (int x = 0, y = cmds.items.length; x < y; ++x)
			pendingCommands.add(cmds.items[x]);
	}

	/**
	 * 查找联系人姓名
	 */
	private static String findNameValue(Operation op) {
		for (Summary2 item : op.inputs)
			if (item.level == 1)
				return item.description;
		return null;
	}

	/**
	 * 查找联系人组id
	 */
	private static ArrayList<Long> resolveGroupIds(Operation op, HashMap<String, Long> groups) {
		// Only the first level-13 item is used. The result can be an empty list when none of its
		// names are known, and it is null when there is no such item.
		for (Summary2 item : op.inputs)
			if (item.level == 13 && item.description != null) {
				String[] groupNames = item.description.split("\\|");
				if (groupNames != null && groupNames.length > 0) {
					ArrayList<Long> groupIds = new ArrayList<Long>();
					for (int i = 0; i < groupNames.length; i++) {
						Long gid = groups.get(groupNames[i]);
						if (gid != null)
							groupIds.add(gid);
					}
					return groupIds;
				}
			}
		return null;
	}

	static SyncLock syncLock = new SyncLock(null);

	/**
	 * 保存待同步命令，需要自动合并时启动同步
	 */
	public static void saveAndAutoMerge() {
		// Pending commands are written to cache and cleared from memory before any sync starts.
		savePendingCommands();
		if (WxAccountManager.getMergeState() == 0
				&& WxAccountManager.needsAutoMerge()) {
			Log.d("ContactSyncToLocal", "Update User, Need auto merge!");
			startSync();
		}
	}

	public static void startSync() {
		if (syncing)
			return;
		// The flag is set before the task is queued, so queueCommands starts refusing commands
		// right away.
		syncing = true;
		ThreadPool.executor.execute(new SyncTask());
	}

	static boolean doSyncToLocal2() {
		if (pendingCommands == null || pendingCommands.size() < 1)
			return false;
		/** offset 为 2 的命令的名称，作为分组名添加 */
		ArrayList<String> simCusNames = new ArrayList<String>();
		for (Operation op : pendingCommands) {
			if (op.offset == 2) {
				String nn = findNameValue(op);
				if (nn != null) {
					simCusNames.add(nn);
				}
			}
		}
		HashMap<String, Long> groupIds = new HashMap<String, Long>();
		loadGroupIds(groupIds);
		int newGroups = addGroupNames(groupIds, simCusNames);
		SparseArray<SystemContact> systems = new SparseArray<SystemContact>(500);
		try {
			if (!loadAllSystemContactIds(systems)) {
				Log.w("ContactSyncToLocal", "loadAllSysContactId fail");
				return false;
			}
			if (!loadSystemContactDetails(systems)) {
				Log.w("ContactSyncToLocal", "loadSystemContactSimpleInfo fail");
				return false;
			}
		} catch (Throwable t) {
			Log.w("ContactSyncToLocal", t);
			return false;
		}
		/** 所有卡的号码 */
		ArrayList<String> simNumbers = new ArrayList<String>(20);
		try {
			loadSimCardNumbers(simNumbers);
		} catch (Throwable t) {
			Log.w("ContactSyncToLocal", "loadSimcardPhone", t);
			return false;
		}
		HashMap<String, LinkedList<SystemContact>> phones = new HashMap<String, LinkedList<SystemContact>>(500);
		// This builds an index from each 11-character number to every system contact holding it.
		// Empty numbers are left out.
		for (int x = 0, y = systems.size(); x < y; ++x) {
			try {
				SystemContact sc = systems.valueAt(x);
				if (sc != null) {
					for (PhoneValue pv : sc.phones) {
						if (pv == null || pv.mValue == null || pv.mValue.length() <= 0)
							continue;
						LinkedList<SystemContact> list = phones.get(pv.mValue);
						if (list == null) {
							list = new LinkedList<SystemContact>();
							phones.put(pv.mValue, list);
						}
						list.add(sc);
					}
				}
			} catch (Throwable t) {
				Log.w("ContactSyncToLocal", t);
				return false;
			}
		}
		ArrayList<Operation> sysAdds = new ArrayList<Operation>(20);
		ArrayList<SystemContact> sysStars = new ArrayList<SystemContact>(20);
		ArrayList<SystemContact> sysGroups = new ArrayList<SystemContact>(20);
		HashSet<String> duplicateNames = new HashSet<String>();
		try {
			for (Operation op : pendingCommands) {
				// offset 为 2 的命令已作为分组处理
				if (op.offset == 2)
					continue;
				int ncnt = 0;
				// ncnt counts the op's phone items, and pcnt counts those already held by a system
				// contact. For example, 3 phones with 1 match gives ncnt=3 and pcnt=1, so the op
				// is still inserted, carrying only its non-blank numbers.
				int pcnt = 0;
				for (Summary2 item : op.inputs) {
					if (item.level == 0) {
						++ncnt;
						String last = lastElevenChars(item.description);
						LinkedList<SystemContact> matches = phones.get(last);
						if (matches != null && matches.size() > 0) {
							++pcnt;
							// 设置此phone为 "" 以便下文中不再作插入
							item.description = "";
							for (SystemContact sc : matches) {
								String name = findNameValue(op);
								// Groups and the star are applied to a matched contact only when
								// its display name equals the command's name exactly.
								if (name != null && (sc.name.mValue != null && name.equals(sc.name.mValue))) {
									ArrayList<Long> gids = resolveGroupIds(op, groupIds);
									if (gids != null && gids.size() > 0) {
										// 只保留匹配联系人尚未加入的分组
										if (sc.groupIds != null)
											gids.removeAll(sc.groupIds);
										if (gids.size() > 0) {
											// This replaces the contact's existing group list with
											// only the groups it still lacks. addGroupMemberships
											// inserts exactly these ids.
											sc.groupIds = gids;
											sysGroups.add(sc);
										}
									}
									// duplicateNames holds numbers, not names. Once one contact
									// sharing this number has been starred, other contacts with
									// the same number are not starred for it.
									if ((!sc.starred) &&
											op.offset == 1 &&
											!duplicateNames.contains(last)) {
										// offset==1 表示收藏联系人
										sc.starred = true;
										sysStars.add(sc);
										duplicateNames.add(last);
									}
								}
							}
						} else {
							// A number found on a SIM card is blanked so it is not inserted, but
							// it does not count toward pcnt.
							if (simNumbers.contains(last)) {
								// 设置此phone为 "" 以便下文中不再作插入
								item.description = "";
							}
						}
					}
				}
				// An op is inserted only when at least one of its phones is not already in the
				// system contacts. An op with no phone items is never inserted.
				if (ncnt > 0 && ncnt > pcnt) {
					sysAdds.add(op);
				}
			}
		} catch (Throwable t) {
			Log.w("ContactSyncToLocal", t);
		}
		// Each write step has its own catch, so endLocalContactUpdate is reached even when a step
		// fails.
		PushService.beginLocalContactUpdate();
		Log.d("ContactSyncToLocal", "doSyncToLocal()... ", newGroups, sysAdds.size(), sysStars.size(), sysGroups.size());
		int addedContact = 0;
		try {
			addedContact = insertContactsBatched(sysAdds, groupIds);
		} catch (Throwable t) {
			Log.w("ContactSyncToLocal", t);
		}
		int addedGroups = 0;
		try {
			addedGroups = addGroupMemberships(sysGroups);
		} catch (Throwable t) {
			Log.w("ContactSyncToLocal", t);
		}
		int setStarred = 0;
		try {
			setStarred = setFavorites(sysStars);
		} catch (Throwable t) {
			Log.w("ContactSyncToLocal", t);
		}
		PushService.endLocalContactUpdate();
		Log.d("ContactSyncToLocal", "doSyncToLocal()... result: ", addedContact, addedGroups, setStarred);
		// When there was work, the sync succeeds only if at least one provider operation returned
		// a result. When there was nothing to do, it counts as success.
		if (sysAdds.size() + sysStars.size() + sysGroups.size() > 0)
			return addedContact + addedGroups + setStarred > 0;
		return true;
	}

	private static void loadGroupIds(HashMap<String, Long> groups) {
		SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
		String[] projection = new String[] { ContactsContract.Groups._ID, Groups.TITLE };
		StringBuilder where = new StringBuilder();
		// From API 11 on, groups with AUTO_ADD set are excluded. Older versions exclude groups
		// whose SYSTEM_ID is "Contacts".
		if (PhoneBookUtils.getSDKVersion() >= 11) {
			where.append(Groups.AUTO_ADD).append(" = '0' and ").append(Groups.DELETED).append(" = '0'");
		} else {
			where.append("(").append(Groups.SYSTEM_ID).append(" is null or ").append(Groups.SYSTEM_ID).append(" != 'Contacts') and ").append(Groups.DELETED).append(" = '0'");
		}
		SafeCursor cursor = null;
		try {
			cursor = resolver.query(Groups.CONTENT_URI, projection,
					where.toString(), null, null);
			if (cursor == null || !cursor.moveToFirst()) {
				Log.w("gray",
						"loadLocalTeamContact cursor == null || cursor.moveToFirst() == false");
				return;
			}
			do {
				String add = cursor.getString(1);
				// Titles containing "My Contacts" are skipped. Map keys are display names, not raw
				// titles.
				if (add == null || !add.contains("My Contacts"))
					groups.put(ContactGroupDao.getGroupDisplayName(add), cursor.getLong(0));
			} while (cursor.moveToNext());
		} catch (Exception e) {
			Log.w("activeli", "contactDao getAllSystemGrps error" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static int addGroupMemberships(ArrayList<SystemContact> sysGroups) {
		Context context = PhoneBookUtils.APPLICATION_CONTEXT;
		SafeContentResolver resolver = new SafeContentResolver(context);
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		int result = 0;
		for (SystemContact sc : sysGroups) {
			// The raw contact already exists, so its id is given directly rather than as a
			// back-reference. groupIds is never empty here, since a contact is only listed when it
			// gained groups.
			for (Long gid : sc.groupIds) {
				batch.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValue(Data.RAW_CONTACT_ID, sc.contactId)
						.withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
						.withValue(GroupMembership.GROUP_ROW_ID, gid).build());
			}
			// Flushing is checked between contacts. Leftover operations are applied after the
			// loop.
			if (batch.size() > 200) {
				Log.d("ContactSyncToLocal", "setTeamInfoList()... ", batch.size());
				result += applyOperations(resolver, batch);
				batch.clear();
			}
		}
		if (batch.size() >= 1) {
			Log.d("ContactSyncToLocal", "setTeamInfoList()... ", batch.size());
			result += applyOperations(resolver, batch);
		}
		return result;
	}

	private static int setFavorites(ArrayList<SystemContact> sysStars) {
		Context context = PhoneBookUtils.APPLICATION_CONTEXT;
		SafeContentResolver resolver = new SafeContentResolver(context);
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		int result = 0;
		for (SystemContact sc : sysStars) {
			/** 设置默认联系人 */
			batch.add(ContentProviderOperation
					.newUpdate(ContactsContract.RawContacts.CONTENT_URI)
					.withSelection(ContactsContract.RawContacts._ID + "=" + sc.contactId, null)
					.withValue(ContactsContract.RawContacts.STARRED, "1").build());
			if (batch.size() > 200) {
				Log.d("ContactSyncToLocal", "setFavoriteList()... ", batch.size());
				result += applyOperations(resolver, batch);
				batch.clear();
			}
		}
		if (batch.size() >= 1) {
			Log.d("ContactSyncToLocal", "setFavoriteList()... ", batch.size());
			result += applyOperations(resolver, batch);
		}
		return result;
	}

	/**
	 * The return value is the number of provider results, not the number of contacts. If
	 * applyBatch throws, the whole batch counts as 0.
	 */
	private static int applyOperations(SafeContentResolver resolver, ArrayList<ContentProviderOperation> batch) {
		try {
			ContentProviderResult[] nxts = resolver.getRawContentResolver()
					.applyBatch(ContactsContract.AUTHORITY, batch);
			if (nxts != null && nxts.length > 0)
				return nxts.length;
		} catch (Exception r) {
			Log.w("ContactSyncToLocal", "applyBatchByOps e", r);
		}
		return 0;
	}

	/**
	 * Names already in the map are skipped. Each group created is added to the map and counted.
	 */
	private static int addGroupNames(HashMap<String, Long> groups, ArrayList<String> groupNames) {
		int result = 0;
		for (String groupName : groupNames) {
			Long gid = groups.get(groupName);
			if (gid == null) {
				gid = ContactGroupDao.addGroup2(groupName);
				if (gid > 0) {
					++result;
					groups.put(groupName, gid);
				} else {
					Log.w("ContactSyncToLocal", "addTeamInfo e name=", groupName);
				}
			}
		}
		return result;
	}

	static class PhoneValue {
		public String mValue;

		private PhoneValue() {
		}
	}

	/**
	 * contactId is the raw contact _ID. groupIds stays null until a membership row is seen.
	 */
	static class SystemContact {
		public int contactId;
		public PhoneValue name = new PhoneValue();
		public LinkedList<PhoneValue> phones = new LinkedList<PhoneValue>();
		public boolean starred;
		/** 系统通讯录中这个联系人在这些组里 */
		public ArrayList<Long> groupIds = null;

		private SystemContact() {
		}
	}
}
