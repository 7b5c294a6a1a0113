/*
 * Shared constants: string codes for types, flags, levels, steps and roles, server result and
 * error codes, timeouts and limits, and web and API URLs built from a base server picked by
 * DEBUG_MODE. Every field is a compile-time constant, so other classes copy the values in when
 * they compile and must be rebuilt to see a change.
 */
package com.meltavan.hbhx.couple.util;

/**
 * 常量类
 *
 */
public class ConstUtil {

    /* 用户实名认证协议 */
    public static final String USER_REAL_NAME_PROTOCOL_URL = ConstUtil.WEB_SERVER_URL + "/h/protocol?type=userRealNameProtocol";
    /**
     * Many codes here share the value "1" (TYPE_CODE_ONE, FLAG_ONE, LEVEL_ONE, STEP_ONE, ROLE_ONE,
     * TYPE_ONE_B, ENABLE_FLAG_ONE), so a matching string cannot tell which constant was meant;
     * only the comparing code gives it meaning.
     */
    public static final String TYPE_CODE_ONE = "1";
    public static final String TYPE_CODE_ZERO = "0";
    public static final String FLAG_ONE = "1";    //业务开通
    public static final String FLAG_TWO = "2";    //业务取消
    /**
     * Levels are the strings "1" to "4", so ranking them needs parsing first; as strings they can
     * only be tested with equals.
     */
    public static final String LEVEL_ONE = "1";    //实名认证
    public static final String LEVEL_TWO = "2";    //增强实名认证
    public static final String LEVEL_THREE = "3";   //企业认证
    public static final String LEVEL_FOUR = "4";   //增强实名认证升级

    /**
     * 当前企业
     */
    public static final int MODE_NONE = 0;
    /**
     * MODE_NONE is 0 and MODE_SINGLE is 1; no other mode value is defined here.
     */
    public static final int MODE_SINGLE = 1;


    public static final String STEP_ONE = "1";
    public static final String STEP_TWO = "2";
    public static final String STEP_THREE = "3";
    public static final String STEP_FOUR = "4";
    public static final String STEP_FIVE = "5";
    public static final String STEP_SIX = "6";
    public static final String STEP_SEVEN = "7";

    public static final int INT_TYPE_ONE = 1;
    public static final int INT_TYPE_TWO = 2;

    /**
     * Kept as the string "-1", unlike INVALID_INDEX, which is the int -1; the two never compare
     * equal.
     */
    public static final String CODE_MINUS_ONE = "-1";

    /**
     * 签署角色  1：文件提交人；2：文件签收人；4：文件提交人及签署人
     */
    public static final String ROLE_ONE = "1";
    /**
     * No role "3" is defined; per the role comment, "4" covers a submitter who is also a signer.
     */
    public static final String ROLE_TWO = "2";
    public static final String ROLE_FOUR = "4";

    /**
     * 接口调用成功
     */
    public static final String CODE_SUCCESS = "0000";

    /**
     * 当前服务异常，请稍后再试
     */
    public static final String CODE_1004 = "1004";

    //连接超时时间3s
    public static final long TIMEOUT_SHORT_MS = 3 * 1000L;
    //连接超时时间60s
    public static final long TIMEOUT_MINUTE_MS = 60 * 1000L;
    //上一次重试时间间隔 60s;
    public static final long RETRY_INTERVAL_MS = 60 * 1000L;
    //缓存时间
    public static final long CACHE_EXPIRE_MS = 60 * 1000L;

    /**<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<  URL配置统一管理 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>**/

    /**
     * Debug模式
     */
    public static final boolean DEBUG_MODE = false;

    /**
     * 版本切换
     */
    public static final String TEST_SERVER_URL = "http://172.27.16.158:38082";
    public static final String MAIN_SERVER_URL = "https://service.example";
    public static final String BACKUP_SERVER_URL = "https://service.example";
    public static final String STAGING_SERVER_URL = "http://172.19.7.70:9081";
    public static final String HOSTED_SERVER_URL = "https://service.example";
    public static final String CDN_SERVER_URL = "https://service.example";
    public static final String INTRANET_SERVER_URL = "http://172.19.12.52";

