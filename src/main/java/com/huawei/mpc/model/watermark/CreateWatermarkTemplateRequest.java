/*
 * Request body for creating a watermark template, adding nothing to WatermarkTemplate.
 */
package com.huawei.mpc.model.watermark;

public class CreateWatermarkTemplateRequest extends WatermarkTemplate {
    public CreateWatermarkTemplateRequest() {
    }


}
