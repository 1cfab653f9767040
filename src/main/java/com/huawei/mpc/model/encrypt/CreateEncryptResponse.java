package com.huawei.mpc.model.encrypt;

import com.huawei.mpc.model.CommonCreateTaskRsp;

/**
 * Adds nothing to the created task id.
 */
public class CreateEncryptResponse extends CommonCreateTaskRsp {
}
