package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.io.FileWriter;
import java.io.Writer;

/**
 * Debug dump of the audio adapter's strategy (secret code *#302#*): the loaded audio module's full
 * analysis, written off the main thread to audio_strategy.txt in the log folder.
 */
public class StrategyAnalyzer {

    public static void analyzeStrategy() {
        analyze(false, "audio_strategy.txt");
    }

    /** compact: the module's short report (SimpleStrategyAnalyzer). */
    static void analyze(final boolean compact, final String fileName) {
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                AudioModule module = AudioAdapterManager.getInstance().getAudioAdapter();
                if (module == null) {
                    Log.w("StrategyAnalyzer", "no audio module");
                    return;
                }
                Writer writer = null;
                try {
                    writer = new FileWriter(FileUtil.getRootSubDirPath(Log.LOG_FILE_DIR) + fileName);
                    module.dump(writer, compact);
                } catch (Throwable e) {
                    Log.w("StrategyAnalyzer", "analyze", e);
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
    }
}
