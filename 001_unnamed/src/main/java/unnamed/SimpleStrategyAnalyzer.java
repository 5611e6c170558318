package unnamed;

/**
 * Short form of StrategyAnalyzer's dump (secret code *#304#*), to audio_strategy_simple.txt.
 */
public class SimpleStrategyAnalyzer {

    public static void analyzeStrategy() {
        StrategyAnalyzer.analyze(true, "audio_strategy_simple.txt");
    }
}
