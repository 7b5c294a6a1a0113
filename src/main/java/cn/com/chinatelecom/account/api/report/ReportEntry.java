/*
 * Collects one request's reporting data. The id and start time are fixed at construction, markEnd
 * stamps the end time, chainable setters fill in the result and context fields, and info text
 * accumulates. toString serializes the current state on each call, so it can be called repeatedly
 * while the entry fills in.
 */
package cn.com.chinatelecom.account.api.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次请求的上报记录，toString 给出上报用的JSON（"rt" 为结果码）
 */
public class ReportEntry {

    private final String requestId;
    private final long startTime;
    /**
     * Stays 0 until markEnd runs, so a report taken earlier shows endTime 0.
     */
    private long endTime;
    private int state;
    private int resultCode;
    private String resultMsg;
    private String serviceCode;
    private String refer;
    private String loginType;
    private String netType;
    /**
     * Only ever appended to: appendInfo("a") followed by appendInfo("b") gives "ab", and null text
     * is ignored.
     */
    private final StringBuilder info = new StringBuilder();

    public ReportEntry(String requestId) {
        this.requestId = requestId;
        this.startTime = System.currentTimeMillis();
    }

    public String getRequestId() {
        return requestId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void appendInfo(String text) {
        if (text != null) {
            info.append(text);
        }
    }

    public void markEnd() {
        endTime = System.currentTimeMillis();
    }

    public ReportEntry setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public ReportEntry setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
        return this;
    }

    public ReportEntry setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
        return this;
    }

    public ReportEntry setRefer(String refer) {
        this.refer = refer;
        return this;
    }

    public ReportEntry setLoginType(String loginType) {
        this.loginType = loginType;
        return this;
    }

    public ReportEntry setNetType(String netType) {
        this.netType = netType;
        return this;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("reqId", requestId);
            json.put("state", state);
            json.put("rt", resultCode);
            json.put("msg", resultMsg);
            json.put("serviceCode", serviceCode);
            // JSONObject.put drops a key whose value is null, so unset string fields are left out
            // of the output instead of being written as null.
            json.put("refer", refer);
            json.put("loginType", loginType);
            json.put("netType", netType);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            json.put("info", info.toString());
        } catch (JSONException e) {
            // put only fails on non-finite numbers, which none of these are
        }
        return json.toString();
    }
}
