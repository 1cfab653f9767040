/*
 * Wraps one OBS object as an audio file's input, serialized by Gson as an input object. It stays
 * null until set.
 */
package com.huawei.mpc.model.transcoding;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.ObsObjInfo;

/**
 * An audio file to merge.
 */
public class AudioFile {
    @SerializedName("input")
    private ObsObjInfo input = null;

    public ObsObjInfo getInput() {
        return input;
    }

    public void setInput(ObsObjInfo input) {
        this.input = input;
    }
}
