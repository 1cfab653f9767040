/*
 * Gson reads template_id from a creation reply into templateId as a string. Status and error
 * fields come from BaseResponse.
 */
package com.huawei.mpc.model.watermark;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.BaseResponse;

/**
 * The id of a created watermark template.
 */
public class CreateWatermarkTemplateRespons extends BaseResponse {
    /**
     * Stays null when the reply has no template_id key.
     */
    @SerializedName("template_id")
    private String templateId = null;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
