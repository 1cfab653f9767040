package com.huawei.mpc.model.mergechannel;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.ObsObjInfo;
import com.huawei.mpc.model.transcoding.AudioFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Payload of "multi_audio": where the merged audio goes, the audio files to merge and an output
 * file name. CreateMergeChannelsReq.validate() needs output and a non-empty audioFiles whose every
 * entry has an input, but this class itself accepts any values.
 */
public class MpcMultiAudio {
    private static final long serialVersionUID = 1L;
    /**
     * Starts null, which CreateMergeChannelsReq.validate() refuses, so output must be set before
     * sending.
     */
    @SerializedName("output")
    private ObsObjInfo output = null;
    /**
     * Starts empty, which validate() also refuses, so at least one AudioFile has to be added or
     * set.
     */
    @SerializedName("audio_files")
    private List<AudioFile> audioFiles = new ArrayList<>();
    /**
     * outputFilename is not checked by the request validation, so it may stay null.
     */
    @SerializedName("output_filename")
    private String outputFilename = null;

    public ObsObjInfo getOutput() {
        return output;
    }

    public void setOutput(ObsObjInfo output_in) {
        this.output = output_in;
    }

    public List<AudioFile> getAudioFiles() {
        return audioFiles;
    }

    public void setAudioFiles(List<AudioFile> audioFiles_in) {
        this.audioFiles = audioFiles_in;
    }

    public String getOutputFilename() {
        return outputFilename;
    }

    public void setOutputFilename(String outputFilename_in) {
        this.outputFilename = outputFilename_in;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MpcMultiAudio mpcMultiAudio = (MpcMultiAudio) o;
        // All three fields must match, using Objects.equals; the audio file lists must match
        // element by element in order.
        return Objects.equals(output, mpcMultiAudio.output) && Objects.equals(audioFiles, mpcMultiAudio.audioFiles)
            && Objects.equals(outputFilename, mpcMultiAudio.outputFilename);
    }

    @Override
    public int hashCode() {
        // This hashes the same three fields that equals compares, so equal objects always get
        // equal hash codes.
        return Objects.hash(output, audioFiles, outputFilename);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class MpcMultiAudio {\n");
        sb.append("  output: ").append(output).append("\n");
        sb.append("  audioFiles: ").append(audioFiles).append("\n");
        sb.append("  outputFilename: ").append(outputFilename).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
