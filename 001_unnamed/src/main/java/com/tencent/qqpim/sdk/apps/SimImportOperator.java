/*
 * Imports a list of SIM contacts into the contact store reached through IDao. importFromSim loads
 * all existing contacts and indexes them by name in nameMap. classifyEntity then queues each SIM
 * entry that matches no same-named contact in toBeInserted, and executeInsertAndUpdate writes the
 * queued lists in pages of 50. progress and processedCount are shared state, advanced per page and
 * by messages from a virtual-progress object that is fed real percentages (10, 20, 20–60, 60–100).
 * The observer gets start, progress, finish, error or cancel codes; userCancel only sets a flag
 * that the loops check between pages.
 */
package com.tencent.qqpim.sdk.apps;

import com.tencent.qqpim.sdk.dao.DataDaoFactory;
import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.accesslayer.interfaces.sim.ISimImportObserver;
import com.tencent.belnonor.sdk.accesslayer.interfaces.sim.ISimImportProcessor;
import com.tencent.qqpim.sdk.apps.sim.SimUtils;
import com.tencent.qqpim.sdk.stat.report.EventStatistics;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.sync.datasync.dhw.IVirtualProcessObserver;
import com.tencent.qqpim.sdk.sync.datasync.dhw.VirtualProcessThread;
import com.tencent.qqpim.sdk.utils.ContactUtils;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.FileLogger;
import unnamed.StringUtil2;

/**
 * 
 * 导入SIM卡 
 *
 */
public class SimImportOperator implements ISimImportProcessor,IVirtualProcessObserver{	
	private List simItems = null;
	/**
	 * SIM entries with no matching existing contact; filled by classifyEntity and written by
	 * executeInsert. importFromSim clears it at the start of each run.
	 */
	private final List toBeInserted = new ArrayList();
	/**
	 * Written page by page by executeUpdate, which is reached only when this list is non-empty.
	 */
	private final List toBeUpdated = new ArrayList();
	private List sysContacts;
	private ISimImportObserver observer = null;
	/**
	 * Written both by updateProgress after each page and by notifyVirtualProcessMessage from the
	 * virtual-progress messages; whichever wrote last is what the observer sees.
	 */
	private int progress = 0;
	private int processedCount = 0;//已处理的条目数
	/**
	 * Set by userCancel and reset at the start of importFromSim; checked before every page and
	 * between phases.
	 */
	private boolean cancelled = false;
	private List simList;
	
	/**
	 * Maps a name to the entity itself when it has been seen once, and to a List of entities once
	 * it has been seen more often, so every reader must handle both types.
	 */
	private Map nameMap = null;
	VirtualProcessThread virtualProcess = null; //伪进度线程
	
	public SimImportOperator(ISimImportObserver oberver){
		this.observer = oberver;
	}
	
	/**
	 * Writes toBeUpdated in pages of 50 and moves the real percent from 60 towards 100. Returns 0
	 * when done or when the list is empty, and -1 after a cancel, whose cancel event is sent here.
	 */
	private int executeUpdate(int totalRecord){
		// 计时
		 long startTime = System.currentTimeMillis();
		IDao dao = DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT);
		// 总条数
		int recordNumber = toBeUpdated.size();
		if (recordNumber == 0)
			return 0;
		
		// 分页数
		int pageSize = recordNumber / 50 + (recordNumber % 50 == 0?0:1);
		for(int i = 1; i <= pageSize; i++){
			
			if(cancelled){
				notifyObserver(4);
				return -1;
			}
		
			// 注意最后一页
			int currentPageSize = 50;
			if(i == pageSize){
				// For 120 records the third page holds 120 % 50 = 20; an exact multiple such as
				// 100 keeps a full 50.
				currentPageSize = recordNumber % 50 == 0? 50: recordNumber % 50;
			}
			// 生成当前页数据，分页操作
			int startIdx = 0 + (i - 1) * 50;
			int endIdx = startIdx + currentPageSize;
			ArrayList currentPageData = subEntityList(toBeUpdated, startIdx, endIdx);
			
			if(currentPageData != null){
				int[] errorCode = new int[currentPageData.size()];
				dao.update(currentPageData, errorCode);
				processedCount += currentPageData.size();
				updateProgress();
				
				// With 3 pages this reports 73, 86 and 100 because of integer division.
				virtualProcess.setRealPercent(60 + i * 40 / pageSize);
			}		
		}
		
