package com.huawei.mpc.model.watermark;

import com.huawei.mpc.model.BaseRequest;

/**
 * Each id goes as a template_id query parameter; none lists every template.
 */
public class QueryWatermarkTemplateRequest extends BaseRequest {
    private String[] templateId = null;

    public String[] getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String[] templateId) {
        this.templateId = templateId;
    }
}
