package com.meltavan.cloudsign.model;

/**
 * One certificate of the cloud certificate list (cloudCertEnum): its handle, serial number,
 * subject and validity ("yyyy-MM-dd HH:mm:ss").
 */
public class Cert {
    private String handle;
    private String sn;
    private String subject;
    private String begintime;
    private String endtime;

    public String getHandle() {
        return handle;
    }

    public String getSn() {
        return sn;
    }

    public String getSubject() {
        return subject;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }
}
