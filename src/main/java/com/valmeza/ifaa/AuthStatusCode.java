package com.valmeza.ifaa;

/**
 * 生物认证过程中的状态与结果. The screens pass these between processes by ordinal.
 */
public enum AuthStatusCode {
    STATUS_WAITING_FOR_INPUT,
    STATUS_INPUTTING,
    STATUS_NO_MATCH,
    RESULT_SUCCESS,
    RESULT_FAIL,
    RESULT_CANCELED,
    RESULT_TIMEOUT,
    RESULT_SYSTEMBLOCK,
    RESULT_FALLBACK,
    RESULT_COMPLETED
}
