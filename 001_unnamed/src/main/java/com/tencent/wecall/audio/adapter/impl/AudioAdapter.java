/*
 * Default IAudioAdapter: installs the host assist into the static Assistor, makes a new
 * RecordAdapter on every getRecordAdapter call, returns null for the track adapter, writes an
 * analyzer dump on request and reports version 1.
 */
package com.tencent.wecall.audio.adapter.impl;

import com.tencent.wecall.audio.adapter.IAdapterAssist;
import com.tencent.wecall.audio.adapter.IAudioAdapter;
import com.tencent.wecall.audio.adapter.IRecordAdapter;
import com.tencent.wecall.audio.adapter.ITrackAdapter;
import com.tencent.wecall.audio.adapter.impl.dump.Analyzer;
import com.tencent.wecall.audio.adapter.impl.dump.SimpleAnalyzer;

import java.io.Writer;

public class AudioAdapter implements IAudioAdapter {

    @Override
    public void setAssist(IAdapterAssist assist) {
        Assistor.setAssist(assist);
    }

    @Override
    public IRecordAdapter getRecordAdapter() {
        return new RecordAdapter();
    }

    @Override
    public ITrackAdapter getTrackAdapter() {
        return null;
    }

    @Override
    public void analyzeAudioStrategy(Writer writer, boolean simpleOutput) {
        // simpleOutput selects SimpleAnalyzer's report over the full Analyzer; either one is built
        // fresh for each call.
        if (simpleOutput){
            new SimpleAnalyzer().run(writer);
        }
        else {
            new Analyzer().run(writer);
        }
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
