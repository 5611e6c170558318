/*
 * On each broadcast, rebuilds the date text of every call log item in the adapter and refreshes
 * its view, throttled by the adapter's lastUpdateTime.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PeriodicRefreshReceiver extends BroadcastReceiver
{
  final CallLogAdapter2 adapter;

  PeriodicRefreshReceiver(CallLogAdapter2 adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // refresh at most once every two seconds, and only when there are items
    if ((Math.abs(System.currentTimeMillis() - this.adapter.lastUpdateTime) < 2000L) || (this.adapter.items == null) || (this.adapter.items.size() < 1))
      return;
    // Math.abs above makes a stored time up to two seconds in the future also count as too recent.
    this.adapter.lastUpdateTime = System.currentTimeMillis();
    for (PbCallLogItem item : this.adapter.items)
      item.refreshDateText();
    this.adapter.refreshView();
  }
}
