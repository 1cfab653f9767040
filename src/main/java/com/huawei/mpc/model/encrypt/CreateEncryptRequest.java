package com.huawei.mpc.model.encrypt;

import com.huawei.mpc.model.CommonCreateTaskReq;

/**
 * Encrypts the input into the output.
 */
public class CreateEncryptRequest extends CommonCreateTaskReq {
}
