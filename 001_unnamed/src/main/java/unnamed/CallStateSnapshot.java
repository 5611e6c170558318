/*
 * Holds a set of call audio settings as public ints plus a configured flag. An int at -1 means not
 * set. The constructor and reset both bring every field back to that state, so one instance can be
 * reused for a fresh set of values.
 */
package unnamed;

public class CallStateSnapshot {
  /**
   * This is false after construction and after every reset; nothing in this class sets it to true.
   */
  public boolean configured = false;

  /**
   * Every int field starts at -1, so a reader can tell an unset value apart from a real setting of
   * 0.
   */
  public int aecMode = -1;
  public int agcParam0 = -1;
  public int agcParam1 = -1;
  public int agcParam2 = -1;
  public int agcParam3 = -1;
  public int appCmd406Value = -1;
  public int appCmd408Value = -1;
  public int appCmd414Arg0 = -1;
  public int appCmd414Arg1 = -1;
  public int appCmd415Arg0 = -1;
  public int appCmd415Arg1 = -1;
  public int appCmd416Value = -1;
  public int appCmd417Value = -1;
  public int appCmd418Value = -1;
  public int appCmd419Value = -1;
  public int audioSource = -1;
  public int bluetoothAudioSource = -1;
  public int bluetoothCallOutStreamType = -1;
  public int bluetoothCallingStreamType = -1;
  public int bluetoothPhoneMode = -1;
  public int callInStreamType = -1;
  public int callOutStreamType = -1;
  public int callPhoneMode = -1;
  public int callingStreamType = -1;
  public int recordBufferScale = -1;
  public int ringSpeakerMode = -1;
  public int soundPoolStreamType = -1;
  public int speakerCallingStreamType = -1;
  /** Voice-message recording (AudioConfig.RECMODE index: 0 PCM + AMR coder, 1 system AMR). */
  public int voiceMsgRecMode = -1;
  public int speakerMediaStreamType = -1;
  public int voipPhoneMode = -1;
  public int voipSpeakerMode = -1;
  /**
   * The numbered configN fields follow the same -1 convention as the named fields.
   */
  public int config32 = -1;
  public int config33 = -1;
  public int config34 = -1;
  public int config35 = -1;
  public int config36 = -1;
  public int config37 = -1;
  public int config38 = -1;
  public int config39 = -1;
  public int config40 = -1;
  public int config41 = -1;
  public int config42 = -1;

  public CallStateSnapshot() {
    reset();
  }

  /**
   * Each chained assignment yields the value it assigns, so every field in a chain ends at -1. A
   * new field needs a -1 initializer and a place in one of these chains; otherwise a reused
   * instance carries its old value.
   */
  public void reset() {
    configured = false;
    ringSpeakerMode = soundPoolStreamType = speakerCallingStreamType = speakerMediaStreamType = voipPhoneMode = voipSpeakerMode = config32 = -1;
    config33 = config34 = config35 = config37 = config36 = config38 = config39 = config40 = config41 = config42 = -1;
    appCmd418Value = agcParam2 = agcParam3 = appCmd406Value = appCmd408Value = appCmd414Arg0 = appCmd414Arg1 = appCmd415Arg0 = appCmd415Arg1 = appCmd416Value = appCmd417Value = -1;
    appCmd419Value = audioSource = appCmd419Value = audioSource = bluetoothAudioSource = bluetoothCallOutStreamType = bluetoothCallingStreamType = -1;
    aecMode = agcParam0 = soundPoolStreamType = -1;
    bluetoothPhoneMode = callInStreamType = callOutStreamType = -1;
    agcParam1 = -1;
    voiceMsgRecMode = -1;
    callPhoneMode = callingStreamType = recordBufferScale = -1;
  }

}
