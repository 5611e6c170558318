package com.tencent.pb.msg.controller;

/**
 * A panel moves Closed → Opening → Opened → Closing → Closed.
 */
public enum SuperConversationController$Status {
    Opening,
    Opened,
    Closing,
    Closed
}
