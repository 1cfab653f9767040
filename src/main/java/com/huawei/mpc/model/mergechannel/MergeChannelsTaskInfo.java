/*
 * Task details for one merge-channels task. It adds an output file name and the list of audio
 * files to the fields inherited from BasicTaskInfo, and QueryMergeChannelsRsp holds a list of
 * these.
 */
package com.huawei.mpc.model.mergechannel;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.BasicTaskInfo;
import com.huawei.mpc.model.transcoding.AudioFile;

import java.util.ArrayList;
import java.util.List;

public class MergeChannelsTaskInfo extends BasicTaskInfo {

    @SerializedName("output_filename")
    private String outputFilename = null;
    /**
     * Starts empty, so an unfilled task returns [] rather than null unless it is set to null.
     */
    @SerializedName("audio_files")
    private List<AudioFile> audioFiles = new ArrayList<>();

    public String getOutputFilename() {
        return outputFilename;
    }

    public void setOutputFilename(String outputFilename_in) {
        this.outputFilename = outputFilename_in;
    }

    public List<AudioFile> getAudioFiles() {
        return audioFiles;
    }

    public void setAudioFiles(List<AudioFile> audioFiles_in) {
        this.audioFiles = audioFiles_in;
    }


}
