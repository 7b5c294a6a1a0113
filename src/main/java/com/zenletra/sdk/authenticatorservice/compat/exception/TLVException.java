/*
 * Unchecked exception for TLV encoding and parsing errors, built from either a message or a
 * wrapped cause.
 */
package com.zenletra.sdk.authenticatorservice.compat.exception;

/**
 * TLV 编码或解析错误.
 */
public class TLVException extends RuntimeException {

    public TLVException(String message) {
        super(message);
    }

    public TLVException(Exception cause) {
        super(cause);
    }
}
