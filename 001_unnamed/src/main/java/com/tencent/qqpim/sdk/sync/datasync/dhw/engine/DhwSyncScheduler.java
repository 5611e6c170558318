/*
 * Tracks the current step of a sync as a SyncChaperter value, starting at CHAPERTER_NONE, and
 * turns send results into return codes per step. nextStanza acts only in CHAPERTER_CONNECT,
 * returning 2 when the result is missing or its arg1 is non-zero; every other step yields 0.
 * dramaBegin notifies the observer with two messages in a fixed order.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

public class DhwSyncScheduler implements IDhwSyncScheduler {
	/**
	 * Changes only through setCurrentChapter and resetChapter, so nextStanza keeps answering for
	 * the same step until one of them moves it.
	 */
	private SyncChaperter currentChapter = SyncChaperter.CHAPERTER_NONE;
	private IDhwSyncSchedulerObsrv observer = null;

	public DhwSyncScheduler(IDhwSyncSchedulerObsrv obsrv) {
		this.observer = obsrv;
	}

	private SyncChaperter getCurrentChapter() {
		return currentChapter;
	}

	private int handleCHAPERTER_CONNECT(PMessage setResult) {
		if (setResult == null || setResult.arg1 != 0) {
			return 2;
		}
		return 0;
	}

	private int handleCHAPERTER_LOGIN(PMessage setResult) {
		return 0;
	}

	private int handleCHAPERTER_SYNC_CONTACT_BASE(PMessage setResult) {
		return 0;

	}

	private int handleCHAPERTER_SYNC_CONTACT_GROUP(PMessage setResult) {
		return 0;

	}

	private int handleCHAPERTER_SYNC_CONTACT_PHOTO(PMessage setResult) {
		return 0;

	}

	private int handleCHAPERTER_SYNC_END(PMessage setResult) {
		return 0;

	}

	private int handleCHAPERTER_SYNC_OTHER(PMessage setResult) {
		return 0;

	}

	private int handleChapterSYNC_INIT(PMessage setResult) {
		return 0;
	}

	private void resetChapter() {
		currentChapter = SyncChaperter.CHAPERTER_NONE;
	}

	private void setCurrentChapter(SyncChaperter chapter) {
		this.currentChapter = chapter;
	}

	/**
	 * Moves to the enum constant declared after the current one; at the last constant it returns
	 * false and leaves the step unchanged.
	 */
	private boolean toNextChapter() {

		SyncChaperter current = getCurrentChapter();

		SyncChaperter[] arr = SyncChaperter.values();

		if (current.ordinal() + 1 >= arr.length) {
			return false;
		}

		try {
			setCurrentChapter(SyncChaperter.values()[current.ordinal() + 1]);
			return true;
		} catch (Throwable t) {
			return false;
		}

	}

	@Override
	public void dramaBegin() {
        observer.onCallAction(PMessage.obtainMsg(288, 0));
        observer.onCallAction(PMessage.obtainMsg(289, 0));
	}

	@Override
	public void dramaEnd() {
		
	}

	@Override
	public int nextChaperter(PMessage setResult) {
		return 0;
	}

	@Override
	public int nextStanza(PMessage setResult) {
		SyncChaperter chapter = getCurrentChapter();
		int result = 0;
		switch (chapter) {
		case CHAPERTER_CONNECT: {
			
			result = handleCHAPERTER_CONNECT(setResult);
			break;
		}
		default:
			break;
		}

		return result;
	}

}
