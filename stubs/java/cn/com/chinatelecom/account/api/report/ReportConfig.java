/*
 * Stand-in for the telecom account SDK's report configuration. The operator's log server is not
 * rebuilt and the code names no address for it: the upload address is the system property
 * ct.report.url (the back-end stand-in serves it at /ct/log/upload). Unset, there is no address:
 * uploads fail and LogUploader keeps the logs in its local cache.
 */
package cn.com.chinatelecom.account.api.report;

public class ReportConfig {

    public static String getUploadUrl() {
        return System.getProperty("ct.report.url", "");
    }
}
