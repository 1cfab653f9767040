/*
 * Maps the reply to a thumbnail task query. Gson fills taskArray from the JSON key task_array, and
 * the remaining fields come from CommonQueryTaskRsp.
 */
package com.huawei.mpc.model.thumbnail;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.BasicTaskInfo;
import com.huawei.mpc.model.CommonQueryTaskRsp;

import java.util.List;

/**
 * The thumbnail tasks found.
 */
public class QueryThumbTaskResponse extends CommonQueryTaskRsp {
    /**
     * Stays null when the reply has no task_array key.
     */
    @SerializedName("task_array")
    private List<BasicTaskInfo> taskArray = null;

    public List<BasicTaskInfo> getTaskArray() {
        return taskArray;
    }

    public void setTaskArray(List<BasicTaskInfo> taskArray) {
        this.taskArray = taskArray;
    }
}
