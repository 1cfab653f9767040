package com.huawei.mpc.model.thumbnail;

import com.huawei.mpc.model.CommonCreateTaskReq;

/**
 * Takes thumbnails of the input into the output.
 */
public class CreateThumbnailRequest extends CommonCreateTaskReq {
}
