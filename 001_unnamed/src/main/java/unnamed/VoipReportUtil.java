package unnamed;

/**
 * Reports voip related events.
 */
public class VoipReportUtil {

	/**
	 * report
	 * @param isOpen if video is enabled
	 * 
	 * key: 733  : 开启视频
	 * key: 755  : 关闭视频
	 */
	public static void reportVideoEnable(boolean isOpen) {
		StatReporter.report(isOpen ? 733 : 755, 3, "");
	}

	/**
	 * report
	 * 
	 * key: 734, extra info "video|code" or "camera|code"
	 * 
	 * @param isVideo	if the source is video rather than camera
	 * @param code		code appended to the extra info
	 */
	public static void reportFaceDetectSource(boolean isVideo, int code) {
		// Shares key 734 with the video-with-face case of reportFaceDetect; only the extra text
		// tells them apart.
		StatReporter.report(734, 3, (isVideo ? "video" : "camera") + "|" + String.valueOf(code));
	}
	
	/**
	 * report
	 *         
	 *   有人脸情况下: key 734 (video), key 735 (camera)
	 *   没有人脸情况下: key 756 (video), key 757 (camera)
	 *   事件额外信息: facefirst=,w=,h=,e=
	 *     
	 * @param isVideo			if video enabled
	 * @param firstFaceReport	if the event is first-time face detection event
	 * @param detectedWidth	the width of the detected face
	 * @param detectedHeight	the height of the detected face
	 * @param errorCode		error code of face detection
	 * @param hasFace			if a face was found
	 */
	public static void reportFaceDetect(boolean isVideo, 
			boolean firstFaceReport,
			int detectedWidth, 
			int detectedHeight,
			String errorCode, 
			boolean hasFace) {
		// The extra text looks like "facefirst=true,w=120,h=160,e=0", and a null errorCode appears
		// as "e=null".
		final StringBuilder builder = new StringBuilder();
		builder.append("facefirst=");
		builder.append(firstFaceReport);
		builder.append(",w=");
		builder.append(detectedWidth);
		builder.append(",h=");
		builder.append(detectedHeight);
		builder.append(",e=");
		builder.append(errorCode);
		// The key is chosen by hasFace first, then by isVideo.
		if (hasFace) {
			if (isVideo) {
				StatReporter.report(734, 3, builder.toString());
			} else {
				StatReporter.report(735, 3, builder.toString());
			}
		} else {
			if (isVideo) {
				StatReporter.report(756, 3, builder.toString());
			} else {
				StatReporter.report(757, 3, builder.toString());
			}
		}
	}
	
	
	
	/**
	 * report
	 * 
	 *   全屏: key 736 (居中), key 737 (不居中)
	 *   非全屏: key 758 (居中), key 759 (不居中)
	 * 
	 * @param isCenter 是否需要居中
	 * @param isFullscreen  是否全屏
	 */
	public static void reportDisplayState(boolean isCenter, boolean isFullscreen) {
		// Each of the four isFullscreen and isCenter combinations maps to its own key, always with
		// empty extra text.
		if (isFullscreen) {
			if (isCenter) {
				StatReporter.report(736, 3, "");
			} else {
				StatReporter.report(737, 3, "");
			}
		} else {
			if (isCenter) {
				StatReporter.report(758, 3, "");
			} else {
				StatReporter.report(759, 3, "");
			}
		}
	}
	
	/**
	 * report
	 * @param isSpeaker: 是否是免提
	 *     key: 738 : 免提
	 *     key: 760 : 听筒
	 */
	public static void reportAudioRoute(boolean isSpeaker) {
		StatReporter.report(isSpeaker ? 738 : 760, 3, "");
	}
	
	/**
	 * report
	 * @param isOpen: 麦克风是否打开状态
	 *     key: 739 :点击开启麦克风
	 *     key: 761 :点击关闭麦克风
	 */
	public static void reportMicState(boolean isOpen) {
		StatReporter.report(isOpen ? 739 : 761, 3, "");
	}
	
	/**
	 * report
	 * @param isOpen 免提是否打开状态
	 *      key: 740 : 点击开启免提
	 *      key: 762 : 点击关闭免提
	 */
	public static void reportLoudspeakerState(boolean isOpen) {
		StatReporter.report(isOpen ? 740 : 762, 3, "");
	}
	
}
