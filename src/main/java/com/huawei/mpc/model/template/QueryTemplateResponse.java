/*
 * Gson fills template_array with one TransTemplate per transcoding template, with its id, name and
 * video and audio settings. It is null when absent.
 */
package com.huawei.mpc.model.template;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.BaseResponse;

import java.util.List;

/**
 * The transcoding templates found.
 */
public class QueryTemplateResponse extends BaseResponse {
    @SerializedName("template_array")
    private List<TransTemplate> templateArray = null;

    public List<TransTemplate> getTemplateArray() {
        return templateArray;
    }

    public void setTemplateArray(List<TransTemplate> templateArray) {
        this.templateArray = templateArray;
    }
}
