/*
 * Declares what a sync engine offers: registering data sources, applying settings, a filter and a
 * network adapter, choosing an action per data id, and start and stop, with start returning an int
 * status.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.defines.DataQuery;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;

public interface IDhwSyncEngine {
	void addDataSource(IDhwDataCtrl dataProcess);

	void setConfigure(SyncSettings syncSettings);

	void setFilter(DataQuery filter);

	void setNetAdapter(INetAdapter adapter);

	void setSyncType(int dataId, int action);

	int start();

	void stop();
}
