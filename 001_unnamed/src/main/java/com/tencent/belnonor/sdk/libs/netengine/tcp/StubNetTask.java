package com.tencent.belnonor.sdk.libs.netengine.tcp;

import com.tencent.belnonor.sdk.libs.netengine.NetRequest;
import com.tencent.belnonor.sdk.libs.task.NetTask;
import com.tencent.belnonor.sdk.libs.task.NetTaskListener;
import com.tencent.belnonor.sdk.libs.task.TaskEntry;

/**
 * Ignores its listener and request; every method is empty, and addSubTask always returns null.
 */
public class StubNetTask extends NetTask {

    public StubNetTask(NetTaskListener listener, NetRequest request) {
    }

    @Override
    public void execute() {
    }

    @Override
    public void stop() {
    }

    @Override
    public TaskEntry addSubTask(NetTask subTask) {
        return null;
    }
}
