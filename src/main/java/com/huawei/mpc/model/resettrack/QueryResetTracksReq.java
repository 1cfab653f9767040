package com.huawei.mpc.model.resettrack;

import com.huawei.mpc.model.CommonQueryTaskReq;

/**
 * Adds nothing to the common query fields.
 */
public class QueryResetTracksReq extends CommonQueryTaskReq {
}
