package com.zenletra.sdk.auth;

/**
 * 认证器信息.
 */
public class AuthInfo {
}
