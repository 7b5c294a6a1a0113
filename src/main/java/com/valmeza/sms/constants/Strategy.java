/*
 * Single-value enum: DEFAULT is the only strategy.
 */
package com.valmeza.sms.constants;

/**
 * 短信认证策略.
 */
public enum Strategy {
    DEFAULT
}
