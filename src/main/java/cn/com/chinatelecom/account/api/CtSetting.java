/*
 * Holds the connection, read and overall request timeouts, in milliseconds, as set by the
 * constructor.
 */
package cn.com.chinatelecom.account.api;

/**
 * 请求参数：连接超时、读取超时和总超时（毫秒）
 */
public class CtSetting {

    private int connTimeout;
    private int readTimeout;
    private int totalTimeout;

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
