/*
 * Adds to the common query reply the task_array that Gson fills with one BasicTaskInfo per concat
 * task. It is null when the reply has no such key.
 */
package com.huawei.mpc.model.concat;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.BasicTaskInfo;
import com.huawei.mpc.model.CommonQueryTaskRsp;

import java.util.List;

/**
 * The concat tasks found.
 */
public class QueryConcatResponse extends CommonQueryTaskRsp {
    @SerializedName("task_array")
    private List<BasicTaskInfo> taskArray = null;

    public List<BasicTaskInfo> getTaskArray() {
        return taskArray;
    }

    public void setTaskArray(List<BasicTaskInfo> taskArray) {
        this.taskArray = taskArray;
    }
}
