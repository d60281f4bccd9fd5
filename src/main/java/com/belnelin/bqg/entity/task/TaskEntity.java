/*
 * Task description with an ad id, type codes, a download URL, a step count and a list of
 * TaskUploadStepEntity steps; aimType here is an int, unlike JumpEntity's String aimType.
 */
package com.belnelin.bqg.entity.task;

import java.io.Serializable;
import java.util.List;

public class TaskEntity implements Serializable {
    public int adId;
    public int dialogType;
    public int sourceType;
    public int dataType;
    public int aimType;
    public boolean toCpaDetailAfter;
    public String downUrl;
    public int apiChannel;
    public int stepNum;
    public List<TaskUploadStepEntity> adSteps;
}
