package unnamed;

public class AudioEngineProxy {
	// 事件汇报
	public static void reportEvent(int eventID, String logData, int rate) {
		AudioFacade.host.reportEvent(eventID, logData, rate);
	}

	// 计数汇报 (a count under key, e.g. the recorder mode that failed)
	public static void report(int key, int value) {
		reportStatus(key, value);
	}

	public static void reportWithDetail(int eventID, String logData, int rate) {
		reportEvent(eventID, logData, rate);
	}

	// 状态汇报
	public static void reportStatus(int key, int value) {
		AudioFacade.host.reportStatus(key, value);
	}

}
