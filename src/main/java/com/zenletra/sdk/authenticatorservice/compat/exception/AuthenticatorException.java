/*
 * Exception type for authenticator failures; it carries an optional integer code next to the
 * message.
 */
package com.zenletra.sdk.authenticatorservice.compat.exception;

/**
 * 认证器错误, 可带错误码.
 */
public class AuthenticatorException extends RuntimeException {
    /**
     * Stays 0 unless the two-argument constructor set it, so callers cannot tell an uncoded error
     * from code 0.
     */
    private int code;

    public AuthenticatorException(String message) {
        super(message);
    }

    public AuthenticatorException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AuthenticatorException(Exception cause) {
        super(cause);
    }

    public int getCode() {
        return code;
    }
}
