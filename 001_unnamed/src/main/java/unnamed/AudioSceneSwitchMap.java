/*
 * Builds a lookup from each EmAudioAdaptScene constant's ordinal to a small case number, 1 through
 * 8, so code can branch on a scene with an int switch. The table is filled once in the static
 * initializer and never changes afterwards.
 */
package unnamed;

import com.tencent.wecall.voip.utils.AudioAdaptionTestInfo;

public class AudioSceneSwitchMap {
	/**
	 * Sized to the enum's constant count at run time; any ordinal not listed below keeps the
	 * default value 0.
	 */
	public static final int[] $SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene = new int[AudioAdaptionTestInfo.EmAudioAdaptScene.values().length];

	static {
		// Each assignment sits in its own try so that a constant missing from the enum at run time
		// raises NoSuchFieldError for that entry only, leaving the others filled and the class
		// still loadable.
		try {
			$SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_NORMAL_BT_PHONE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_NORMAL_BT_SPEAKER.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_NORMAL_PHONE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_NORMAL_SPEAKER.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_VIOP_BT_PHONE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_VIOP_BT_SPEAKER.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_VOIP_PHONE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_VOIP_SPEAKER.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
	}
}
