package com.huawei.mpc.model.animated;

import com.huawei.mpc.model.CommonQueryTaskReq;

/**
 * Adds nothing to the common query fields.
 */
public class QueryAnimatedGraphicsTaskReq extends CommonQueryTaskReq {
}
