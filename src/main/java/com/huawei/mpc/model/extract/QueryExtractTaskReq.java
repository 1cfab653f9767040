/*
 * Query request for extract tasks with no fields beyond the common query ones.
 */
package com.huawei.mpc.model.extract;

import com.huawei.mpc.model.CommonQueryTaskReq;

public class QueryExtractTaskReq extends CommonQueryTaskReq  {

}
