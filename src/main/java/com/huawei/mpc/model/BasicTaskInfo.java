/*
 * Gson maps one element of a task_array reply onto this object. It holds the task's id and status,
 * its create and end times as sent, and the OBS objects it read and wrote. Each field stays null
 * when the JSON omits its key.
 */
package com.huawei.mpc.model;

import com.google.gson.annotations.SerializedName;

/**
 * A task entry in a query result.
 */
public class BasicTaskInfo {
    @SerializedName("task_id")
    private String taskId = null;

    @SerializedName("status")
    private String status = null;

    /**
     * Times are kept as the raw strings MPC sends, and nothing here parses or compares them.
     */
    @SerializedName("create_time")
    private String createTime = null;

    @SerializedName("end_time")
    private String endTime = null;

    /**
     * Input and output reuse ObsObjInfo, so each gives a bucket, location and object path.
     */
    @SerializedName("input")
    private ObsObjInfo input = null;

    @SerializedName("output")
    private ObsObjInfo output = null;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public ObsObjInfo getInput() {
        return input;
    }

    public void setInput(ObsObjInfo input) {
        this.input = input;
    }

    public ObsObjInfo getOutput() {
        return output;
    }

    public void setOutput(ObsObjInfo output) {
        this.output = output;
    }
}
