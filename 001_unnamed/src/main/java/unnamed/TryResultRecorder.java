/*
 * Tracks whether the same config succeeds repeatedly: a differing config replaces the stored one
 * and resets the count, an equal one increments it, and fail() resets it, so stable means one
 * repeat since the last change.
 */
package unnamed;

/**
 * 保存结果用的记录器，保证保存后的配置稳定
 */
public class TryResultRecorder {
	
	private int successCount = 0;
	private AudioAdapterConfig config = new AudioAdapterConfig();
	
	/**
	 * 是否稳定下来了
	 * 
	 * @return
	 */
	public boolean isStable() {
		return successCount >= 1;
	}
	
	/**
	 * 获取配置的拷贝
	 * 
	 * @return
	 */
	public AudioAdapterConfig getConfigCopy() {
		return config.copy();
	}
	
	/**
	 * 记录结果
	 * 
	 * @param resultConfig
	 */
	public void recordResult(AudioAdapterConfig resultConfig) {
		if (config.equals(resultConfig)) {
			++successCount;
		} else {
			successCount = 0;
			config.copyFrom(resultConfig);
		}
	}
	
	/**
	 * 记录本次失败
	 */
	public void fail() {
		successCount = 0;
	}
	
}
