package com.huawei.mpc.model.thumbnail;

import com.huawei.mpc.model.CommonCreateTaskRsp;

/**
 * Adds nothing to the created task id.
 */
public class CreateThumbnailResponse extends CommonCreateTaskRsp {
}
