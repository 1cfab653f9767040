package com.huawei.mpc.model.extract;

import com.huawei.mpc.model.CommonCreateTaskRsp;

/**
 * Adds nothing to the created task id.
 */
public class CreateExtractTaskRsp extends CommonCreateTaskRsp {
}
