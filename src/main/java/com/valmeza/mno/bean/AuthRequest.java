/*
 * One-key authentication request built through Builder and serialized by toJson, which writes each
 * field that is set under its own name.
 */
package com.valmeza.mno.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键认证请求报文：appId、accessCode、authCode、ifaaMsg
 */
public class AuthRequest {

    private String appId;
    private String accessCode;
    private String authCode;
    private String ifaaMsg;

    /**
     * The constructor is private, so instances come only from Builder.
     */
    private AuthRequest() {
    }

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("appId", appId);
            o.put("accessCode", accessCode);
            o.put("authCode", authCode);
            // Android's JSONObject.put removes the key when the value is null, so fields that were
            // never set are left out of the JSON.
            o.put("ifaaMsg", ifaaMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    public static class Builder {

        /**
         * Every setter writes into this one instance and build() returns it. Setters called after
         * build() therefore change the request already returned, and repeated builds return the
         * same object.
         */
        private final AuthRequest request = new AuthRequest();

        public Builder setAppId(String appId) {
            request.appId = appId;
            return this;
        }

        public Builder setAccessCode(String accessCode) {
            request.accessCode = accessCode;
            return this;
        }

        public Builder setAuthCode(String authCode) {
            request.authCode = authCode;
            return this;
        }

        public Builder setIfaaMsg(String ifaaMsg) {
            request.ifaaMsg = ifaaMsg;
            return this;
        }

        public AuthRequest build() {
            return request;
        }
    }
}
