/*
 * Stores a string resource as the city only if no city is set yet. It then clears cityManuallySet,
 * which setCity has just set to true.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.PhoneBookUtils;

class DefaultCityRunnable
  implements Runnable
{
  final YellowPageEngine engine;
  
  DefaultCityRunnable(YellowPageEngine paramYellowPageEngine)
  {
    engine = paramYellowPageEngine;
  }
  
  @Override
  public void run()
  {
    if (!TextUtils.isEmpty(engine.data.city)) {
      return;
    }
    engine.setCity(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428508));
    engine.cityManuallySet = false;
  }
}
