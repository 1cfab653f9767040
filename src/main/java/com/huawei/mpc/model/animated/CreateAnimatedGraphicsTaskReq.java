package com.huawei.mpc.model.animated;

import com.huawei.mpc.model.CommonCreateTaskReq;

/**
 * Makes an animated graphic of the input into the output.
 */
public class CreateAnimatedGraphicsTaskReq extends CommonCreateTaskReq {
}
