package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd:jsbridge, served by JitPack only):
 * receives the other side's answer to a call.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
