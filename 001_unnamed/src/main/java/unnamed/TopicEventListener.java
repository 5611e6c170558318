/*
 * Posts an AdapterUpdater onto the dialog's handler when the mobile binding topic arrives with
 * param2 equal to 0.
 */
package unnamed;

class TopicEventListener implements EventListener2 {
	final T9ResultsDialog dialog;

	TopicEventListener(T9ResultsDialog dialog) {
		this.dialog = dialog;
	}

	public void onTPFEvent(String topic, int param1, int param2, int type, Object param4) {
		if (StringUtils.equals(topic, "topic_bind_mobile_change") && (param2 == 0)) {
			dialog.mHandler.post(new AdapterUpdater(this));
		}
	}
}
