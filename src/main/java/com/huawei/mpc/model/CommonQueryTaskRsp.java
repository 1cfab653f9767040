package com.huawei.mpc.model;

/**
 * Base of the task query responses, which add their own task_array.
 */
public class CommonQueryTaskRsp extends BaseResponse {
}
