/*
 * Handles client report command responses: error code zero marks the report successful via
 * StatReporter, and each such response's code is logged.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

final class StatisticsReportCallback
  implements RespDataListener
{
  @Override
  public void onRespData(String paramString, int paramInt1, int paramInt2, byte[] paramArrayOfByte)
  {
    if ("CsCmd.Cmd_CSClientReportReq".equals(paramString))
    {
      if (paramInt2 == 0) {
        StatReporter.onReportSuccess();
      }
      Log.w("yunying", "reportStatisticsData isCommonData:  errCode: " + paramInt2);
    }
  }
}
