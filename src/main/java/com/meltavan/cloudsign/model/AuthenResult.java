/*
 * Holds a single client_name string with a plain getter and setter.
 */
package com.meltavan.cloudsign.model;

public class AuthenResult {
    private String client_name;

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }
}
