package com.meltavan.hbhx.couple.entity;

/**
 * 消息实体
 */
public class MessageEntity {
    public String id;//消息的id
    public String title;//标题
    public String additional;//协同标识符
    public String enterprise_id;//企业标识符
    public String enterprise_name;//企业名字
    public String content;//内容
    public String create_time;//发布时间
    public String userId;//用户id:标识哪个人放的消息，会用于删除消息
    public int permissionType;//权限状态 1：该功能没开放提示未开通  其他的提示后可进入
    /**
     * viewedType reads 0, meaning not viewed, on an instance where it was never set.
     */
    public int viewedType;// 文件消息是否已查看（0:未查看  1：已查看）
}
