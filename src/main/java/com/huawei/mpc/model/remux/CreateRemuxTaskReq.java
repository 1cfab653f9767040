package com.huawei.mpc.model.remux;

import com.huawei.mpc.model.CommonCreateTaskReq;

/**
 * Remuxes the input into the output.
 */
public class CreateRemuxTaskReq extends CommonCreateTaskReq {
}
