/*
 * Gson reads task_id from a create reply into taskId, which stays null when the reply has none.
 * Error fields and outcome come from BaseResponse.
 */
package com.huawei.mpc.model;

import com.google.gson.annotations.SerializedName;

/**
 * The id of a created task.
 */
public class CommonCreateTaskRsp extends BaseResponse {
    @SerializedName("task_id")
    private String taskId = null;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
