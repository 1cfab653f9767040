/*
 * Holds the fields that every MPC reply shares. Gson fills error_code and error_msg from JSON.
 * requestStatus, httpCode and xRequestId have no SerializedName, so Gson would match them only by
 * their Java names, and they otherwise stay at their defaults until set.
 */
package com.huawei.mpc.model;

import com.google.gson.annotations.SerializedName;

/**
 * Error fields as MPC sends them, plus the outcome that BaseService records: requestStatus
 * (SUCCESS or FAILED), the HTTP status code and the x-mpc-request-id header.
 */
public class BaseResponse {
    @SerializedName("error_code")
    private String errorCode = null;

    @SerializedName("error_msg")
    private String errorMsg = null;

    private String requestStatus = null;

    /**
     * Stays 0 until a status code is set.
     */
    private int httpCode = 0;

    /**
     * Stays null when no x-mpc-request-id value was set.
     */
    private String xRequestId = null;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getxRequestId() {
        return xRequestId;
    }

    public void setxRequestId(String xRequestId) {
        this.xRequestId = xRequestId;
    }
}
