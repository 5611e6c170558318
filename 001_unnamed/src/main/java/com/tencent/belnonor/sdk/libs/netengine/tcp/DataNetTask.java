/*
 * Network task that only carries the byte array given at construction and returns it from getData.
 * Executing and stopping do nothing, and addSubTask always returns null.
 */
package com.tencent.belnonor.sdk.libs.netengine.tcp;

import com.tencent.belnonor.sdk.libs.task.NetTask;
import com.tencent.belnonor.sdk.libs.task.TaskEntry;

public class DataNetTask extends NetTask {
    private byte[] _data = null;

    public DataNetTask(byte[] data) {
        this._data = data;
    }

    public byte[] getData() {
        return _data;
    }

    @Override
    public void execute() {
    }

    @Override
    public TaskEntry addSubTask(NetTask subTask) {
        return null;
    }

    @Override
    public void stop() {
    }
}
