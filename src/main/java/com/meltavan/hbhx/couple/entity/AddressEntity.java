/*
 * Serializable holder that pairs a name with a list of PositionEntity entries.
 */
package com.meltavan.hbhx.couple.entity;

import java.io.Serializable;
import java.util.List;

public class AddressEntity implements Serializable {

    public String name;
    public List<PositionEntity> position;

}
