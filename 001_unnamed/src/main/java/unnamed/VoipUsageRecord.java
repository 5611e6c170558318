/*
 * Holds one usage entry (key, title, time, percentage and traffic) and renders it as a JSON-style
 * member of the form "key":{...}. Two helpers turn the time into whole minutes and the traffic
 * into KB, MB or GB text, and a static block logs sample outputs of both when debug is on.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.setting.controller.SettingVoipStatActivity;
import com.tencent.support.util.Log;

public class VoipUsageRecord
{
  public final String key;
  public float percentage = 0.0F;
  public String title = "";
  public long timeMillis = 0L;
  public long trafficKb = 0L;
  
  /**
   * Runs once at class load and does nothing when debug is off.
   */
  static
  {
    if (SettingVoipStatActivity.isDebug())
    {
      Log.d("SettingVoipStatActivity", formatDuration(0L));
      Log.d("SettingVoipStatActivity", formatDuration(59L));
      Log.d("SettingVoipStatActivity", formatDuration(60L));
      Log.d("SettingVoipStatActivity", formatDuration(60000L));
      Log.d("SettingVoipStatActivity", formatTraffic(0L));
      Log.d("SettingVoipStatActivity", formatTraffic(1023L));
      Log.d("SettingVoipStatActivity", formatTraffic(1024L));
      Log.d("SettingVoipStatActivity", formatTraffic(1048575L));
      Log.d("SettingVoipStatActivity", formatTraffic(1048576L));
      Log.d("SettingVoipStatActivity", formatTraffic(9223372036854775807L));
    }
  }
  
  /**
   * percentage and trafficKb stay 0 until they are set directly on the public fields.
   */
  public VoipUsageRecord(String paramString1, String paramString2, long paramLong)
  {
    this.key = paramString1;
    this.title = paramString2;
    this.timeMillis = paramLong;
  }
  
  private static String formatDuration(long paramLong)
  {
    // Divides by 60 to count whole minutes: 59 gives 0 minutes and the fixed string, 60 gives 1
    // and 60000 gives 1000 in the formatted string.
    long minutes = paramLong / 60L;
    // Zero yields an empty string, which toString still writes out as "time":"".
    if (0L == paramLong) {
      return "";
    }
    if (minutes < 1L) {
      return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428078);
    }
    return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428077, new Object[] { Long.valueOf(minutes) });
  }
  
  private static String formatTraffic(long paramLong)
  {
    // Input is in KB. Zero or negative shows as "1KB"; 1023 gives "1023KB", 1024 gives "1.0MB",
    // 1048575 rounds to "1024.0MB" and 1048576 gives "1.00GB". String.format uses the default
    // locale, so the decimal separator can differ.
    if (paramLong <= 0L) {
      return String.format("%dKB", new Object[] { Integer.valueOf(1) });
    }
    if (paramLong < 1024L) {
      return String.format("%dKB", new Object[] { Long.valueOf(paramLong) });
    }
    if (paramLong < 1048576L) {
      return String.format("%.1fMB", new Object[] { Float.valueOf(1.0F * (float)paramLong / 1024.0F) });
    }
    return String.format("%.2fGB", new Object[] { Float.valueOf(1.0F * (float)paramLong / 1048576.0F) });
  }
  
  public String toString()
  {
    // The output is one member with no outer braces, e.g. "k":{"title":"t","timeMillis":"90",...},
    // so several records can be joined with commas inside one object.
    StringBuilder localStringBuilder = new StringBuilder(String.format("\"%s\":{", new Object[] { this.key }));
    localStringBuilder.append(String.format("\"title\":\"%s\"", new Object[] { this.title }));
    localStringBuilder.append(",").append(String.format("\"timeMillis\":\"%s\"", new Object[] { Long.valueOf(this.timeMillis) }));
    localStringBuilder.append(",").append(String.format("\"time\":\"%s\"", new Object[] { formatDuration(this.timeMillis) }));
    localStringBuilder.append(",").append(String.format("\"percentage\":\"%.1f\"", new Object[] { Float.valueOf(this.percentage) }));
    // Traffic fields are written only for a positive KB count, so records with zero traffic carry
    // no KB or webTraffic members.
    if (0L < this.trafficKb)
    {
      localStringBuilder.append(",").append(String.format("\"KB\":\"%s\"", new Object[] { Long.valueOf(this.trafficKb) }));
      localStringBuilder.append(",").append(String.format("\"webTraffic\":\"%s\"", new Object[] { formatTraffic(this.trafficKb) }));
    }
    localStringBuilder.append("}");
    return localStringBuilder.toString();
  }
}
