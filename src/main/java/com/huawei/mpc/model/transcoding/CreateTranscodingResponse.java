package com.huawei.mpc.model.transcoding;

import com.huawei.mpc.model.CommonCreateTaskRsp;

/**
 * Adds nothing to the created task id.
 */
public class CreateTranscodingResponse extends CommonCreateTaskRsp {
}