    /**
     * 订阅版本
     */
    public static final String API_SERVER_URL = DEBUG_MODE ? TEST_SERVER_URL : MAIN_SERVER_URL;
    /**
     * DEBUG_MODE and both server URLs are compile-time constants, so this conditional is one too.
     * That is why USER_REAL_NAME_PROTOCOL_URL near the top can name it through the class before
     * its declaration and still get the full value rather than null. Flipping DEBUG_MODE switches
     * both this and API_SERVER_URL, and with them every URL built from them.
     */
    public static final String WEB_SERVER_URL = DEBUG_MODE ? TEST_SERVER_URL : MAIN_SERVER_URL;


    public static final String APP_PATH_PREFIX = "/app";
    public static final String UPDATE_PATH = "/update";
    public static final String EMPTY_PATH = "";
    /**
     * With DEBUG_MODE false and EMPTY_PATH empty, this is MAIN_SERVER_URL followed by
     * /update/upgrade/checkappupdate.
     */
    public static final String UPDATE_CHECK_URL = API_SERVER_URL + EMPTY_PATH +
            UPDATE_PATH + "/upgrade/checkappupdate";
    // 最大重试次数
    public static final int MAX_RETRY_COUNT = 10;
    // 每页大小
    public static final int PAGE_SIZE = 100;
    /*密码长度*/
    public static final int PASSWORD_LENGTH = 6;
    /* 签署H5链接 */
    public static final String SIGN_H5_URL = WEB_SERVER_URL + "/h/signh5";
    /* 登录帮助链接 */
    public static final String LOGIN_HELP_URL = WEB_SERVER_URL + "/h/protocol?type=loginHelp";
    /* 使用协议 */
    public static final String USE_PROTOCOL_URL = WEB_SERVER_URL + "/h/protocol?type=useProtocol";
    /* 隐私协议 */
    public static final String PRIVACY_PROTOCOL_URL = WEB_SERVER_URL + "/h/protocol?type=privacyProtocol";
    /* 信息收集声明协议 */
    public static final String LCE_PROTOCOL_URL = WEB_SERVER_URL + "/h/protocol?type=lceProtocol";

    //过期数据，返回登录页
    public static final String ERROR_CODE_1068 = "1068";
    //token失效，请重新登录
    public static final String ERROR_CODE_207 = "207";
    //用户未登录，请先登录
    public static final String ERROR_CODE_220 = "220";
    //code码为1053 用户已经注册
    public static final String ERROR_CODE_1053 = "1053";
    //您输入的API签名有误或不完整
    public static final String ERROR_CODE_1090 = "1090";
    //当前短信验证码连续3次输错，重新获取验证码
    public static final String ERROR_CODE_1041 = "1041";
    //您的账号已经被禁用，请联系客服
    public static final String ERROR_CODE_1045 = "1045";
    //"token校验失败，请重新登录"
    public static final String ERROR_CODE_1012 = "1012";
    //"用户信息校验失败"
    public static final String ERROR_CODE_1003 = "1003";

    /**
     * Like every result code here, this is a string, so a code read from a response must be
     * matched with equals; == only holds for the same interned instance.
     */
    public static final String ERROR_CODE_1007 = "1007";

    //pdf base64前缀
    public static final String PDF_BASE64_PREFIX = "data:application/pdf;base64,";
    public static final String TYPE_ONE_B = "1"; //角色来源进行名片交换的人
    public static final String TYPE_TWO_B = "2"; //角色来源于点击名片分享的人
    public static final String TYPE_THREE_B = "3";

    //角色是否启用 1：启用 2：撤包未启用
    public static final String ENABLE_FLAG_ONE = "1";
    public static final String ENABLE_FLAG_TWO = "2";

    //跳转模式强关闭 & 取消
    public static final int SIGN_MODE_ONE = 1;
    public static final int SIGN_MODE_TWO = 2;
    //无效索引
    public static final int INVALID_INDEX = -1;
    //默认索引
    public static final int DEFAULT_INDEX = 1;
    //空字符串
    public static final String EMPTY_STRING = "";
}
