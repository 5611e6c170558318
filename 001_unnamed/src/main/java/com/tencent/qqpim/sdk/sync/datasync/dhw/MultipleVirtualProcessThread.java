/*
 * Animates progress for several keyed tasks in turn on a background thread, moving a displayed
 * value up one unit at a time toward each task's reported value. Producers call setRealPercent
 * with a key, a value and an attached object. Each new key joins a queue, and run takes keys from
 * it in arrival order, restarting the displayed value for each key. The queue and map are shared
 * between run and setRealPercent under the object's own lock. Each step is sent to the observer as
 * an action-1 message, and a stop sends 100 followed by an action-0 message carrying result.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import unnamed.FileLogger;
import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多任务虚拟进度线程
 *
 */
public class MultipleVirtualProcessThread extends Thread
{	
	private int virtual; //步长过程中的当前值
	private volatile int real;  //实际进度数
	private volatile boolean isFinish; //是否手动停止
	private volatile boolean isRealFinish; //是否真正的结束
	private int result; //结束消息中回传的结果
	private final IVirtualProcessObserver observer;
	private final int min;
	private final int max;
	
	private int virtualSleep;
	
	private boolean photo = false;
	
	private int smoothTime = 25;
	    
    private int slowSleepTimePeriod1 = 2000;
    private int slowSleepTimePeriod2 = 1000;
    public final int sleepStep = 500;//检查繁忙间隔
    
    /**
     * Maps each key to a two-element list: index 0 holds the latest reported value, and index 1
     * holds the object sent with every message for that key.
     */
    private Map dataMap = Collections.synchronizedMap(new HashMap());
    /**
     * Keys not yet shown, in the order setRealPercent first saw them; run removes them from the
     * front.
     */
    private ArrayList keyList = new ArrayList();
    /**
     * -9999 means no key is being shown yet, so run takes the first queued key.
     */
    private int currentKey = -9999;
    private int sleepTime = 0;

    public MultipleVirtualProcessThread(final IVirtualProcessObserver observer, final int min, final int max)
    {
    	this(observer, min, max, 25);
    }
    
    public MultipleVirtualProcessThread(final IVirtualProcessObserver observer, final int min, final int max, final int smoothTime)
    {
    	this.observer = observer;
        this.min = min;
        this.max = max;
        this.currentKey = -9999;
        this.smoothTime = smoothTime;
    }
    
    /**
     * Example with smoothTime 25: real 30 and virtual 15 gives 25 ms; real 21 gives 1000 ms; real
     * 18 gives 2000 ms. When real is at or below virtual and below max, the passed sleepTime is
     * returned unchanged.
     */
    private int getSleepTime(final int min, final int max, int sleepTime, final int virtual, final int real){		
		if (real == max) { //已完成
			sleepTime = smoothTime;
		} 
		else if(real > virtual + 10) { //落后较多，快速追赶
			sleepTime = smoothTime;
		} 
		else if (real > virtual + 5) {
			sleepTime = slowSleepTimePeriod2;
		} 
		else if (real > virtual) {
			sleepTime = slowSleepTimePeriod1;
		} 
		return sleepTime;
	}
    
    //action为1时更新进度，为0时通知结束
    private void notifyObsvMsg(final int action, final int arg1, final Object obj){
		if (observer != null) {
			final PMessage msg = PMessage.obtainMsg(action, arg1, currentKey, max, obj, null);
			observer.notifyVirtualProcessMessage(msg);
		}
	}
    //手动设置Sleep时间
    private void setVirtualSleep(final int virtualSleep)
    {
    	this.virtualSleep = virtualSleep;
    }
    
    /**
     * Empties and then nulls both collections; run's loop tests both for null and stops at its
     * next check.
     */
    public void clear(){
    	keyList.clear();
    	dataMap.clear();
    	keyList = null;
    	dataMap = null;
    }
    
    public int getBetweenValue(){
    	return real - virtual;
    }
    
    public boolean getIsRealFinish(){
    	return isRealFinish;
    }
    public int getReal() {
		return real;
	}
    
    public int getSleepTime() {
		return sleepTime;
	}
    public int getSmoothTime() {
		return smoothTime;
	}
    
    public int getVirtual() {
		return virtual;
	}
    
    public boolean isPhoto() {
		return photo;
	}
    
