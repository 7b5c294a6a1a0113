/*
 * Wraps the chosen seal in a single seal field for the bridge.
 */
package com.meltavan.hbhx.couple.entity.jsbridgeentity;

public class ShowSealParam {
    public SealParam seal;// 用户已选择印章id，盖章框
}
