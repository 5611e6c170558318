package com.tencent.pb.contact.view;

/**
 * Holds one event kind only, RECIPIENT_CHANGE.
 */
public enum ContactSelectorViewGroup$RECIPIENT_EDITOR_EVENT {
    RECIPIENT_CHANGE
}
