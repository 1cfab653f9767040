package com.huawei.mpc.model.resettrack;

import com.huawei.mpc.model.CommonCreateTaskReq;

/**
 * Resets the audio tracks of the input into the output.
 */
public class CreateResetTracksReq extends CommonCreateTaskReq {
}
