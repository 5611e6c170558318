package com.google.protobuf.nano;

import java.io.IOException;

/**
 * Stand-in for the nano-protobuf library (outside code, written from this app's callers): thrown
 * when bytes don't parse as a message (truncated input, a negative length, a malformed tag).
 */
public class InvalidProtocolBufferNanoException extends IOException {

    public InvalidProtocolBufferNanoException(String message) {
        super(message);
    }
}
