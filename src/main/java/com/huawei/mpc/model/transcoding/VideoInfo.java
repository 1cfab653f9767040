/*
 * Carries four video settings that Gson maps to the JSON keys codec, width, height and bitrate.
 */
package com.huawei.mpc.model.transcoding;

import com.google.gson.annotations.SerializedName;

/**
 * Video parameters of a template or a media file.
 */
public class VideoInfo {
    /**
     * These are boxed Integers, so an unset value stays null. The default Gson settings leave it
     * out of the JSON rather than sending 0.
     */
    @SerializedName("codec")
    private Integer codec = null;

    @SerializedName("width")
    private Integer width = null;

    /**
     * No range is checked here. Width and height are stored as given, whatever their values or
     * ratio.
     */
    @SerializedName("height")
    private Integer height = null;

    @SerializedName("bitrate")
    private Integer bitrate = null;

    public Integer getCodec() {
        return codec;
    }

    public void setCodec(Integer codec) {
        this.codec = codec;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getBitrate() {
        return bitrate;
    }

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }
}
