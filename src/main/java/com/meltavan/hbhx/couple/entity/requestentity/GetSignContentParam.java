/*
 * Request for sign content, by operation type, true name and userName.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class GetSignContentParam {
    /**
     * 1-法人章，2-授权章，3-印章
     */
    public int operType;
    public String trueName;
    /**
     * 这里的userName传的是身份证
     */
    public String userName;

}
