/*
 * Forwards one list event to a listener, picking the listener method from the integer event code
 * and passing the start, count and to fields of MoveData.
 */
package unnamed;

final class OperationDispatcher extends CallbackList.Callback<ListTarget.Listener, ListTarget, ListEventRegistry.MoveData> {

	@Override
	public void onEvent(ListTarget.Listener listener, ListTarget des, int event, ListEventRegistry.MoveData data) {
		switch (event) {
		case 1:
			listener.onItemRangeChanged(des, data.start, data.count);
			break;
		case 2:
			listener.onItemRangeInserted(des, data.start, data.count);
			break;
		case 3:
			listener.onItemRangeMoved(des, data.start, data.to, data.count);
			break;
		case 4:
			listener.onItemRangeRemoved(des, data.start, data.count);
			break;
		// Any code outside 1 to 4, for example 0, falls back to a whole-list onChanged and ignores
		// data.
		default:
			listener.onChanged(des);
			break;
		}
	}

}
