/*
 * Carries four audio settings that Gson maps to the JSON keys codec, sample, channels and bitrate.
 */
package com.huawei.mpc.model.transcoding;

import com.google.gson.annotations.SerializedName;

/**
 * Audio parameters of a template or a media file.
 */
public class AudioInfo {
    /**
     * These are boxed Integers, so an unset value stays null. Gson omits null fields by default,
     * so unset settings are left out of the JSON instead of being sent as 0.
     */
    @SerializedName("codec")
    private Integer codec = null;

    @SerializedName("sample")
    private Integer sample = null;

    /**
     * No range is checked here, and any Integer, including a negative one, is stored as given.
     */
    @SerializedName("channels")
    private Integer channels = null;

    @SerializedName("bitrate")
    private Integer bitrate = null;

    public Integer getCodec() {
        return codec;
    }

    public void setCodec(Integer codec) {
        this.codec = codec;
    }

    public Integer getSample() {
        return sample;
    }

    public void setSample(Integer sample) {
        this.sample = sample;
    }

    public Integer getChannels() {
        return channels;
    }

    public void setChannels(Integer channels) {
        this.channels = channels;
    }

    public Integer getBitrate() {
        return bitrate;
    }

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }
}
