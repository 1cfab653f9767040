/*
 * Gson fills template_array with one ThumbnailsTemplate per thumbnail template, each with its id
 * and name. It is null when the reply has no such key.
 */
package com.huawei.mpc.model.template;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.BaseResponse;

import java.util.List;

/**
 * The thumbnail templates found.
 */
public class QueryThumbnailsTemplateRsp extends BaseResponse {
    @SerializedName("template_array")
    private List<ThumbnailsTemplate> templateArray = null;

    public List<ThumbnailsTemplate> getTemplateArray() {
        return templateArray;
    }

    public void setTemplateArray(List<ThumbnailsTemplate> templateArray) {
        this.templateArray = templateArray;
    }
}
