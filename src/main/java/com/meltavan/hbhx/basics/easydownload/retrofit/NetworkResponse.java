package com.meltavan.hbhx.basics.easydownload.retrofit;

/**
 * 网络访问结果回调
 */
public interface NetworkResponse<T extends BaseResponseEntity> {
    /**
     * 访问成功
     * @param data  结果
     */
    void onSuccess(T data);

    /**
     * 访问失败
     * @param requestCode   类型
     * @param code          错误域
     * @param message       错误描述
     */
    void onError(int requestCode, int code, String message);
}
