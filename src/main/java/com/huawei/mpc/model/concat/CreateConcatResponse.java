package com.huawei.mpc.model.concat;

import com.huawei.mpc.model.CommonCreateTaskRsp;

/**
 * Adds nothing to the created task id.
 */
public class CreateConcatResponse extends CommonCreateTaskRsp {
}
