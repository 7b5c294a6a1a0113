package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * erUuid joins the enterprise id and activity id with a hyphen, for example "1001-5".
 */
public class ErCodeParam {
    public String erUuid;

    /*
      eruuid = "enterpriseId-activityId"
      enterpriseId 集团id
      activityId 活动id
   */
}
