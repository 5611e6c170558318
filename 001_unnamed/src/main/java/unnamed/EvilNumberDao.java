/*
 * Decides whether an incoming call comes from a marked or fraud number, and keeps the data behind
 * that decision. checkCall lets contacts and special yellow-page entries pass. It reports a hit
 * when the number's yellow-page mark is among the user's selected types, and otherwise asks
 * matchEvilType, which looks in a local database file or in the built-in TopInterceptData. The
 * selected types are stored in a phone file as ids joined by ';', plus a config flag;
 * saveSelectedEvilList writes both, and getEvilList and readSelectedEvilList read them.
 * requestEvilTopData and onRespData fetch per-type top lists from the server, chaining requests
 * for types up to 2, and each list is stored through EvilDataUpdateTask.
 */
package unnamed;

import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.launch.PhoneBookApp;
import com.tencent.pb.remote.PushService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EvilNumberDao implements RespDataListener{
	private static final String TAG = "EvilNumDao";
	/**
	 * Created lazily by getInstance. EvilDataUpdateTask also synchronizes on this object while it
	 * rewrites a type's rows.
	 */
	static EvilNumberDao instance;
	public static EvilNumberDao getInstance(){
		if(instance == null){
			synchronized(EvilNumberDao.class){
				if(instance == null){
					instance = new EvilNumberDao();
				}
			}
		}
		return instance;
	}

	/**
	 * Sends one server request for the given type's top list, labelled with the user's own number:
	 * the account mobile number, or the device number when that is null or empty. This object is
	 * the listener, so the reply arrives in onRespData, which may call back here for the next
	 * type.
	 */
	void requestEvilTopData(int type) {
		CsProtocol.LabelInfo reqBody = new CsProtocol.LabelInfo();
		reqBody.type = type;
		String phoneNumStr = WxAccountManager.getMobileAccount(); // 手机号码，字符串格式
		if (StringUtils.isNullOrEmpty(phoneNumStr)) {
		    phoneNumStr = PhoneBookUtils.getPhoneNumber();
		}
		reqBody.label = phoneNumStr;
		Log.d(TAG, "requestEvilNumberData type is: ", reqBody.type);
		NetworkSender.getInstance()
				.sendRequest(this, 113, "CsCmd.Cmd_CSGetEvilPhoneTopReq", reqBody);
	}
	
    /**
     * Returns true when at least one contact has this number. A null or empty lookup gives false,
     * and so does a missing PushService.notifier in the push process; either way checkCall goes on
     * to mark and evil matching.
     */
    public boolean isContact(String num) {
    	List<ContactAbstract> contacts;
        if(PhoneBookApp.pushProcess) {
        	if(PushService.notifier == null) {
        		Log.w(TAG, "isContact PushService.notifier is null");
        		return false;
        	}
        	contacts = PushService.notifier.getContactsByNumber(num);
        }else {
        	contacts = ContactEngine2.getInstance().getContactsByPhone(num);
        }
        boolean ret = false;
        if (contacts != null && contacts.size() > 0) {
            ret = true;
        }
        Log.d(TAG, "isContact ret is ", ret);
        return ret;
    }
	
    /**
     * Returns null when the call should not be flagged, else a result with pbType EEVIL. The
     * checks run in this order: contact, yellow-page mark (the process's cache first, then the
     * extra-info table), the mark's slot id against the selected types, then matchEvilType. For
     * example, with a cached mark of slot 5 and selected types [5, 7], the result has ret 9999;
     * with slot 6 it falls through to matchEvilType.
     */
    public Interceptor.CheckResult checkCall(String callNum) {
    	if (isContact(callNum)) {// 过滤联系人
            Log.w(TAG, "checkCall isContact is true");
            return null;
        }
    	PhoneExtraInfoDataItem yellowPagesInfoCache = null;
        if (PhoneBookApp.pushProcess) {
            if (PushService.notifier != null)
                yellowPagesInfoCache = PushService.notifier.getExtraPhoneInfo(callNum, false);
        } else {
            yellowPagesInfoCache = PhoneExtraInfoEngine.getInstance()
                    .queryPhoneExtraInfo(callNum, false);
        }
        // Becomes true when a mark is known: either the cached item was found and is not special,
        // or the table query filled in the new item.
        boolean yellowPagesInfoDao = false;
        if (yellowPagesInfoCache == null) {
            yellowPagesInfoCache = new PhoneExtraInfoDataItem();
            yellowPagesInfoDao = PhoneExtraInfoDao.queryTargetExtraInfo(callNum,
                    yellowPagesInfoCache);
            if (yellowPagesInfoDao) {
                Log.d(TAG, "checkCall getExtraPhoneMarkInfoFromDao is match type: ", yellowPagesInfoCache.getSlotId());
            }
        } else {
            // A special-type cached entry ends the check with null before any type matching.
            if (yellowPagesInfoCache.isSpecialType()) {
                Log.w(TAG, "checkCall isMatchEvilData item isTrustedYp()");
                return null;
            }
            yellowPagesInfoDao = true;
        }
        // Null when nothing was ever saved or the saved text is empty. In that case neither the
        // mark check nor matchEvilType can match, and checkCall returns null.
        List<Integer> selectedEvilList = readSelectedEvilList();
        if (yellowPagesInfoCache != null && yellowPagesInfoDao) {
            Log.d(TAG, "checkCall getExtraPhoneMarkInfoFromCathe is match type: ", yellowPagesInfoCache.getSlotId(),
                    callNum);
            if (selectedEvilList != null && selectedEvilList.size() > 0
                    && selectedEvilList.contains(yellowPagesInfoCache.getSlotId())) {
                Interceptor.CheckResult pbCallResult = new Interceptor.CheckResult();
                pbCallResult.pbType = InterceptDefine.PbType.EEVIL;
                pbCallResult.ret = 9999; // 黄页标记命中
                return pbCallResult;
            }
        } else{
            Log.w(TAG, "checkCall getExtraPhoneMarkInfoFromCathe item is null");
        }
        // Reached when there is no mark or the mark's slot is not selected. The list was freshly
        // read, so matchEvilType's removal of 8888 touches no shared state.
        int evilType = matchEvilType(callNum, false, selectedEvilList);
        Log.d(TAG, "checkCall isMatchEvilData type is ", evilType, callNum);
        if (evilType != -1) {
            Interceptor.CheckResult pbCallResult = new Interceptor.CheckResult();
            pbCallResult.pbType = InterceptDefine.PbType.EEVIL;
            pbCallResult.ret = evilType;
            return pbCallResult;
        }
        return null;
    }

	
	/**
	 * 读取所有的诈骗号码类型，并通过set标志来显示复选框
	 * @return EvilNumberItem列表
	 */
	public List<EvilNumberItem> getEvilList(){
		// Names and ids are paired by index. A null array or arrays of different lengths give null
		// instead of a list.
		String[] nameList = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getStringArray(R.array.evil_type_name_list);
		int[] numList = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getIntArray(R.array.evil_type_id_list);
		if(nameList == null || numList == null || nameList.length != numList.length){
			return null;
		}
		
		final String SETTING_KEY = "setting_evil_call"; 
		// saveSelectedEvilList sets this flag; while it is false, every type is shown checked.
		boolean setted = ConfigFactory.getInstance().getCommonConfig().getBoolean(SETTING_KEY, false);
		Log.d(TAG, "getEvilList data isSet is ", setted);
		List<Integer> selected = null;
		if(setted){
			selected = readSelectedEvilList(); // 过滤已配置过的分类	
		}
		
		List<EvilNumberItem> dataList = new ArrayList<EvilNumberItem>();
		for(int i = 0; i < nameList.length; i++){
			EvilNumberItem item = new EvilNumberItem();
			item.setTitle(nameList[i]);
			
			item.setId(numList[i]);
			if(!setted){
				item.setChecked(true); // default代表全选
			}else{
				// After a save with nothing checked, the file is empty and readSelectedEvilList
				// returns null, so every item is unchecked.
				final boolean ret = (selected == null ? false : selected.contains(numList[i])); 
				item.setChecked(ret);
			}
			
			dataList.add(item);
		}
		return dataList;
	}
	
	/**
	 * Lists every configured type id except 8888; matchEvilType uses this list when told to select
	 * all types.
	 */
	public static List<Integer> getEvilTypeList(){
		List<Integer> ret = new ArrayList<Integer>();
		int[] numList = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getIntArray(R.array.evil_type_id_list);
		for(int i = 0; i < numList.length; i ++){
			if(numList[i] != 8888){ // 8888 为未知号码类型
				ret.add(numList[i]);
			}
		}
		return ret;
	}
	
	/**
	 * Parses the saved ids, e.g. "3;5;8888" gives [3, 5, 8888]. Pieces that are not integers are
	 * logged and skipped, so "3;x" gives [3]. Returns null when the read yields no bytes or an
	 * empty string, and a new list on each call.
	 */
	public static List<Integer> readSelectedEvilList(){
		String data = null;
		byte[] bytes = FileUtil.readPhoneFile("evillist_key");
		data = bytes != null ? new String(bytes) : null;
		if(data == null || data.length() == 0){
			Log.w(TAG, "readSelectedEivlList data is null");
			return null;
		}
		String[] dataStr = data.split(";");
		if(dataStr == null || dataStr.length == 0){
			Log.w(TAG, "readSelectedEivlList data strs is null");
			return null;
		}
		List<Integer> dataList = new ArrayList<Integer>();
		for(String str : dataStr){
			try{
				dataList.add(Integer.parseInt(str));
			}catch(Exception e){
			    Log.w(TAG, e);
			}
		}
		Log.d(TAG, "readSelectedEvilList list: ", dataList);
		return dataList;
	}
	
	/**
	 * Writes the ids of the checked items joined by ';' and sets the flag that makes getEvilList
	 * use them. For ids 3 (checked), 5 (unchecked) and 7 (checked), the builder holds "3;7;" and
	 * the trailing ';' is removed to give "3;7". With nothing checked, an empty string is written.
	 */
	public void saveSelectedEvilList(List<EvilNumberItem> selectedList){
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < selectedList.size(); i++){
			if(selectedList.get(i).isChecked()){
				sb.append(selectedList.get(i).getId()).append(";");
			}
		}
		
		//删除最后一个;
		if(sb.length() > 1){
			sb.deleteCharAt(sb.length() - 1);
		}
		
		FileUtil.writePhoneFile("evillist_key", sb.toString().getBytes());
		ConfigFactory.getInstance().getCommonConfig().setBoolean("setting_evil_call", true);
		Log.d(TAG, "saveSelectedEvilList: ", sb.toString());
		
	}
	
	/**
	 * 添加数据到数据库中
	 */
	public boolean insertEvilData(String phoneNum, int slotId) {
		// Stores a user mark for the number; without an authenticated account nothing is written.
		// The push service's insert is tried first. When the notifier is missing or its insert
		// returns false, the mark goes straight into the extra-info table, and a negative insert
		// result gives false.
		if (!WxAccountManager.isAuthed()) {
			Log.w(TAG, "insertEvilDataToExtraInfoTable AccountEngine.isAuthed() is false");
			return false;
		}

		boolean result = false;
		if (PushService.notifier != null) {
			result = PushService.notifier.insertEvilData(phoneNum, slotId);
		}
		Log.d(TAG, "insertEvilDataToExtraInfoTable result: ", result);
		if (result) {
			return result;
		}
		PhoneExtraInfoDataItem yellowPagesInfo = new PhoneExtraInfoDataItem();
		yellowPagesInfo.setPhone(phoneNum);
		yellowPagesInfo.setType(3);
		yellowPagesInfo.setSlotId(slotId);
		yellowPagesInfo.setSimId(10);

		// When the slot id has no mark type, markIndex stays -1 and the item's sim index is left
		// unset; the -1 only appears in the log.
		PhoneExtraInfoEngine.MarkType mt = PhoneExtraInfoEngine.getInstance().getMarkType(slotId);
		int markIndex = -1;
		if (mt != null) {
			markIndex = mt.index;
			yellowPagesInfo.setSimIndex(markIndex);
		}
		int ret = PhoneExtraInfoDao.insertTargetExtraInfo(phoneNum, yellowPagesInfo);
		Log.d(TAG, "insertEvilDataToExtraInfoTable phoneNum: ", phoneNum, " markType: ", slotId,
				" markIndex: ", markIndex, " ret: ", ret);
		if (ret < 0) {
			return false;
		}
		return true;
	}

	@Override
	public void onRespData(String cn, int sessionId, int errCode, byte[] data) {
		// Only replies to the top-list command are handled. The request time is saved before
		// errCode is checked, so failed replies also count as a request.
		if ("CsCmd.Cmd_CSGetEvilPhoneTopReq".equals(cn)) {
			ConfigFactory.getInstance().getPushSingleConfig()
					.setLong("last_req_evil_data_time", System.currentTimeMillis());// 更新请求时间
			Log.d(TAG, "requestEvilNumberData onRespData errCode is: ", errCode);
			if (errCode == 0) {
				CsProtocol.IdList2 respData = null;
				try {
					// A parse failure leaves respData null, which returns early and also ends the
					// chain of type requests.
					respData = CsProtocol.IdList2.parseFrom(data);
				} catch (Exception e) {
					Log.d(TAG, e);
				}
				if (respData == null) {
					Log.w(TAG, "requestEvilNumberData onRespData SCGetEvilPhoneTopResp is null");
					return;
				}
				int type = respData.type;
				long[] numbers = respData.values;
				// A reply with no numbers runs no update task, so the stored rows for that type
				// are kept, but the chain still goes on.
				if (numbers != null && numbers.length > 0) {
					List<Long> numList = new ArrayList<Long>();
					for (long number : numbers) {
						numList.add(number);
					}
					saveEvilDataAsync(type, numList);
				}
				// 获取类型1和类型2
				if (type < 2) {
					// Uses the reply's own type: replies of type 0 and 1 request types 1 and 2,
					// and a reply of type 2 stops. A non-zero errCode stops the chain at any
					// point.
					requestEvilTopData(type + 1);
				}
			}
		}
	}	

	/**
	 * Hands the delete-and-insert to ThreadPool.executor, so the database work does not run on the
	 * thread that delivered the reply.
	 */
	private void saveEvilDataAsync(final int type, final List<Long> numberList) {
		ThreadPool.executor.execute(new EvilDataUpdateTask(this, type, numberList));
	}

	/**
	 * Returns the matched type id, or -1. Numbers that are not negative codes need at least 8
	 * characters, formatting included, so "123-4567" passes. A negative code returns 8888 when
	 * that id is selected; otherwise the digits are looked up. The passed list is changed: 8888 is
	 * removed from it before the lookups.
	 */
	public static int matchEvilType(String phoneNum, boolean defaultSelectAll,
			List<Integer> selectedList) {
		if (phoneNum == null) {
			Log.w(TAG, "isMatchEvilData phoneNum is null", phoneNum);
			return -1;
		}
		final boolean isNegativeCode = CallNumberHelper.isNegativeCode(phoneNum);
		if (!isNegativeCode && phoneNum.length() < 8) {
			return -1;
		}
		if (defaultSelectAll) { // 全部类型筛选
			selectedList = getEvilTypeList();
		}
		if (selectedList == null || selectedList.size() < 1) {
			Log.w(TAG, "isMatchEvilData selectedList is invalid");
			return -1;
		}

		if (isNegativeCode) {
			// 8888 为未知号码类型
			if (selectedList != null && selectedList.contains(8888)) {
				Log.w(TAG, "isMatchEvilData phoneNum is UNKONW_NUMBER match: ",
						8888, "numis:", phoneNum);
				return 8888;
			}
		}

		// Keeps digits only, e.g. "(12) 345-678" becomes "12345678". An empty result, or a value
		// too large for a long, makes parseLong throw; the exception is caught and the method
		// returns -1.
		String unFormatPhoneNumber = stripNonDigits(phoneNum);
		Log.v(TAG, "isMatchEvilData phoneNum: ", phoneNum,
				" unFormatPhoneNumber: ", unFormatPhoneNumber);
		long phoneNumber = 0;
		boolean doCheckUpdate = false;
		int ret = -1;
		try {
			phoneNumber = Long.parseLong(unFormatPhoneNumber);
			if (selectedList != null) {
				selectedList.remove(Integer.valueOf(8888));
			}
			// The matcher runs only when this database file exists. Otherwise ret stays -1 and the
			// built-in data is not consulted either.
			String localDbName = FileUtil.getDBDirPath() + "topintercept5w.db";
			File localDbFile = new File(localDbName);
			if (localDbFile.exists()) {
				ret = LocalDbMatcher.match(phoneNumber, selectedList);
			}
			// -2：改用内置数据匹配，并检查更新
			if (ret == -2) {
				ret = TopInterceptData.match(phoneNumber, selectedList);
				doCheckUpdate = true;
			}
			// A hit from either source returns here, so the update check below runs only when the
			// built-in data also found nothing.
			if (ret != -1) {
				return ret;
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		}
		if (doCheckUpdate) {
			LocationUpdateHelper.getInstance().sendCheckUpdateRequest();
		}
		return -1;
	}

	/**
	 * Keeps only ASCII digits; null and the empty string are returned as given. The capacity of 20
	 * is only the builder's starting size.
	 */
	private static String stripNonDigits(String number) {
		if (number == null)
			return null;
		int numLength = number.length();
		if (numLength > 0) {
			StringBuilder builder = new StringBuilder(20);
			for (int i = 0; i < numLength; i++) {
				char c = number.charAt(i);
				if (c >= '0' && c <= '9') {
					builder.append(c);
				}
			}
			return builder.toString();
		}
		return number;
	}
}
