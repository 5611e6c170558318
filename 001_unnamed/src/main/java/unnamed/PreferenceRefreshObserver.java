/*
 * Whenever the observed data set changes, rereads the boolean config entry "10025" (default false)
 * into the adapter's favoriteHintEnabled flag.
 */
package unnamed;

import android.database.DataSetObserver;

/**
 * 数据集变化时重新读取配置项
 * @see DataSetObserver
 * 
 */
class PreferenceRefreshObserver extends DataSetObserver
{
	final ContactListAdapter adapter;

	PreferenceRefreshObserver(ContactListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onChanged()
	{
		adapter.favoriteHintEnabled = ConfigFactory.getInstance().getDataConfig().getBoolean("10025", false);
	}
}
