/*
 * Looks up province, city and operator for a phone number in a map keyed by number prefix.
 * lookupLocation needs the map loaded first by ensureLoaded or loadCache.
 */
package unnamed;

import java.util.HashMap;

public class PhoneLocationQuery
{
  private static Object lock = new Object();
  private HashMap<String, SubTelLocData> locationCache = null;

  public void ensureLoaded()
  {
    if (locationCache == null)
      loadCache();
  }

  public void loadCache()
  {
    synchronized (lock)
    {
      locationCache = new HashMap();
      SubTelNumDao.loadSubTelLocDatas(this.locationCache);
      return;
    }
  }

  public int lookupLocation(StringBuffer paramStringBuffer1, StringBuffer paramStringBuffer2, StringBuffer paramStringBuffer3, String paramString)
  {
    if ((paramString == null) || (paramString.length() < 11))
      return -1;
    int i = paramString.length();
    // Only the last 11 characters count, keyed by their first 7: 0012345678901 gives key 1234567.
    // Shorter input returns -1 without touching the buffers.
    String str = paramString.substring(i - 11, i);
    SubTelLocData localSubTelLocData = null;
    synchronized (lock)
    {
      localSubTelLocData = this.locationCache.get(str.subSequence(0, 7));
    }
    if (localSubTelLocData != null)
    {
      // On a hit the second buffer gets the province, a space and the city when it is non-blank
      // and differs from the province. The third buffer gets the operator and the first is left as
      // is.
      paramStringBuffer2.append(localSubTelLocData.prov);
      paramStringBuffer2.append(" ");
      if ((!StringUtils.isTrimmedEmpty(localSubTelLocData.city)) && (!localSubTelLocData.city.equals(localSubTelLocData.prov)))
        paramStringBuffer2.append(localSubTelLocData.city);
      paramStringBuffer3.append(localSubTelLocData.oper);
      return 1;
    }
    // On a miss all three buffers are emptied.
    paramStringBuffer2.replace(0, paramStringBuffer2.length(), "");
    paramStringBuffer3.replace(0, paramStringBuffer3.length(), "");
    paramStringBuffer1.replace(0, paramStringBuffer1.length(), "");
    return -1;
  }
}
