/*
 * Thread base that raises its own priority before running its body, unless MachineInfoUtil reports
 * an SDK below 5.
 */
package com.tencent.belnonor.sdk.accesslayer.def;

import android.os.Process;

import unnamed.MachineInfoUtil;

public class BaseHighPriorityThread extends Thread {
	
	@Override
	public void run() {
		if (!MachineInfoUtil.isSdkBelow5()) {
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			
			try {
				// A failure here is only printed, and the thread still runs.
				Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		super.run();
	}
}
