/*
 * Request to merge several audio files into one multi-channel audio. It holds one MpcMultiAudio,
 * and validate() checks it in three steps: the object must exist, then output and a non-empty file
 * list must exist, and then every file must have an input. equals, hashCode and toString all
 * depend only on that one field.
 */
package com.huawei.mpc.model.mergechannel;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.model.BaseRequest;

import java.util.Objects;

/**
 * 合并多路audio形成多声道音频的请求对象
 */
public class CreateMergeChannelsReq extends BaseRequest {
    private static final long serialVersionUID = 1L;

    @SerializedName("multi_audio")
    private MpcMultiAudio multiAudio = null;

    @Override
    public void validate() {

        // This check has to run first: the checks that follow call getters on multiAudio and would
        // fail on null.
        if (Objects.isNull(multiAudio)) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), ErrorEnum.PARAMETER_ILLEGAL.getMsg()
                + ", multi_audio is invalid.");
        }
        // Both null and empty lists are refused. For example, audioFiles = [] passes the null test
        // but fails isEmpty(), so an exception names output or audio_files.
        if (Objects.isNull(multiAudio.getOutput()) || Objects.isNull(multiAudio.getAudioFiles())
            || multiAudio.getAudioFiles().isEmpty()) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), ErrorEnum.PARAMETER_ILLEGAL.getMsg()
                + ", multi_audio.output or multi_audio.audio_files is invalid.");
        }

        // anyMatch stops at the first file whose input is null. For example, with [a with input, b
        // without input], a passes, b matches, and the error names audio_files.input.
        if (multiAudio.getAudioFiles().stream().anyMatch(af -> Objects.isNull(af.getInput()))) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), ErrorEnum.PARAMETER_ILLEGAL.getMsg()
                + ", multi_audio.audio_files.input is invalid.");
        }

    }

    public MpcMultiAudio getMultiAudio() {
        return multiAudio;
    }

    public void setMultiAudio(MpcMultiAudio multiAudio_in) {
        this.multiAudio = multiAudio_in;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CreateMergeChannelsReq createMergeChannelsReq = (CreateMergeChannelsReq) o;
        // Two requests are equal when their MpcMultiAudio objects are equal by that class's own
        // equals, or both null.
        return Objects.equals(multiAudio, createMergeChannelsReq.multiAudio);
    }

    @Override
    public int hashCode() {
        return Objects.hash(multiAudio);
    }

    @Override
    public String toString() {
        // The output spans several lines, and the nested multiAudio prints its own multi-line
        // block inside it.
        StringBuilder sb = new StringBuilder();
        sb.append("class CreateMergeChannelsReq {\n");
        sb.append("  multiAudio: ").append(multiAudio).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
