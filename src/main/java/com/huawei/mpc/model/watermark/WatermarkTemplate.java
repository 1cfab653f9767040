package com.huawei.mpc.model.watermark;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.BaseRequest;

/**
 * A watermark template. template_id is given by MPC on creation and names the template to
 * update.
 */
public class WatermarkTemplate extends BaseRequest {
    @SerializedName("template_id")
    private String templateId = null;

    @SerializedName("template_name")
    private String templateName = null;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
