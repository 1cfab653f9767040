/*
 * Serves both as the body of a create or modify request and as an entry in a query reply, mapping
 * to JSON through its SerializedName keys. It inherits the empty validate() from BaseRequest, so
 * no field is required here.
 */
package com.huawei.mpc.model.template;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.BaseRequest;
import com.huawei.mpc.model.transcoding.AudioInfo;
import com.huawei.mpc.model.transcoding.VideoInfo;

/**
 * A transcoding template. template_id is given by MPC on creation and names the template to
 * modify.
 */
public class TransTemplate extends BaseRequest {
    /**
     * Left null for a new template. A reply or a modify request carries the number.
     */
    @SerializedName("template_id")
    private Integer templateId = null;

    @SerializedName("template_name")
    private String templateName = null;

    /**
     * Video and audio settings are nested objects, and either may stay null.
     */
    @SerializedName("video")
    private VideoInfo video = null;

    @SerializedName("audio")
    private AudioInfo audio = null;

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

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public AudioInfo getAudio() {
        return audio;
    }

    public void setAudio(AudioInfo audio) {
        this.audio = audio;
    }
}
