package com.tencent.wecall.calllog.controller;

/**
 * Passed to getNotificationId, whose result does not depend on it.
 */
public enum CalllogNotifyController$NotificationType {
	MISSED_CALL, VOICE_MESSAGE;
}