		FileLogger.info("SimImportOperator" , "executeUpdate time:"+(System.currentTimeMillis() - startTime));
		return 0;
	}
	
	/**
	 * Copies entries [startIdx, endIdx) into a new list. Returns null for a null or empty list or
	 * an out-of-range index, and callers then skip that page.
	 */
	private ArrayList subEntityList(List originList, int startIdx, int endIdx) {
		if  (originList == null
				|| originList.size() == 0
				|| startIdx < 0 
				|| endIdx > originList.size() )
			return null;
						
		ArrayList newList = new ArrayList();;
		
		for(int idx = startIdx; idx < endIdx; idx++) {
			newList.add((IEntity )originList.get(idx));
		}
		
		return newList;
	}
	
	/**
	 * An entry with neither a name nor a secondary name is dropped. Otherwise it is queued only if
	 * no same-named entity in nameMap counts as the same contact under ContactUtils.isSameContact.
	 * Queued entries are also added to nameMap, so a later duplicate on the same SIM is skipped as
	 * well.
	 */
	private void classifyEntity(IEntity entityFromSim){
		if (entityFromSim == null)
			return;
		
		String nameOfEntity = ContactUtils.getName(entityFromSim);
		if(StringUtil2.isBlankOrNull(nameOfEntity)){
			nameOfEntity = ContactUtils.getSecondaryName(entityFromSim);
			if(StringUtil2.isBlankOrNull(nameOfEntity)){
				return;
			}				
		}
		
		FileLogger.info("SimImportOperator", "name from sim:"+nameOfEntity);
		String reason = "";
		// buildNameMap normally creates the map first; this guard covers a call made without it.
		if(nameMap == null){
			nameMap = new HashMap();
		}
		Object objQueryResult = nameMap.get(nameOfEntity);
		if(objQueryResult != null){
			List listNamesakes = null;
			if(objQueryResult instanceof IEntity){
				listNamesakes = new ArrayList();
				listNamesakes.add((IEntity)objQueryResult);
			} else if(objQueryResult instanceof List){
				listNamesakes = (List)objQueryResult;	
			}
			int size = listNamesakes == null? 0: listNamesakes.size();
			boolean existSame = false;
			for (int i = 0; i < size; i++) {
				IEntity existingEntity = (IEntity)listNamesakes.get(i);
				boolean same = ContactUtils.isSameContact(entityFromSim, existingEntity);
				if(same && !existSame){
					existSame = same;
					reason = "SameContact";
					break;
				}
			}
			// No namesake matched, so the entry is new even though its name already exists.
			if(!existSame){
				toBeInserted.add(entityFromSim);
				addContact2Map2(entityFromSim);
				reason="toBeInserted.add(entityFromSim) 2";
			}
		} else {				
			// 待插入列表
			toBeInserted.add(entityFromSim);
			addContact2Map2(entityFromSim);
			reason="toBeInserted.add(entityFromSim) 1";
		}	
		
		FileLogger.info("SimImportOperator", reason);
	}
	
	/**
	 * 执行insert操作
	 */
	private int executeInsert(int totalRecord){
		// Pages toBeInserted the same way executeUpdate pages its list. errCodes is sized to the
		// page length, and that length also sets endIdx.
		long startTime = System.currentTimeMillis();
		IDao dao = DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT);
		// 总条数
		int recordNumber = toBeInserted.size();
		if (recordNumber == 0)
			return 0;
		
		// 分页数
		int pageSize = recordNumber / 50 + (recordNumber % 50 == 0?0:1);
				
		for(int i = 1; i <= pageSize; i++){
			
			if(cancelled){
				notifyObserver(4);
				return -1;
			}
		
			// 注意最后一页
			int currentPageSize = 50;
			if(i == pageSize){
				currentPageSize = recordNumber % 50 == 0? 50: recordNumber % 50;
			}
			
			ArrayList inserIDs = new ArrayList();
			int[] errCodes = new int[currentPageSize];
			
			// 生成当前页数据，分页操作
			int startIdx = 0 + (i - 1) * 50;
			int endIdx = startIdx + errCodes.length;
			ArrayList currentPageData = subEntityList(toBeInserted, startIdx, endIdx);
			
			if(currentPageData != null){
				//调用 IDao插入
				dao.add(currentPageData, inserIDs, errCodes);
				processedCount += currentPageData.size();
				updateProgress();
				
				// With 3 pages this reports 33, 46 and 60.
				virtualProcess.setRealPercent(20 + i * 40 / pageSize);
			}
		}
		
		FileLogger.info("SimImportOperator" , "executeInsert time:"+(System.currentTimeMillis() - startTime));
		return 0;
	}
	
	/**
	 * Stores an entity under its name, or under its secondary name if the name is blank, and skips
	 * it if both are blank. The first entity is stored directly, a second one turns the value into
	 * a List holding both, and later ones are appended. nameMap must already exist.
	 */
	private void addContact2Map2(IEntity entityFromSim){
		String nameOfEntity = ContactUtils.getName(entityFromSim);
		if(StringUtil2.isBlankOrNull(nameOfEntity)){
			nameOfEntity = ContactUtils.getSecondaryName(entityFromSim);
			if(StringUtil2.isBlankOrNull(nameOfEntity)){
				return;
			}				
		}
		
		FileLogger.info("SimImportOperator", "addContact2Map(),name of entity:"+nameOfEntity);

		Object objQueryResult = nameMap.get(nameOfEntity);
		if(objQueryResult == null){
			nameMap.put(nameOfEntity , entityFromSim);
		} else {		
			if(objQueryResult instanceof IEntity){
				List newList = new ArrayList();
				newList.add((IEntity)objQueryResult);
				newList.add(entityFromSim);
				nameMap.remove(nameOfEntity);
				nameMap.put(nameOfEntity , newList);
			} else {				
				List listNamesakes = (List)objQueryResult;
				listNamesakes.add(entityFromSim);
				nameMap.remove(nameOfEntity);
				nameMap.put(nameOfEntity , listNamesakes);
			}
		}		
	}
	
	/**
	 * Passes opt on to the observer as the last argument. Code 0 resets progress and
	 * processedCount, and code 1 reports progress against a fixed total of 100. Codes 2, 3 and 4
	 * are sent on success, on an exception and on cancel; they record statistics and stop the
	 * virtual progress before notifying. Cases 0, 2, 3 and 4 read simList, so it must be set
	 * first.
	 */
	private void notifyObserver(int opt){
		switch(opt){
		case 0: // 开始
			if(observer != null){
				progress = 0;
				this.processedCount = 0;
		  	    observer.simImportChange(progress, simList.size() ,processedCount , 0);
		  	}
		  	break;
		case 1: // 进度
			if(observer != null){
				observer.simImportChange(progress, 100 ,processedCount , 1);
		  	}
			break;
		case 2: // 完成
			/* 点击率统计 */
			EventStatistics.reportState(30041, 1, 0);
			EventStatistics.reportCount(30185);
			EventStatistics.reportCount(30143);
			
			stopVirtualPercent();
			if(observer != null){
		  	    observer.simImportChange(progress, simList.size() ,processedCount , 2);
		  	}
		  	break;
		case 3: // 出错
			/* 点击率统计 */
			EventStatistics.reportState(30041, 0, 0);
			EventStatistics.reportCount(30185);
			EventStatistics.reportCount(30143);
			
			stopVirtualPercent();
			if(observer != null){
		  	    observer.simImportChange(progress, simList.size() ,processedCount , 3);
		  	}
			break;
		case 4: // 取消
			/* 点击率统计 */
			EventStatistics.reportState(30041, 2, 0);
			EventStatistics.reportCount(30185);
			EventStatistics.reportCount(30143);
			
			stopVirtualPercent();
			if(observer != null){
		  	    observer.simImportChange(progress, simList.size() ,processedCount , 4);
		  	}
			break;
		}
	}
	
	private void startVirtualPercent(){
		// This object is passed as the observer, so the progress that the thread produces arrives
		// in notifyVirtualProcessMessage. importFromSim must call this before setRealPercent(10),
		// which would otherwise run on a null virtualProcess.
		virtualProcess = new VirtualProcessThread(this, 0, 100, 50);
		virtualProcess.start();
		virtualProcess.setRealPercent(0);
		virtualProcess.setSlowSleepTimePeriod2(2 * 1000);
		virtualProcess.setSlowSleepTimePeriod1(1 * 1000);
	}
	
	private void stopVirtualPercent(){
		if (virtualProcess != null) {
			// Marks the thread finished and drops the reference, so later calls must check for
			// null, as executeInsertAndUpdate does.
			virtualProcess.setIsFinish(true);
			virtualProcess = null;
		}
	}
	
	/**
	 * 生成最终的insert和update列表。
	 */
	@SuppressWarnings("unchecked")
	private int generateInsertAndUpdateList2()
	{	
		FileLogger.info("SimImportOperator" , "generateInsertAndUpdateList()");
		// An empty SIM list leaves both lists empty; importFromSim already rejects that case
		// before getting here.
		if(simList == null || simList.size() == 0){
			return 0;
		} 
		
		//建立通讯录列表中各项的name和对应对象的map，用于更快速的查询
		buildNameMap();
		    	
		// nameMap now holds the system contacts, so each SIM entry is checked against them and
		// against SIM entries already queued.
		Iterator simIterator = simList.iterator();
		while (simIterator.hasNext()) {
			IEntity entityFromSim = (IEntity) simIterator.next();
			
			classifyEntity(entityFromSim);
		}		
		    	
		return 0;
	}
	
	
	/**
	 * 建立通讯录列表中各项的name和对应对象的map，用于更快速的查询
	 * 
	 */
	private void buildNameMap()
	{
		// A fresh map for each run, so names from an earlier import do not carry over.
		nameMap = new HashMap();
		if(sysContacts == null || sysContacts.size() == 0)
			return;
		int size = sysContacts.size();
		IEntity item = null;
		for (int i = 0; i < size; i++) {
			item = (IEntity)sysContacts.get(i);
			addContact2Map2(item);
		}
	}
	
	/**
	 * 执行insert和update操作
	 * 
	 * @return 0：操作成功  -1：操作失败或取消
	 */
	private int executeInsertAndUpdate()
	{
		// Inserts first, then updates. A -1 from executeInsert stops the run before the update
		// phase, and a cancel between the two phases is reported here. The real percent is pinned
		// to 60 after inserting and to 99 after updating.
		FileLogger.info("SimImportOperator" , "executeInsertAndUpdate");
		
		int totalRecord = 0;
    	
    	int res = 0;
    	if (toBeInserted != null) {
    		totalRecord += toBeInserted.size();
    	}
    	if (toBeUpdated != null) {
    		totalRecord += toBeUpdated.size();
		}
    	if (toBeInserted != null && toBeInserted.size() > 0) {
    		FileLogger.info("SimImportOperator" , "toBeInserted size:" + toBeInserted.size());
        	res = executeInsert(totalRecord);
        	if(virtualProcess != null){
    			virtualProcess.setRealPercent(60);
    		}
    	}
    	if(res != 0){
    		return -1;
    	}	
    	
    	if(cancelled){
    		notifyObserver(4);
			return -1;
		}
    	
    	if (toBeUpdated != null && toBeUpdated.size() > 0) {
    		FileLogger.info("SimImportOperator" , "toBeUpdated size:" + toBeUpdated.size());
        	res = executeUpdate(totalRecord);
        	if(virtualProcess != null){
    			virtualProcess.setRealPercent(99);
    		}
    	}
    	if(res != 0)
    		return -1;
    	
    	return 0;
	}
	
	/**
	 * 更新进度。本函数应在每一页insert或update后调用，从而使进度以每一页为单位进行更新
	 */
	private void updateProgress(){
		// Spreads simList.size() evenly over all insert and update pages. With 120 SIM entries and
		// 3 insert pages, each page adds 40, giving 40, 80 and then 120. The last value is capped
		// at 119 so progress stays below the list size.
		int toBeInsertedSize = 0;
		if(toBeInserted == null)
			toBeInsertedSize = 0;
		else
			toBeInsertedSize = toBeInserted.size();
		
		int toBeDeletedSize = 0;
		if(toBeUpdated == null)
			toBeDeletedSize = 0;
		else
			toBeDeletedSize = toBeUpdated.size();
		
		int totalPageNumber = toBeInsertedSize / 50 + (toBeInsertedSize % 50 == 0?0:1) + toBeDeletedSize / 50 + (toBeDeletedSize % 50 == 0?0:1);
		if(totalPageNumber > 0){
			progress += simList.size() / totalPageNumber;
		}
		
		if(progress >= simList.size()){
			progress = (simList.size() - 1);
		}
	}
	
	public List getSimItem() {
		// Reads the SIM contacts again on every call and keeps the result in simItems.
		simItems = SimUtils.getSimContacts();
		return simItems;
	}
	
	public List SimItemToEntity(List simItem) {
		return SimUtils.convertToVCards(simItem);
	}
	
	/**
	 * Runs the whole import on the calling thread. A null or empty list returns with no observer
	 * event at all. A Throwable anywhere in the work becomes the error event. A non-zero result
	 * from executeInsertAndUpdate returns without the finish event, because the cancel event was
	 * already sent.
	 */
	public void importFromSim(List simList) {
		if (null == simList || simList.size() == 0) {
			FileLogger.info("SimImportOperator", "null == simList || simList.size() == 0");
			return;
		}
		
		this.simList = simList;
		this.cancelled = false;
		notifyObserver(0);
		startVirtualPercent();	
		try {
			// Only toBeInserted is cleared here; toBeUpdated keeps whatever it held before.
			toBeInserted.clear();
			/* 获取通讯录列表 */
			this.sysContacts = ContactUtils.getAllContacts();
			this.virtualProcess.setRealPercent(10);
			/* 预处理，生成待插入列表 */
			generateInsertAndUpdateList2();
						
			if(cancelled){
				notifyObserver(4);
				return;
			}
			// Classification is done, so real progress moves to 20, which is where executeInsert's
			// 20–60 range starts.
			this.virtualProcess.setRealPercent(20);
			/* 执行插入或更新操作 */
			int executeRet = executeInsertAndUpdate();
			if(executeRet != 0)
				return;
		} catch (Throwable e) {
			FileLogger.error("SimImportOperator", e.getMessage());
			notifyObserver(3);
			return;
		}

		notifyObserver(2);
	}

	public void userCancel() {
		// Only sets the flag; the running import notices it at the next page or phase boundary.
		cancelled = true;
	}

	@Override
	public void notifyVirtualProcessMessage(PMessage message) {
		// Once cancelled is set, any progress messages that still arrive are ignored, so none of
		// them reach the observer.
		if (cancelled){
			return;
		}
		// Only message id 1 is handled; its arg1 replaces progress before the progress event is
		// sent.
		if (message.msgId == 1) {
			progress = message.arg1;
			notifyObserver(1);
		}
	}

}
