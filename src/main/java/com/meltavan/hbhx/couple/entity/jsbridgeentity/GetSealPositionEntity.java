/*
 * Groups sign positions and date positions, each as a list of SealPositionEntity.
 */
package com.meltavan.hbhx.couple.entity.jsbridgeentity;

import java.util.List;

public class GetSealPositionEntity {
    public List<SealPositionEntity> signData;
    public List<SealPositionEntity> dateData;

}
