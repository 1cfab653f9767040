package com.huawei.mpc.model;

import com.google.gson.annotations.SerializedName;

/**
 * Input and output of a task that reads one object and writes its result.
 */
public class CommonCreateTaskReq extends BaseRequest {
    @SerializedName("input")
    private ObsObjInfo input = null;

    @SerializedName("output")
    private ObsObjInfo output = null;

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
