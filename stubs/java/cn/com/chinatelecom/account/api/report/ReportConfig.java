/*
 * Stand-in for the telecom account SDK's report configuration. The operator's log server is not
 * rebuilt and the code names no address for it, so there is no upload address: uploads fail and
 * LogUploader keeps the logs in its local cache.
 */
package cn.com.chinatelecom.account.api.report;

public class ReportConfig {

    public static String getUploadUrl() {
        return "";
    }
}
