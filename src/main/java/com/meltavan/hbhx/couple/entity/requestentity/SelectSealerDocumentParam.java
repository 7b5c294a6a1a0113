/*
 * Paged document query for a sealer, by user, enterprise and conditionParams; page and pageSize
 * default to 0 when unset.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class SelectSealerDocumentParam {

    public String userUuid;
    public String enterpriseId;
    /**
     * 单位：1；个人：0
     */
    public String isEnterprise;
    /**
     *  筛选/转换字段/传递参数
     */
    public String conditionParams;
    public int page;
    public int pageSize;

}
