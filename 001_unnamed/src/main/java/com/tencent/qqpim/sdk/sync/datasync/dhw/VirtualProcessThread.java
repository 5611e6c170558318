/*
 * Animates a single progress value on a background thread. setRealPercent records the real
 * progress, capped at max. run steps a displayed value up by one per pass toward that real value,
 * reports each step to the observer, and pauses between steps based on how far behind it is. The
 * loop ends after setIsFinish(true), when it sends 100 and then an end message with 0.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import unnamed.FileLogger;
import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

/**
 * 虚拟进度线程
 *
 */
public class VirtualProcessThread extends Thread
{	
	private int virtual; //步长过程中的当前值
	private volatile int real;  //实际进度数
	private volatile boolean isFinish; //是否手动停止
	private IVirtualProcessObserver observer;
	private int min;
	private int max;
	private int virtualSleep;
	
	/**
	 * Pauses in ms chosen by getSleepTime: period1 for a gap of 1 to 5 and period2 for a gap of 6
	 * to 10.
	 */
	private int slowSleepTimePeriod1 = 6000;
	private int slowSleepTimePeriod2 = 10000;
	private boolean photo = false;
	private int sleepStep = 500;//检查繁忙间隔
	

	//这里用150ms的sleep间隔
    public VirtualProcessThread(final IVirtualProcessObserver observer, final int min, final int max)
    {
    	this(observer, min, max, 150);
    }
    
    public VirtualProcessThread(final IVirtualProcessObserver observer, final int min, final int max, final int virtualSleep)
    {
    	this.observer = observer;
        this.min = min;
        this.max = max;
        this.setVirtualSleep(virtualSleep);
        this.slowSleepTimePeriod1 = 6000;
        this.slowSleepTimePeriod2 = 10000;
        this.sleepStep = 500;
    }
    
    /**
     * Example: real 40 and virtual 25 gives 25 ms; real 31 gives 10000 ms; real 28 gives 6000 ms.
     * When real is at or below virtual and below max, the passed value is returned, which run sets
     * to virtualSleep (150 by default).
     */
    private int getSleepTime(final int min, final int max, int sleepTime, final int virtual, final int real){		
		if (real == max) { //已完成
			sleepTime = 25;
		} 
		else if(real > virtual + 10) { //落后较多，快速追赶
			sleepTime = 25;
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
    private void notifyObsvMsg(final int action, final int arg1){
		if (observer != null) {
			// Each message carries min, max and the photo flag along with the action and value.
			final PMessage msg = PMessage.obtainMsg(action, arg1, min, max, photo, null);
			observer.notifyVirtualProcessMessage(msg);
		}
	}
    //手动设置Sleep时间
    private void setVirtualSleep(final int virtualSleep)
    {
    	this.virtualSleep = virtualSleep;
    }
    
    public boolean isPhoto() {
		return photo;
	}
    
    @Override
    public void run(){
    	super.run();
    	// setRealPercent caps real at max, and virtual only rises while below real, so a run that
    	// starts with min at or below max leaves this loop only through the isFinish break.
    	while (virtual <= max) {
    		if (!isFinish) {

                if (virtual == max){
                	FileLogger.i("VirtualProcessThread", "virtual == max");
                } 
                
            } 
    		else//强制停止
            {
    			FileLogger.i("VirtualProcessThread", "run() isFinish " + isFinish);
    			notifyObsvMsg(1, 100);
                
                notifyObsvMsg(0, 0);
				break;
            }
    		
    		
    		if (virtual < real) {
				virtual++;
				notifyObsvMsg(1, virtual);
			} 
			
            try {    
            	int sleepTime = getSleepTime(min, max, virtualSleep, virtual, real);
            	// 6000 ms becomes twelve 500 ms naps, ended early once real leaps more than 10
            	// ahead.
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
            	FileLogger.e("VirtualProcessThread", e.getMessage());
            }
            
            

		}
        
        FileLogger.i("VirtualProcessThread", "run end virtual = " + virtual + " max = " + max);
        
    }


    @Override
    public void start() 
    {
    	FileLogger.i("VirtualProcessThread", "start()");
    	setIsFinish(false);
        this.virtual = min; 
        super.start();
    }
    
    public void setIsFinish(final boolean isFinish)
    {
    	FileLogger.i("VirtualProcessThread", "setIsFinish() " + isFinish);
        this.isFinish = isFinish;
    }
    
    public void setPhoto(final boolean photo) {
		this.photo = photo;
	}
    
    public void setRealPercent(final int real)
    {
        // Capping keeps virtual from passing max, which the run loop's exit relies on.
        this.real = Math.min(real, max);
        FileLogger.i("VirtualProcessThread", "this.real = " + this.real  + " real = " + real);
    }    
    
    public void setSlowSleepTimePeriod1(final int slowSleepTimePeriod1) {
    	this.slowSleepTimePeriod1 = slowSleepTimePeriod1;
	}
    
    public void setSlowSleepTimePeriod2(final int slowSleepTimePeriod2) {
    	this.slowSleepTimePeriod2 = slowSleepTimePeriod2;
	}
}
