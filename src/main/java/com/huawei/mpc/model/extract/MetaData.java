/*
 * Media metadata that Gson maps from the "metadata" object: size, duration, format, bitrate and
 * lists of video and audio stream details. Numeric fields are primitives, so a missing JSON key
 * reads back as 0, not null. equals, hashCode and toString all cover the same six fields.
 */
package com.huawei.mpc.model.extract;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.transcoding.AudioInfo;
import com.huawei.mpc.model.transcoding.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 媒体文件的元信息
 */
public class MetaData {
    /**
     * size is a long and the other numbers are ints; values above the int range in JSON would not
     * fit duration or bitrate.
     */
    @SerializedName("size")
    private long size = 0;
    @SerializedName("duration")
    private int duration = 0;
    @SerializedName("format")
    private String format = null;
    @SerializedName("bitrate")
    private int bitrate = 0;
    /**
     * Both lists start empty, so on a new object the getters return an empty list. A setter, or an
     * explicit JSON null, can still replace the list with null.
     */
    @SerializedName("video")
    private List<VideoInfo> video = new ArrayList<>();
    @SerializedName("audio")
    private List<AudioInfo> audio = new ArrayList<>();

    public long getSize() {
        return size;
    }

    public void setSize(long size_in) {
        this.size = size_in;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration_in) {
        this.duration = duration_in;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format_in) {
        this.format = format_in;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate_in) {
        this.bitrate = bitrate_in;
    }

    public List<VideoInfo> getVideo() {
        // Returns the stored list itself, so a caller that changes it also changes this object and
        // its hash code.
        return video;
    }

    public void setVideo(List<VideoInfo> video_in) {
        this.video = video_in;
    }

    public List<AudioInfo> getAudio() {
        return audio;
    }

    public void setAudio(List<AudioInfo> audio_in) {
        this.audio = audio_in;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check means a subclass instance never equals a MetaData.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MetaData metaData = (MetaData) o;
        // The lists are compared element by element using the equals of VideoInfo and AudioInfo,
        // in order, so the same streams in a different order are not equal.
        return new EqualsBuilder().append(size, metaData.size).append(duration, metaData.duration)
            .append(bitrate, metaData.bitrate).append(format, metaData.format).append(video, metaData.video)
            .append(audio, metaData.audio).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).append(size).append(duration).append(format).append(bitrate).append(video)
            .append(audio).toHashCode();
    }


    @Override
    public String toString() {

        return new ToStringBuilder(this).append("size", size).append("duration", duration).append("format", format)
            .append("bitrate", bitrate).append("video", video).append("audio", audio).toString();
    }
}
