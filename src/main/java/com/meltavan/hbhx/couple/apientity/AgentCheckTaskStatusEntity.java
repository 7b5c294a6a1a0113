/*
 * Status of a review task: status text, reject and submit flags, message, reason, and a nested
 * position holding a list of seal entries.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

/**
 * 代办审核
 */
public class AgentCheckTaskStatusEntity {

    public String status;
    public boolean isCanReject;
    public boolean isCanSubmit;
    public String message;
    public String reason;
    public SealPosition position;

    public class SealPosition{
        public List<AgentCheckTaskSealInfoEntity> sealList;

    }
}
