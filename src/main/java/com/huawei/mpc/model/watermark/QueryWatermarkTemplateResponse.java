/*
 * Maps the reply to a watermark template query. Gson reads template_array into a list of
 * WatermarkTemplate objects.
 */
package com.huawei.mpc.model.watermark;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.BaseResponse;

import java.util.List;

/**
 * The watermark templates found.
 */
public class QueryWatermarkTemplateResponse extends BaseResponse {
    /**
     * Stays null when the reply carries no template_array key.
     */
    @SerializedName("template_array")
    private List<WatermarkTemplate> templateArray = null;

    public List<WatermarkTemplate> getTemplateArray() {
        return templateArray;
    }

    public void setTemplateArray(List<WatermarkTemplate> templateArray) {
        this.templateArray = templateArray;
    }
}
