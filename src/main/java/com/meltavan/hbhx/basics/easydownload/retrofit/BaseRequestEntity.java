/*
 * Bundles a request key, a request code and a NetworkResponse listener in one object. The key and
 * code have setters, but the listener can only be set through the constructor.
 */
package com.meltavan.hbhx.basics.easydownload.retrofit;

public class BaseRequestEntity {
    private String requestKey;
    private int requestCode;
    /**
     * Raw NetworkResponse type, so the listener's result type is not checked here.
     */
    private NetworkResponse listener;

    public BaseRequestEntity(String requestKey, int requestCode, final NetworkResponse listener){
        this.requestKey = requestKey;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public NetworkResponse getListener() {
        return listener;
    }

}
