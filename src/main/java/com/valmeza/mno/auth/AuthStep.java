/*
 * Contract used by MNOManager: start runs once a pre-login has succeeded, and getCallback supplies
 * the callback that receives pre-login failures.
 */
package com.valmeza.mno.auth;

import com.valmeza.mno.biz.MNOCallback;

// 认证步骤：启动流程并提供回调
public interface AuthStep {

    MNOCallback getCallback();

    void start();
}
