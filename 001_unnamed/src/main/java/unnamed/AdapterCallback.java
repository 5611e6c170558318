/*
 * Listener passed to each row photo view of YellowPageListAdapter: onStart does nothing and onStop
 * redraws the whole list.
 */
package unnamed;

class AdapterCallback implements SensorStateCallback {
	final YellowPageListAdapter outer;

	AdapterCallback(YellowPageListAdapter yellowpagelistadapter) {
		outer = yellowpagelistadapter;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
		outer.notifyDataSetChanged();
	}
}
