/*
 * A Task that only carries the byte array given to its constructor, keeping the caller's reference
 * rather than a copy; execute and stop do nothing and toTicket gives null.
 */
package com.tencent.belnonor.sdk.libs.netengine.connection;

import com.tencent.belnonor.sdk.libs.task.Task;
import com.tencent.belnonor.sdk.libs.task.TaskTicket;

public class DataTask extends Task {
	
	private byte[] data = null;
	
	public DataTask(byte[] data) {
		this.data = data;
	}
	
	@Override
	public void execute() {
	}

	public byte[] getData() {
		return data;
	}

	@Override
	public void stop() {
	}

	@Override
	public TaskTicket toTicket(Task task) {
		return null;
	}

}
