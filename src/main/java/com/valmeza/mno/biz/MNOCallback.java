/*
 * Single-method listener that receives an MNOResult.
 */
package com.valmeza.mno.biz;

import com.valmeza.mno.bean.MNOResult;

/**
 * 运营商认证流程的结果回调
 */
public interface MNOCallback {

    void onResult(MNOResult result);
}
