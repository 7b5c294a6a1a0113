/*
 * Wraps one call to a named JS API with its generic content, and both constructors stamp each
 * instance with the fixed source and device type constants, so callers choose only the action and,
 * optionally, the content.
 */
package com.meltavan.hbhx.couple.entity.jsbridgeentity;

public class JsBridgeCallParam<T> {
    public String action;// 指定JS API名称
    public T content;// 指定JS调用参数

    public String source; // 平台信息
    public String deviceType; // 设备类型

    private static final String SOURCE = "01"; // 上传平台身份标识

    private static final String DEVICE_TYPE = "android"; // 设备类型

    public JsBridgeCallParam(String action, T content) {
        this.action = action;
        this.content = content;
        this.source = SOURCE;
        this.deviceType = DEVICE_TYPE;
    }

    /**
     * With this constructor, content stays null.
     */
    public JsBridgeCallParam(String action) {
        this.action = action;
        this.source = SOURCE;
        this.deviceType = DEVICE_TYPE;
    }
}