    @Override
    public void run(){
    	super.run();
    	// Stays 1 unless setResult changes it, and is sent with the final action-0 message.
    	result = 1;
    	// Starting one below min makes the first step report min itself.
    	virtual = min - 1;
    	
    	while ((virtual <= max) && (dataMap != null) && (keyList != null)) {
    		synchronized (this) {
    		// With an empty queue the thread returns here and sends no message at all.
    		if (currentKey == -9999){
        		if (keyList == null){
        			return;
        		}
        		if (keyList.size() == 0){
        			return;
        		}
        		currentKey = (Integer)keyList.get(0);
        		real = (Integer)((List)dataMap.get(currentKey)).get(0);
        		keyList.remove(0);
        	}
    		}
    		if (!isFinish) {
    			real = (Integer)((List)dataMap.get(currentKey)).get(0);

            } 
    		else//强制停止
            {
    			// A stop sends a full 100 and then the end message, both carrying the current
    			// key's object.
    			notifyObsvMsg(1, 100, ((List)dataMap.get(currentKey)).get(1));
                
                notifyObsvMsg(0, result, ((List)dataMap.get(currentKey)).get(1));
				break;
            }
    		
    		synchronized (this) {
    		// When the shown value reaches max, the next queued key is loaded and counting
    		// restarts below min.
    		if (virtual == max){
    			if (keyList.size() > 0){
    				real = (Integer)((List)dataMap.get(keyList.get(0))).get(0);
    				currentKey = (Integer)keyList.get(0);
    				keyList.remove(0);
    				virtual = min - 1;
    			}
    			else{
    				// With no key left, the run ends only after setIsRealFinish(true): setting
    				// isFinish sends the next pass into the stop branch. Until then the thread
    				// idles at max, waiting for new keys.
    				if (isRealFinish){
    					isFinish = true;
    					continue;
    				}
    			}
    		}
    		
    		}
    		if (virtual < real) {
				virtual++;
				notifyObsvMsg(1, virtual, ((List)dataMap.get(currentKey)).get(1));
			} 
			
            try {    
            	sleepTime = getSleepTime(min, max, smoothTime, virtual, real);
            	// Long pauses are split into 500 ms naps: 2000 ms becomes 4 naps, cut short if
            	// real jumps more than 10 ahead.
            	if (sleepTime > sleepStep){
            		for (int i = 0 ; i < sleepTime / sleepStep ; i++){
            			sleep(sleepStep);
            			if (real > virtual + 10) break;
            		}
                }
            	else{                		
                    sleep(sleepTime);
            	}
            	
            } catch (Exception e) {
            	FileLogger.e("MultipleVirtualProcessThread", e.getMessage());
            }
            
            

		}	
    }


    @Override
    public void start() 
    {
    	isFinish = false;  
    	isRealFinish = false;
        this.virtual = min; 
        super.start();
    }
    
    public void setIsFinish(final boolean isFinish)
    {
        this.isFinish = isFinish;
    }
    
    public void setIsRealFinish(final boolean isRealFinish)
    {
        this.isRealFinish = isRealFinish;
    }
    
    public void setPhoto(final boolean photo) {
		this.photo = photo;
	}
    
    /**
     * Holds the same lock as run's key switching. A smaller value for an existing key is ignored
     * entirely, object included. Otherwise isCover replaces the object, and without it the object
     * only fills an empty slot.
     */
    public synchronized void setRealPercent(final int key, final int real, final Object obj, final boolean isCover)
    {
    	if (dataMap.containsKey(key)){
    		List list = (List)dataMap.get(key);
    		if ((Integer)list.get(0) <= real){
    			list.set(0, real);
    			if(isCover){
    				list.set(1,obj);
    			}
    			else{
    				if ((list.get(1) == null) && (obj != null)){
    					list.set(1,obj);
    				}
    			}
    		}
    	}
    	else{
    		keyList.add(key);
    		List list = new ArrayList();
    		list.add(real);
    		list.add(obj);
    		dataMap.put(key, list);
    	}
    	

    } 
    
    public void setResult(final int result){
    	this.result = result;
    }
    
    public void setSlowSleepTimePeriod1(final int slowSleepTimePeriod1) {
    	this.slowSleepTimePeriod1 = slowSleepTimePeriod1;
	}
    
    public void setSlowSleepTimePeriod2(final int slowSleepTimePeriod2) {
    	this.slowSleepTimePeriod2 = slowSleepTimePeriod2;
	}
    
    public void setSmoothTime(final int smoothTime) {
    	this.smoothTime = smoothTime;
	}
}
