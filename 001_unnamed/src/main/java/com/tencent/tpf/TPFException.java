/*
 * Unchecked exception type whose four constructors pass an optional message and cause straight to
 * RuntimeException.
 */
package com.tencent.tpf;

public class TPFException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TPFException() {
        super();
    }

    public TPFException(String detailMessage) {
        super(detailMessage);
    }

    public TPFException(Throwable throwable) {
        super(throwable);
    }

    public TPFException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
