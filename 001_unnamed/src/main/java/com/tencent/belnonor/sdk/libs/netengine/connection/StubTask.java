/*
 * A placeholder Task: the constructor ignores its listener and request, execute and stop do
 * nothing, and toTicket always returns null, so it holds no state.
 */
package com.tencent.belnonor.sdk.libs.netengine.connection;

import com.tencent.belnonor.sdk.libs.netengine.NetRequest;
import com.tencent.belnonor.sdk.libs.task.NetListener;
import com.tencent.belnonor.sdk.libs.task.Task;
import com.tencent.belnonor.sdk.libs.task.TaskTicket;

/**
 * A task stub
 */
public class StubTask extends Task {
	
	public StubTask(final NetListener callback, NetRequest netRequest) {
	}
	
	@Override
	public void execute() {
	}

	@Override
	public void stop() {
	}

	@Override
	public TaskTicket toTicket(Task task) {
		return null;
	}

}
