/*
 * Adds a list of transcoding template ids, sent under trans_template_id, to the common task
 * creation fields.
 */
package com.huawei.mpc.model.transcoding;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.CommonCreateTaskReq;

import java.util.List;

/**
 * Transcodes the input with the given transcoding templates.
 */
public class CreateTranscodingRequest extends CommonCreateTaskReq {
    /**
     * The list reference is kept as given. A null list is left out of the JSON by the default Gson
     * settings.
     */
    @SerializedName("trans_template_id")
    private List<Integer> transTemplateId = null;

    public List<Integer> getTransTemplateId() {
        return transTemplateId;
    }

    public void setTransTemplateId(List<Integer> transTemplateId) {
        this.transTemplateId = transTemplateId;
    }
}
