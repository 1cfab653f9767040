/*
 * Reads the task_array of an extraction query into ExtractTask entries, not BasicTaskInfo, through
 * Gson. It is null when the reply has no task_array.
 */
package com.huawei.mpc.model.extract;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.CommonQueryTaskRsp;

import java.util.List;

/**
 * The metadata extraction tasks found.
 */
public class QueryExtractTaskRsp extends CommonQueryTaskRsp {
    @SerializedName("task_array")
    private List<ExtractTask> taskArray = null;

    public List<ExtractTask> getTaskArray() {
        return taskArray;
    }

    public void setTaskArray(List<ExtractTask> taskArray) {
        this.taskArray = taskArray;
    }
}
