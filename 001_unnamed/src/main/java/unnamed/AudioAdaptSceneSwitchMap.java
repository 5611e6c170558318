/*
 * Builds a lookup table from each EmAudioAdaptScene constant's ordinal to a case number from 1 to
 * 8, in the order RECORD_VOIP_SPEAKER through RECORD_NORMAL_BT_PHONE, so that code branching on a
 * scene can switch on a plain int. The table is filled once, in the static initializer, when the
 * class loads.
 */
package unnamed;

import com.tencent.wecall.voip.utils.AudioAdaptionTestInfo;

// Maps EmAudioAdaptScene ordinals to switch case indices
public class AudioAdaptSceneSwitchMap {
  /**
   * The table is sized by the enum's constant count at run time. Any ordinal not set below keeps
   * the default 0, which lies outside the 1 to 8 range used here.
   */
  public static final int[] $SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene = new int[AudioAdaptionTestInfo.EmAudioAdaptScene.values().length];

  static {
    // Each assignment has its own try. If a constant is missing from the enum at run time, the
    // NoSuchFieldError skips only that entry, and the remaining entries are still filled.
    try {
      $SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_VOIP_SPEAKER.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_VOIP_PHONE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_VIOP_BT_SPEAKER.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_VIOP_BT_PHONE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_NORMAL_SPEAKER.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_NORMAL_PHONE.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_NORMAL_BT_SPEAKER.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$tencent$wecall$voip$utils$AudioAdaptionTestInfo$EmAudioAdaptScene[AudioAdaptionTestInfo.EmAudioAdaptScene.RECORD_NORMAL_BT_PHONE.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
  }
}
