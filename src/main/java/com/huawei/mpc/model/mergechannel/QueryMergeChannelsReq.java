package com.huawei.mpc.model.mergechannel;

import com.huawei.mpc.model.CommonQueryTaskReq;

/**
 * 查询多声道音频合并任务的请求对象
 */
public class QueryMergeChannelsReq extends CommonQueryTaskReq {
}
