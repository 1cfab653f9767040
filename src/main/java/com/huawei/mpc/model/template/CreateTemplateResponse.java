/*
 * Gson reads the numeric template_id of the reply into an Integer, which stays null when absent.
 * Error fields come from BaseResponse.
 */
package com.huawei.mpc.model.template;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.BaseResponse;

/**
 * The id of a created transcoding or thumbnail template.
 */
public class CreateTemplateResponse extends BaseResponse {
    @SerializedName("template_id")
    private Integer templateId = null;

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }
}
