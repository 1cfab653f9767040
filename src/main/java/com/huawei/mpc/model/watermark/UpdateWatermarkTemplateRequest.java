package com.huawei.mpc.model.watermark;

/**
 * Adds no fields, so it serializes exactly as WatermarkTemplate; its template_id names the
 * template to update.
 */
public class UpdateWatermarkTemplateRequest extends WatermarkTemplate {
    public UpdateWatermarkTemplateRequest() {
    }
}
