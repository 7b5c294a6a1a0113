/*
 * Two-method listener that gets status updates through onStatus and the outcome through onResult.
 */
package com.valmeza.ifaa.biz;

import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.bean.IFAAResult;

/**
 * IFAA 流程的回调: 认证过程中的状态, 以及最终结果.
 */
public interface IFAACallback {

    void onStatus(AuthStatusCode status);

    void onResult(IFAAResult result);
}
