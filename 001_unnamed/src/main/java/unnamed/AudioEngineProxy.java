package unnamed;

public class AudioEngineProxy {
	// 事件汇报
	public static void reportEvent(int eventID, String logData, int rate) {
		AudioFacade.host.reportEvent(eventID, logData, rate);
	}

	// 状态汇报
	public static void reportStatus(int key, int value) {
		AudioFacade.host.reportStatus(key, value);
	}

}
