package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's BridgeHandler (served by JitPack only): a Java handler the page calls
 * by name; it answers through the given function.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
