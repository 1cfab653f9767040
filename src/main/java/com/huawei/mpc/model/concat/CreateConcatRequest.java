/*
 * Serves as the request body of a concat task. Gson writes inputs as a JSON array of OBS objects
 * and output as one object.
 */
package com.huawei.mpc.model.concat;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.BaseRequest;
import com.huawei.mpc.model.ObsObjInfo;

import java.util.List;

/**
 * Joins the inputs, in order, into one output.
 */
public class CreateConcatRequest extends BaseRequest {
    /**
     * The list order is the join order. validate() is not overridden, so nothing here checks that
     * inputs or output are set.
     */
    @SerializedName("inputs")
    private List<ObsObjInfo> inputs = null;

    @SerializedName("output")
    private ObsObjInfo output = null;

    public List<ObsObjInfo> getInputs() {
        return inputs;
    }

    public void setInputs(List<ObsObjInfo> inputs) {
        this.inputs = inputs;
    }

    public ObsObjInfo getOutput() {
        return output;
    }

    public void setOutput(ObsObjInfo output) {
        this.output = output;
    }
}
