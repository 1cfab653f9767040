package com.huawei.mpc.model.template;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.BaseRequest;

/**
 * A thumbnail template. template_id is given by MPC on creation and names the template to
 * modify.
 */
public class ThumbnailsTemplate extends BaseRequest {
    @SerializedName("template_id")
    private Integer templateId = null;

    @SerializedName("template_name")
    private String templateName = null;

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
