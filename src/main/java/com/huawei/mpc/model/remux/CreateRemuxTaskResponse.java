package com.huawei.mpc.model.remux;

import com.huawei.mpc.model.CommonCreateTaskRsp;

/**
 * Adds nothing to the created task id.
 */
public class CreateRemuxTaskResponse extends CommonCreateTaskRsp {
}
