/*
 * Adapter entry point: takes host services, supplies record and track adapters, writes a strategy
 * analysis and reports a version.
 */
package com.tencent.wecall.audio.adapter;

import java.io.Writer;

public interface IAudioAdapter {
    void setAssist(IAdapterAssist assistOp);

    IRecordAdapter getRecordAdapter();

    ITrackAdapter getTrackAdapter();

    void analyzeAudioStrategy(Writer writer, boolean simpleOutput);

    int getVersion();
}
