/*
 * Request body for creating an extract task: it carries the inherited task fields plus a sync
 * flag, and validate() rejects the request before sending when no input object is set.
 */
package com.huawei.mpc.model.extract;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.common.exception.MpcException;
import com.huawei.mpc.common.util.ErrorEnum;
import com.huawei.mpc.model.CommonCreateTaskReq;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 创建任务时的请求参数
 */
public class CreateExtractTaskReq extends CommonCreateTaskReq implements Serializable {
    /**
     * Defaults to 1, so Gson sends "sync": 1 unless a caller sets another value or null.
     */
    @SerializedName("sync")
    private Integer sync = 1;

    @Override
    public void validate() {

        // Input is the only field checked here; fields inherited from the base request are not
        // checked.
        if (Objects.isNull(getInput())) {
            throw new MpcException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), ErrorEnum.PARAMETER_ILLEGAL.getMsg()
                + ", input is invalid.");
        }

    }

    @Override
    public String toString() {
        // No fields are appended, so the result holds only the class name and identity hash with
        // empty brackets, not the field values.
        return new ToStringBuilder(this).toString();
    }

    public Integer getSync() {
        return sync;
    }

    public void setSync(Integer sync) {
        this.sync = sync;
    }
}
